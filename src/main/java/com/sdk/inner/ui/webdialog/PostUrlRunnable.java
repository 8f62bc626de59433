package com.sdk.inner.ui.webdialog;

class PostUrlRunnable implements Runnable {
	final String url;
	final String postData;
	final ShareDialog shareDialog;

	PostUrlRunnable(ShareDialog shareDialog, String s, String s1) {
		this.shareDialog = shareDialog;
		url = s;
		postData = s1;
	}

	public void run() {
		shareDialog.webView.postUrl(url, postData.getBytes());
	}
}
