/*
 * Wraps one named private SharedPreferences file for reading and writing strings and booleans,
 * with each save committed at once.
 */
package com.evriVan.huiwanSdk.huiwan.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    private SharedPreferences prefs;
    /**
     * A single editor is created up front and reused; every save calls commit, which writes
     * synchronously.
     */
    private SharedPreferences.Editor editor;
    private Context context;

    public SharedPrefsHelper(Context context, String prefsName) {
        this.context = context;
        this.prefs = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    public void saveBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public void saveString(String key, String value) {
        // Null keys are skipped here; saveBoolean has no such check.
        if (key == null) return;
        editor.putString(key, value);
        editor.commit();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, Boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }
}
