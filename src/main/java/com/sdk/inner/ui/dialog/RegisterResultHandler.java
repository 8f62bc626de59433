/*
 * Turns the register thread's code into the next step. On code 1 it logs in with the same
 * credentials. Otherwise it deletes the temp file, stores the attempted credentials in config,
 * reopens the register screen and reports failure with code -2.
 */
package com.sdk.inner.ui.dialog;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;

class RegisterResultHandler extends Handler
{
  RegisterResultHandler(RegisterDialog owner)
  {
    this.owner = owner;
  }

  final RegisterDialog owner;

  @Override
  @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public void handleMessage(Message msg)
  {
    // Clears ControlUI's handler first, so any later result posted through ControlUI finds no
    // handler and is dropped.
    ControlUI.setHandler(null);
    if (msg.what == 1) {
      ControlUI.getInstance().login(this.owner.username, this.owner.password);
    } else {
      this.owner.deleteTempFile();
      SdkConfig cfg = PlatformManager.getInstance().getConfig();
      cfg.registerAccount = (this.owner.username);
      cfg.registerPassword = (this.owner.password);

      ControlUI.getInstance().showLogin(this.owner.context2, ControlUI.LOGIN_TYPE.REG);
      PlatformManager.getInstance().onLoginFailed(-2, this.owner.resultMessage);
    }
  }
}
