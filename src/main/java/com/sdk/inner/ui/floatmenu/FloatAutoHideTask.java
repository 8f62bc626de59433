/*
 * Timer task that asks the float menu to tuck its logo against the screen edge by posting a hide
 * message.
 */
package com.sdk.inner.ui.floatmenu;

import android.os.Message;

import java.util.TimerTask;

class FloatAutoHideTask extends TimerTask {
    final FloatMenu floatMenu;

    FloatAutoHideTask(final FloatMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    @Override
    public void run() {
        // run() executes on the Timer thread, so the view work is handed to the menu's handler
        // instead of done here.
        Message message = floatMenu.handler.obtainMessage();
        message.what = FloatMenu.MSG_HIDE;
        floatMenu.handler.sendMessage(message);
    }
}
