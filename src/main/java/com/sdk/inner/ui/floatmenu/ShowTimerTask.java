package com.sdk.inner.ui.floatmenu;

import android.os.Message;

import java.util.TimerTask;

/**
 * Timer callback that posts message 100 so the icon is half-hidden on the handler's thread.
 */
class ShowTimerTask extends TimerTask {
    final FloatMenu floatMenu;

    ShowTimerTask(final FloatMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    @Override
    public void run() {
        Message msgshow = floatMenu.handler.obtainMessage();
        msgshow.what = 100;
        floatMenu.handler.sendMessage(msgshow);
    }
}
