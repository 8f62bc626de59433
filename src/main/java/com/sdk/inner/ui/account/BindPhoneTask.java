/*
 * Background job that calls the bind-phone API with user.getU(), the phone and the code, then
 * reports through the dialog's handler. A head code of 1 posts message 2; any other code stores
 * the server message and posts 3.
 */
package com.sdk.inner.ui.account;

import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.PlatformManager;

class BindPhoneTask implements Runnable {
   final BindPhoneDialog dialog;
   final String phone;
   final String verifyCode;

   BindPhoneTask(BindPhoneDialog dialog, String phone, String verifyCode) {
      this.dialog = dialog;
      this.phone = phone;
      this.verifyCode = verifyCode;
   }

   public void run() {
      try {
         ApiResponse response = PlatformManager.getInstance().getApi().bindPhone(PlatformManager.getInstance().getConfig().user.getU(), this.phone, this.verifyCode);
         int code = response.head.optInt("code");
         String msg = response.head.optString("msg");
         if(code == 1) {
            this.dialog.handler.sendEmptyMessage(2);
         } else {
            // errorMsg is set before sending, so the handler reads the new text when it handles
            // message 3.
            this.dialog.errorMsg = msg;
            this.dialog.handler.sendEmptyMessage(3);
         }
      } catch (Exception e) {
         LogUtil.e("doBinding:" + e.getMessage());
         this.dialog.errorMsg = "验证出错!";
         this.dialog.handler.sendEmptyMessage(3);
      }

   }
}
