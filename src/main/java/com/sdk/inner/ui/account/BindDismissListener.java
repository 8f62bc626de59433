/*
 * Runs on every dismissal of the bind-phone dialog, whether or not binding succeeded. It stops the
 * countdown timer and loading view, then finishes login: it refreshes notices, reports the stored
 * login result and marks the user logged in.
 */
package com.sdk.inner.ui.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.sdk.inner.core.notice.NoticeStore;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.floatmenu.FloatMenuController;

class BindDismissListener implements DialogInterface.OnDismissListener {
   final BindPhoneDialog dialog;

   BindDismissListener(BindPhoneDialog dialog) {
      this.dialog = dialog;
   }

   public void onDismiss(DialogInterface dialogInterface) {
      if(this.dialog.timer != null) {
         this.dialog.timer.cancel();
      }

      this.dialog.hideLoading();
      NoticeStore.getInstance(this.dialog.mContext).refresh();
      PlatformManager.getInstance().onLoginSuccess(PlatformManager.getInstance().getConfig().loginResult);
      PlatformManager.getInstance().setLoggedIn(true);
      // The cast needs the dialog's context to be an Activity; any other context throws
      // ClassCastException here.
      FloatMenuController.getInstance().attachToActivity((Activity)this.dialog.mContext);
   }
}
