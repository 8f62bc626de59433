/*
 * Runnable whose run asks the ControlUI singleton to close its dialog.
 */
package com.sdk.inner.ui.webdialog;

import com.sdk.inner.platform.ControlUI;

class ControlUiCloser implements Runnable {
    final ShareDialog.ShareJsBridge holder;
    ControlUiCloser(ShareDialog.ShareJsBridge holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ControlUI.getInstance().closeDialog();
    }
}
