/*
 * Runnable that POSTs a form body to a URL in a ShareDialog's WebView; loadPage queues it on the
 * main looper.
 */
package com.sdk.inner.ui.webdialog;

class PostUrlRunnable implements Runnable {
	final String url;
	final String postData;
	final ShareDialog shareDialog;

	PostUrlRunnable(ShareDialog shareDialog, String url, String postData) {
		this.shareDialog = shareDialog;
		this.url = url;
		this.postData = postData;
	}

	public void run() {
		// getBytes() encodes the body with the platform default charset.
		shareDialog.webView.postUrl(url, postData.getBytes());
	}
}
