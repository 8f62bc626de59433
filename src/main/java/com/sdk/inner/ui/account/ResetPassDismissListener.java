/*
 * When the reset-password dialog closes, this hides its loading view and clears the stored account
 * and password to empty strings.
 */
package com.sdk.inner.ui.account;

import android.content.DialogInterface;

class ResetPassDismissListener implements DialogInterface.OnDismissListener {
   final ResetPassDialog dialog;

   ResetPassDismissListener(ResetPassDialog dialog) {
      this.dialog = dialog;
   }

   public void onDismiss(DialogInterface dialogInterface) {
      this.dialog.hideLoading();
      this.dialog.accountInfo.account = "";
      this.dialog.accountInfo.password = "";
   }
}
