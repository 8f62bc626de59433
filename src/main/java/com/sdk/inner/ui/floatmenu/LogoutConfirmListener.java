/*
 * Confirm-button listener for the logout dialog: it logs out through PlatformManager and then
 * marks the user as logged out.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.DialogInterface;

import com.sdk.inner.platform.PlatformManager;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final FloatMenuService service;


    LogoutConfirmListener(final FloatMenuService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PlatformManager.getInstance().logout();


        // The logged-in flag is cleared only after logout() has returned.
        PlatformManager.getInstance().setLoggedIn(false);
    }
}
