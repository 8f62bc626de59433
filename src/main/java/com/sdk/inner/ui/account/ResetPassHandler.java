/*
 * Handles results posted by the reset task on the handler's thread. Message 2 shows a success
 * toast and logs in again with the stored account and password; message 3 shows the task's error
 * text.
 */
package com.sdk.inner.ui.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.inner.platform.ControlUI;

class ResetPassHandler extends Handler {
   final ResetPassDialog dialog;

   ResetPassHandler(ResetPassDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void handleMessage(Message msg) {
      if(msg.what == 2) {
         this.dialog.hideLoading();
         Toast.makeText(this.dialog.mContext, "密码重置成功", Toast.LENGTH_SHORT).show();
         ControlUI.getInstance().login(this.dialog.accountInfo.account, this.dialog.accountInfo.password);
      } else if(msg.what == 3) {
         this.dialog.hideLoading();
         Toast.makeText(this.dialog.mContext, this.dialog.errorMsg, Toast.LENGTH_SHORT).show();
      }

   }
}
