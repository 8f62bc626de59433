/*
 * When the forgot-password dialog is dismissed, this stops its countdown timer if one exists,
 * hides the loading indicator and resets ImageCache.pendingKey to empty.
 */
package com.sdk.inner.ui.account;

import android.content.DialogInterface;

import com.sdk.inner.ui.ImageCache;

/**
 * 登录 Dialog 关闭时取消定时任务
 */
class DismissListener implements DialogInterface.OnDismissListener {

    final ForgetPassDialog dialog;

    DismissListener(ForgetPassDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The timer may never have been started, so check it before cancelling.
        if (this.dialog.countdownTimer != null) {
            this.dialog.countdownTimer.cancel();
        }
        this.dialog.dismissLoading();
        ImageCache.pendingKey = "";
    }
}
