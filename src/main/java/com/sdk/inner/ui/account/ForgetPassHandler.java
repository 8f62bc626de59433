/*
 * Handles the messages posted by the countdown and verification tasks for ForgetPassDialog.
 * Message 1 refreshes the countdown, message 2 hides loading and opens the reset login screen, and
 * message 3 hides loading and shows dialog.message as a toast.
 */
package com.sdk.inner.ui.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.ImageCache;

/**
 * 登录 Handler，处理倒计时、验证结果等 UI 更新
 */
class ForgetPassHandler extends Handler {

    final ForgetPassDialog dialog;

    ForgetPassHandler(ForgetPassDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // 剩余秒数，总时长 120 秒
            int countdown = (int) ((120000L - System.currentTimeMillis()
                    + ImageCache.START_TIME) / 1000L);
            // The time left is 120,000 ms minus the time elapsed since ImageCache.START_TIME.
            // Example: 30,500 ms in leaves 89,500 ms, which truncates to 89 seconds. After 120 s
            // the value is zero or negative.
            ForgetPassDialog.updateCountdown(dialog, countdown);
            // The display is updated with the final 0 or negative value before the timer is
            // stopped.
            if (countdown <= 0 && dialog.countdownTimer != null) {
                dialog.countdownTimer.cancel();
            }
        } else if (msg.what == 2) {
            dialog.dismissLoading();
            ControlUI.getInstance().showLogin(dialog.mContext, ControlUI.LOGIN_TYPE.RESET);
        } else if (msg.what == 3) {
            dialog.dismissLoading();
            Toast.makeText(dialog.mContext, dialog.message, Toast.LENGTH_SHORT).show();
        }
    }
}
