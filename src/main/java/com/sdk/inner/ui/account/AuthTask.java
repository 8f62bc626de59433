/*
 * Verifies an account and password through the platform API's login call and reports the outcome
 * to the forgot-password dialog's handler. On code 1 it saves both credentials in the shared
 * platform config and sends message 2. On any other code it stores the server's msg on the dialog
 * and sends message 3.
 */
package com.sdk.inner.ui.account;

import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.platform.PlatformManager;

/**
 * 账号验证任务，调用 AccountService.login 进行验证，成功后进入重置流程
 */
class AuthTask implements Runnable {

    final ForgetPassDialog dialog;
    final String account;
    final String password;
    final String appId;

    AuthTask(ForgetPassDialog dialog, String account, String password, String appId) {
        this.dialog = dialog;
        this.account = account;
        this.password = password;
        this.appId = appId;
    }

    @Override
    public void run() {
        try {
            ApiResponse response = PlatformManager.getInstance().getApi()
                    .login(this.account, this.password, this.appId);
            int code = response.head.optInt("code");
            String msg = response.head.optString("msg");
            // Only code 1 counts as success; every other code goes to the failure branch.
            if (code == 1) {
                // The credentials are written to the shared config only after the server accepts
                // them.
                PlatformManager.getInstance().getConfig().password = this.password;
                PlatformManager.getInstance().getConfig().account = this.account;
                this.dialog.handler.sendEmptyMessage(2);
            } else {
                // Set the text before sending message 3, because the handler reads dialog.message
                // when it builds the toast.
                this.dialog.message = msg;
                this.dialog.handler.sendEmptyMessage(3);
            }
        } catch (Exception e) {
            // Any exception, including a null response or head, ends in the generic failure toast.
            LogUtil.e("doAuthing:" + e.getMessage());
            this.dialog.message = "验证出错!";
            this.dialog.handler.sendEmptyMessage(3);
        }
    }
}
