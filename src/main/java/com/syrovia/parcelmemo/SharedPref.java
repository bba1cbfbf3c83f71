/*
 * Wraps the app's default shared preferences to store and read boolean flags by key; writes go
 * through apply, so they are saved asynchronously, and reading a key never written returns true.
 */
package com.syrovia.parcelmemo;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPref {

    Context context;
    private final SharedPreferences preferences;

    public SharedPref(Context activity) {
        this.context = activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public void inDialogData(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean outDialogData(String key) {
        return preferences.getBoolean(key, true);
    }
}
