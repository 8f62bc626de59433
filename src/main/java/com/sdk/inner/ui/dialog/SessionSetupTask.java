package com.sdk.inner.ui.dialog;

import android.os.Build;

import com.sdk.inner.base.DeviceInfo;
import com.sdk.inner.util.AccountStorage;
import com.sdk.inner.ui.ImageCache;

class SessionSetupTask implements Runnable {
  SessionSetupTask(LoginDialog owner, String username, String password) {
    this.owner = owner;
    this.account = username;
    this.password = password;
  }
  final LoginDialog owner;
  final String account;
  final String password;

	@Override
	public void run() {
		owner.config.account = this.account;
		owner.config.password = this.password;

		owner.config.accounts = AccountStorage.loadAccounts(owner.context);
		ImageCache.load(owner.context);

		owner.config.userList = AccountStorage.loadAccounts(owner.context);

		// the most recent user is the last entry
		if ((owner.config.userList != null) && (owner.config.userList.size() > 0)) {
			// The last entry is taken as the current user; with a null or empty list, user
			// keeps its earlier value.
			owner.config.user = owner.config.userList.get(-1 + owner.config.userList.size());
		}

		owner.config.header = null;

		String version_release = Build.VERSION.RELEASE;
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;

		DeviceInfo deviceInfo = DeviceInfo.getInstance();
		deviceInfo.setOsVersion(version_release);
		deviceInfo.setManufacturer(manufacturer);
		deviceInfo.setModel(model);

		// Runs on the worker thread, so the loading dialog stays up for its minimum time before
		// login starts.
		owner.waitMinimumTime();

		owner.startLogin(1);
	}
}
