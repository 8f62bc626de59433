/*
 * Timer task that posts stopLogoAnimMessage to the owner's handler, which ends the spin and hides
 * the overlay.
 */
package com.sdk.inner.ui.floatmenu;

import java.util.TimerTask;

class LogoAnimStopTask extends TimerTask {
    final FloatMenuController owner;

    LogoAnimStopTask(FloatMenuController paramFloatMenu) {
        owner = paramFloatMenu;
    }

    @Override
    public void run() {
        owner.handler.sendEmptyMessage(FloatMenuController.stopLogoAnimMessage);
    }
}
