/*
 * Runnable that calls start() on PlatformManager's static helper when run.
 */
package com.sdk.inner.platform;

class InitTask implements Runnable {

	final PlatformManager manager;

	InitTask(PlatformManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		PlatformManager.helper.start();
	}
}
