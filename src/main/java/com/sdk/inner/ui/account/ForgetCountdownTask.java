/*
 * A timer task that only posts message 1 to the dialog's handler, so the countdown is recomputed
 * on the handler's thread.
 */
package com.sdk.inner.ui.account;

import java.util.TimerTask;

/**
 * 倒计时任务，通知对话框更新倒计时
 */
class ForgetCountdownTask extends TimerTask {

    final ForgetPassDialog dialog;

    ForgetCountdownTask(ForgetPassDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.handler.sendEmptyMessage(1);
    }
}
