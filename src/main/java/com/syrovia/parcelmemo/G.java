/*
 * Static helpers for debug logging and analytics events. setAnswers records a content view and
 * setCart records an add-to-cart event with a zero price in USD, using the given name as name,
 * type and id. Every analytics call is skipped on KitKat devices. The class also holds fixed
 * product identifier strings.
 */
package com.syrovia.parcelmemo;

import android.os.Build;
import android.util.Log;

import com.crashlytics.android.answers.AddToCartEvent;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;

import java.math.BigDecimal;
import java.util.Currency;

public class G {

    public static void Log(Object object){
        // Logs at error level under a fixed tag; concatenating with an empty string turns a null
        // argument into the text null instead of throwing.
        Log.e("test12",""+object);
    }

    public static void setAnswers(String name){
        // The one-argument form reuses the name as the type, e.g. setAnswers("x") logs name x,
        // type x and id x. The version check is repeated inside the two-argument form.
        if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.KITKAT) {
            setAnswers(name, name);
        }
    }

    public static void setAnswers(String name, String tag) {
        if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.KITKAT){
            Answers.getInstance().logContentView(new ContentViewEvent()
                    .putContentName(name)
                    .putContentType(tag)
                    .putContentId(name));
        }
    }

    public static void setCart(String name) {
        if(Build.VERSION.SDK_INT!=Build.VERSION_CODES.KITKAT){
            Answers.getInstance().logAddToCart(new AddToCartEvent()
                    .putItemPrice(BigDecimal.ZERO)
                    .putCurrency(Currency.getInstance("USD"))
                    .putItemName(name)
                    .putItemType(name)
                    .putItemId(name));
        }
    }

    public static final String PRO_VERSION = "buy_pro";
    public static final String PRO_VERSION_1 = "sub_1";
    public static final String PRO_VERSION_6 = "sub_6";
    public static final String PRO_VERSION_12 = "sub_12";

}
