/*
 * On exit, sends result code -152 through the ControlUI singleton, then finishes the pay activity,
 * so the result goes out before the activity closes.
 */
package com.sdk.inner.ui.Activity;

import com.sdk.inner.platform.ControlUI;

class PortraitExitListener implements MainPortraitUI.PortraitExitCallback {
    final PayActivity activity;

    PortraitExitListener(PayActivity payActivity) {
        this.activity = payActivity;
    }

    @Override
    public void onExit() {
        ControlUI.getInstance().sendResult(-152);
        this.activity.finish();
    }
}
