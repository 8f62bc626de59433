/*
 * Confirm action of the switch-account dialog: it cancels the held auto-hide task, then logs out
 * and starts a new login with false, in that order, through PlatformManager.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.DialogInterface;

import com.sdk.inner.platform.PlatformManager;

class SwitchAccountConfirmListener implements DialogInterface.OnClickListener {
    final FloatMenuController owner;

    SwitchAccountConfirmListener(FloatMenuController fMenu) {
        owner = fMenu;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.cancelAutoHideTimer();
        PlatformManager.getInstance().logout();
        PlatformManager.getInstance().login(false);
    }
}
