/*
 * Dismisses the owner's logout dialog; showLogoutDialog attaches it to the button with the cancel
 * label, which is the positive button.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final FloatMenuController owner;

    DialogCancelListener(FloatMenuController paramFloatMenu) {
        owner = paramFloatMenu;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.logoutDialog.dismiss();
    }
}
