package com.yd.chopper.utils;

import android.content.Context;

/**
 * Fetches the OAID and hands it to the callback. No OAID provider (MSA SDK) is bundled in this
 * build, so the OAID delivered is empty.
 */
public class OaidHelper {
    private final DefaultDataCallback callback;

    public OaidHelper(DefaultDataCallback callback) {
        this.callback = callback;
    }

    public void init(Context context) {
        // Delivered synchronously, so the callback has run by the time init returns.
        callback.onOaid("");
    }
}
