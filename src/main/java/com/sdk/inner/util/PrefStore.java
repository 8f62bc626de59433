/*
 * Wraps one private SharedPreferences file named at construction; put stores a string with apply,
 * replacing any earlier value under that key asynchronously.
 */
package com.sdk.inner.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 按文件名保存的键值对
 */
public class PrefStore {
    private final SharedPreferences prefs;

    public PrefStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
