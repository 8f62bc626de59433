package com.sdk.inner.ui.floatmenu;

import java.util.TimerTask;

/**
 * Timer callback that posts message 101 to end the animation on the handler's thread.
 */
class HideTimerTask extends TimerTask {
    final FloatMenu floatMenu;

    HideTimerTask(final FloatMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    @Override
    public void run() {
        floatMenu.handler.sendEmptyMessage(101);
    }
}
