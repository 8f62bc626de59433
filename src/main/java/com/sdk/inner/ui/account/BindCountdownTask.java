/*
 * Timer tick that posts message 1 to the dialog's handler, which redraws the bind countdown.
 */
package com.sdk.inner.ui.account;

import java.util.TimerTask;

class BindCountdownTask extends TimerTask {
   final BindPhoneDialog dialog;

   BindCountdownTask(BindPhoneDialog dialog) {
      this.dialog = dialog;
   }

   public void run() {
      this.dialog.handler.sendEmptyMessage(1);
   }
}
