/*
 * Dialog button listener that closes the logout confirmation dialog through the service's dialog
 * field.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final FloatMenuService service;

    CancelClickListener(final FloatMenuService service) {
        this.service = service;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        service.dialog.dismiss();
    }
}
