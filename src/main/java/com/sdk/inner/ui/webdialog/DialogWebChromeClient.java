/*
 * Chrome client for WebDialog's WebView. Each override only defers to the WebChromeClient default,
 * so close, alert and confirm get the platform behaviour.
 */
package com.sdk.inner.ui.webdialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DialogWebChromeClient extends WebChromeClient {

	/**
	 * Stored for the owning dialog, but no method here uses it.
	 */
	final WebDialog dialog;

	DialogWebChromeClient(WebDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCloseWindow(WebView window) {
		super.onCloseWindow(window);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}
}
