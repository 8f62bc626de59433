/*
 * Background job that sends the account and new password to the reset API, then reports through
 * the dialog's handler. A code of 1 saves the password in the platform config and posts 2;
 * otherwise it stores the server message and posts 3.
 */
package com.sdk.inner.ui.account;

import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.PlatformManager;

class ResetPassTask implements Runnable {
   final ResetPassDialog dialog;
   final String newPassword;

   ResetPassTask(ResetPassDialog dialog, String newPassword) {
      this.dialog = dialog;
      this.newPassword = newPassword;
   }

   public void run() {
      try {
         ApiResponse response = PlatformManager.getInstance().getApi().resetPassword(this.dialog.accountInfo.account, this.newPassword);
         LogUtil.d("重置密码:" + response.toString());
         int code = response.head.getInt("code");
         String msg = response.head.getString("msg");
         if(code == 1) {
            // The config is updated before message 2 is posted, so later readers already see the
            // new password.
            PlatformManager.getInstance().getConfig().password = this.newPassword;
            this.dialog.handler.sendEmptyMessage(2);
         } else {
            this.dialog.errorMsg = msg;
            this.dialog.handler.sendEmptyMessage(3);
         }
      } catch (Exception e) {
         // Any exception, from the call or from reading the response head, ends in message 3 with
         // a fixed error text.
         LogUtil.e("doResetPass:" + e.getMessage());
         this.dialog.errorMsg = "重置密码出错!";
         this.dialog.handler.sendEmptyMessage(3);
      }

   }
}
