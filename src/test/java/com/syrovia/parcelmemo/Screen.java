package com.syrovia.parcelmemo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Drives MainActivity as a user does. The ads SDK keeps state from the first start in a JVM, and a
 * start in a later test waits a minute of real time for the interstitial to fail: so each test
 * class runs in a JVM of its own (pom.xml) and starts MainActivity from one test.
 */
class Screen {

    /** Starts MainActivity as Android does and lets the interstitial fail, which builds the screen. */
    static MainActivity start() {
        // setup() runs create, start and resume as Android would.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForAd(activity);
        return activity;
    }

    /** The ads SDK gives up on the interstitial after a minute of the looper's clock. */
    static void waitForAd(MainActivity activity) {
        // 1000 steps of 500 ms cover 500 s of looper time, well past the minute; the loop stops
        // once setMethod is set.
        for (int i = 0; i < 1000 && activity.setMethod == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** Starts MainActivity, completes Shoes and then Book, and opens the completed tab. */
    static MainActivity completedTab() {
        MainActivity activity = start();
        add(activity, "Shoes", "Shop A");
        add(activity, "Book", "Shop B");
        // After Shoes is completed, Book moves up to row 0, so both taps use position 0.
        tapRow(activity, R.id.listview_delivery, 0, R.id.dialog_update_complete);
        tapRow(activity, R.id.listview_delivery, 0, R.id.dialog_update_complete);
        activity.bottomNavigationView.setSelectedItemId(R.id.navigation_sentence);
        return activity;
    }

    /** Taps the FAB and gives the add dialog's view. */
    static View openAdd(MainActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        // The root view of the OK button is the whole add dialog layout.
        return ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).getRootView();
    }

    static void add(MainActivity activity, String name, String shop) {
        View dialog = openAdd(activity);
        ((EditText) dialog.findViewById(R.id.dialog_name_et)).setText(name);
        ((EditText) dialog.findViewById(R.id.dialog_shop_et)).setText(shop);
        dialog.findViewById(R.id.dialog_ok).performClick();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The name, shop and date that the list shows in the row at position. */
    static String[] row(MainActivity activity, int listId, int position) {
        ListView list = activity.findViewById(listId);
        // Passing null as convertView builds a fresh row, so the row does not need to be on
        // screen.
        View view = list.getAdapter().getView(position, null, list);
        return new String[]{text(view, R.id.tv_name), text(view, R.id.tv_shop), text(view, R.id.tv_date)};
    }

    static int count(MainActivity activity, int listId) {
        return ((ListView) activity.findViewById(listId)).getCount();
    }

    /** Taps the row at position, then the button of the dialog that opens. */
    static void tapRow(MainActivity activity, int listId, int position, int button) {
        ((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
        // The latest dialog is the one this row tap opened.
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }
}
