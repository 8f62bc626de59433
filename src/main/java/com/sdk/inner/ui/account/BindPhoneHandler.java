/*
 * Turns messages from the countdown timer and the bind task into UI work on the handler's thread.
 * Message 1 updates the countdown, 2 confirms success and closes the dialog, and 3 shows the error
 * text that the task stored.
 */
package com.sdk.inner.ui.account;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.ui.ImageCache;

class BindPhoneHandler extends Handler {
   final BindPhoneDialog dialog;

   BindPhoneHandler(BindPhoneDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void handleMessage(Message msg) {
      if(msg.what == 1) {
         // seconds left of the 2-minute window since the code was sent
         long remain = 120000L - System.currentTimeMillis() + ImageCache.codeSendTime;
         // Example: if the code was sent 30,500 ms ago, 89,500 ms remain and 89 is shown; division
         // truncates, so -500 ms gives 0.
         int second = (int)(remain / 1000L);
         this.dialog.showCountdown(second);
         // Cancelling at zero or below stops further ticks once the window has run out.
         if(second <= 0 && this.dialog.timer != null) {
            this.dialog.timer.cancel();
         }
      } else if(msg.what == 2) {
         this.dialog.hideLoading();
         Toast.makeText(this.dialog.mContext, "手机绑定成功", Toast.LENGTH_SHORT).show();
         ControlUI.getInstance().closeDialog();
      } else if(msg.what == 3) {
         this.dialog.hideLoading();
         Toast.makeText(this.dialog.mContext, this.dialog.errorMsg, Toast.LENGTH_SHORT).show();
      }

   }
}
