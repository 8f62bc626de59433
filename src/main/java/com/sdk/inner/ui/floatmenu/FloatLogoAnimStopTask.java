/*
 * Timer task that ends the logo animation by posting the stop message to the menu's handler, off
 * the Timer thread.
 */
package com.sdk.inner.ui.floatmenu;

import java.util.TimerTask;

class FloatLogoAnimStopTask extends TimerTask {
    final FloatMenu floatMenu;

    FloatLogoAnimStopTask(final FloatMenu floatMenu) {
        this.floatMenu = floatMenu;
    }

    @Override
    public void run() {
        floatMenu.handler.sendEmptyMessage(FloatMenu.MSG_STOP_ANIM);
    }
}
