/*
 * Runnable that dismisses the dialog held in the given ControlUI's dialog field.
 */
package com.sdk.inner.platform;

class DismissTask implements Runnable {
	final ControlUI controlUi;

	DismissTask(ControlUI controlUi) {
		this.controlUi = controlUi;
	}

	@Override
	public void run() {
		controlUi.dialog.dismiss();
	}

}
