/*
 * Keeps http and https links inside the dialog's WebView and hands any other scheme to an external
 * app through ACTION_VIEW, logging instead of failing when that throws. A load error hides the
 * WebView, and a certificate error cancels the load.
 */
package com.sdk.inner.ui.webdialog;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.inner.log.LogUtil;

class DialogWebViewClient extends WebViewClient {

	final WebDialog dialog;
	final WebView webView;

	DialogWebViewClient(WebDialog dialog, WebView webView) {
		this.dialog = dialog;
		this.webView = webView;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		webView.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		}else {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				webView.getContext().startActivity(intent);
			} catch (Exception e) {
				LogUtil.e("LoadUrlError:" + e.toString());
			}
		}
		// True for both branches, so only the explicit loadUrl above ever loads a link.
		return true;
	}
}
