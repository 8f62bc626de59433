/*
 * Dialog click listener whose onClick takes no action, for a button that needs nothing beyond the
 * dialog's own handling.
 */
package com.sdk.inner.ui.webdialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ShareDialog.ShareJsBridge holder;

    DismissClickListener(ShareDialog.ShareJsBridge holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
