/*
 * Timer task that, run on the timer's thread, only posts hideMessage to the owner's handler, so
 * the hide itself happens on the handler's thread.
 */
package com.sdk.inner.ui.floatmenu;

import android.os.Message;

import java.util.TimerTask;

class AutoHideTask extends TimerTask {
    final FloatMenuController owner;

    AutoHideTask(FloatMenuController paramFloatMenu) {
        owner = paramFloatMenu;
    }

    @Override
    public void run() {
        Message message = owner.handler.obtainMessage();
        message.what = FloatMenuController.hideMessage;
        owner.handler.sendMessage(message);
    }
}
