package com.yd.chopper.utils;

/**
 * Keeps the OAID the OaidHelper delivers in SharedValue.
 */
public class DefaultDataCallback {
    void onOaid(String oaid) {
        // A null OAID is stored as empty text.
        SharedValue.setValue(oaid == null ? "" : oaid);
    }
}
