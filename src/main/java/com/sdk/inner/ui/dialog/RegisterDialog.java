/*
 * Registers an account while showing a loading dialog titled with the username. onCreate installs
 * a RegisterResultHandler as ControlUI's handler and then starts a RegisterThread. The thread
 * calls the account service, records the new uid on code 1, waits out the minimum display time and
 * posts the code as an empty message.
 */
package com.sdk.inner.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.AccountService;
import com.sdk.inner.storage.StoragePaths;
import com.sdk.inner.user.UserSession;

import java.io.File;

public class RegisterDialog
  extends LoadingDialog
{
  Context context2;
  String username;
  String password;
  /**
   * Set by the worker thread from the response head's msg and read by RegisterResultHandler on
   * failure; it stays empty if the request throws first.
   */
  String resultMessage = "";

	/**
	 * Uses the no-argument Handler constructor, so it is bound to the looper of the thread that
	 * constructs the dialog.
	 */
	private Handler handler = new RegisterResultHandler(this);

	public RegisterDialog(Context context, String username, String password) {
		super(context, username, "正在注册...");
		this.context2 = context;
		this.username = username;
		this.password = password;
	}

	final void deleteTempFile() {
		File file = new File(StoragePaths.tempFile);
		if ((file.exists()) && (file.isFile()))
			file.delete();
	}

	public class RegisterThread extends Thread {
		private String password;
		private Context context;
		private String username;

		public RegisterThread(Context context, String username, String password) {
			this.username = username;
			this.password = password;
			this.context = context;
		}

		@Override
		public void run() {
			// Starts at 0, so an exception before the code is read counts as failure; an exception
			// after that keeps the parsed code.
			int code = 0;
			try {
				ApiResponse response = new AccountService().register(RegisterDialog.this.username, RegisterDialog.this.password);
				LogUtil.d("reg result:" + response.toString());
				code = response.head.getInt("code");
				RegisterDialog.this.resultMessage = response.head.getString("msg");
				if (code == 1) {
					String uid = response.body.getString("uid");
					PlatformManager.getInstance().getConfig().header = null;
					UserSession.recordRegister(uid);
					UserSession.setCurrentUid(uid);
					UserSession.recordLogin(uid);
				}
			} catch (Exception e) {
				LogUtil.e("reg Exception:" + e.getMessage());
			}
			RegisterDialog.this.waitMinimumTime();
			// If no handler is installed at this point, the result is dropped.
			if (ControlUI.getHandler() != null)
				ControlUI.getHandler().sendEmptyMessage(code);
		}
	}

	public void startRegister(Context context, String username, String password) {
		new RegisterThread(context, username, password).start();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Installed before the thread starts, because the thread posts its result through
		// ControlUI.getHandler().
		ControlUI.setHandler(this.handler);
		startRegister(this.context2, this.username, this.password);
	}
}
