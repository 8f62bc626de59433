/*
 * Click handler that closes the current dialog through ControlUI, then opens the
 * identity-verification web page.
 */
package com.sdk.inner.ui.account;

import android.view.View;

import com.sdk.inner.platform.ControlUI;

class VerifyClickListener implements View.OnClickListener {
   final IdVerificationDialog dialog;

   VerifyClickListener(IdVerificationDialog dialog) {
      this.dialog = dialog;
   }

   public void onClick(View v) {
      ControlUI.getInstance().closeDialog();
      ControlUI.getInstance().openWeb(ControlUI.WEB_TYPE.ID_VERIFICATION);
   }
}
