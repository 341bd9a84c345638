package com.talbeto.romedynasty;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class appSettings {
    private static final String PREFS = "appSettings";

    /**
     * With set true, stores value under key first. Returns the value stored under key, else
     * defaultValue.
     */
    public static String getset_stringa(Context context, String key, String defaultValue,
                                        boolean set, String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (set) {
            sharedPref.edit().putString(key, value).commit();
        }
        return sharedPref.getString(key, defaultValue);
    }
}
