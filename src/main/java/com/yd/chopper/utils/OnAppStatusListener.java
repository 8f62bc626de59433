/*
 * Callbacks that AppFrontBackHelper fires when the first activity starts and when the last one
 * stops.
 */
package com.yd.chopper.utils;

public interface OnAppStatusListener {
    void onFront();

    void onBack();
}
