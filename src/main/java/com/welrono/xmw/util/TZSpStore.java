/*
 * Keeps the agreement flag as a boolean in the private "tz_store" preferences; it reads false
 * until setXieYiState writes it, and writes are applied asynchronously.
 */
package com.welrono.xmw.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地保存：玩家是否已同意协议
 */
public class TZSpStore {
    private final SharedPreferences sp;

    public TZSpStore(Context context) {
        sp = context.getSharedPreferences("tz_store", Context.MODE_PRIVATE);
    }

    public boolean getXieYiState() {
        return sp.getBoolean("xieyi_state", false);
    }

    public void setXieYiState(boolean state) {
        sp.edit().putBoolean("xieyi_state", state).apply();
    }
}
