/*
 * Handles a LoginDialog's login outcome message. It first closes the current dialog. On code 1 it
 * either completes login or shows the tip screen. On any other code it reopens the login screen
 * and reports failure.
 */
package com.sdk.inner.ui.dialog;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.core.notice.NoticeStore;
import com.sdk.inner.ui.floatmenu.FloatMenuController;

class LoginResultHandler extends Handler {

    LoginResultHandler(LoginDialog owner) {
        this.owner = owner;
    }

    final LoginDialog owner;

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void handleMessage(Message paramMessage) {
		ControlUI.getInstance().closeDialog();
		SdkConfig config = PlatformManager.getInstance().getConfig();
		if (paramMessage.what == 1) {
			// a user with a pending tip sees the tip first unless a tip message is already set
			if (config.user != null && (config.hasTip || !config.user.isTip())) {
				// Casts the owner's context to Activity, so this path needs a dialog created with
				// an Activity context.
				FloatMenuController.getInstance().attachToActivity((Activity)this.owner.context);
				NoticeStore.getInstance(this.owner.context).refresh();
				PlatformManager.getInstance().onLoginSuccess(PlatformManager.getInstance().getConfig().loginResult);
				this.owner.finishLogin();
			}else{
				ControlUI.getInstance().showLogin(this.owner.context, ControlUI.LOGIN_TYPE.TIP);
			}
		} else {
			ControlUI.getInstance().showLogin(this.owner.context, ControlUI.LOGIN_TYPE.LOGIN);
			// Reports failure with code -2 and the owner's resultMessage.
			PlatformManager.getInstance().onLoginFailed(-2, this.owner.resultMessage);
		}
	}
}
