/*
 * Runnable that shows its stored message as a short Toast using the manager's context; Android
 * needs a Looper thread for this.
 */
package com.sdk.inner.platform;

import android.widget.Toast;

class ToastTask implements Runnable {
	final PlatformManager manager;
	final String message;

	ToastTask(PlatformManager manager, String message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
	public void run() {
		Toast.makeText(manager.context, message, Toast.LENGTH_SHORT).show();
	}
}
