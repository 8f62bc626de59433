/*
 * Runnable that dismisses the pay dialog held by the given PayWebViewClient.
 */
package com.sdk.inner.ui.pay;

class DismissRunnable implements Runnable {

	final PayWebViewClient client;

	DismissRunnable(PayWebViewClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.dialog.dismiss();
	}

}
