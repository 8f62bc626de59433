/*
 * Drives the pay dialog's WebView. It shows the dialog's progress bar while a page loads and hides
 * it when loading finishes. It hides the WebView on load errors and cancels loads that hit
 * certificate errors. It never lets the WebView follow a link itself: a WeChat pay link is handed
 * to WeChat and the dialog is dismissed a second later, while any other URL goes to an external
 * viewer and the dialog closes at once.
 */
package com.sdk.inner.ui.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.inner.log.LogUtil;

/**
 * 支付界面WebViewClient
 * @see android.webkit.WebViewClient
 */
class PayWebViewClient extends WebViewClient {

	final WechatPayDialog dialog;
	final WebView webView;

	PayWebViewClient(WechatPayDialog dialog, WebView webView) {
		this.dialog = dialog;
		this.webView = webView;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// Both page callbacks reach into the dialog's progressBar field, so that field must be set
		// before the first load starts.
		dialog.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		dialog.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		webView.setVisibility(View.GONE);
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// Cancels on any SSL error, so a page whose certificate fails is never shown.
		handler.cancel();
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		// Only URLs that start exactly with this prefix take the WeChat route, and the match is
		// case-sensitive.
		if (url.startsWith("weixin://wap/pay?")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			try {
				webView.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				LogUtil.e("weixin pay:" + e.toString());
			}
			// The one-second delay gives WeChat time to come up before the dialog goes. new
			// Handler() binds to the calling thread's looper, which for this callback is the UI
			// thread.
			new Handler().postDelayed(new DismissRunnable(this), 1000);
			return true;

		} else {
			// There is no try/catch here, so if no app can view the URL, ActivityNotFoundException
			// leaves this method before the dialog is dismissed.
			webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			dialog.dismiss();
		}
		// Returning true means the WebView itself never loads the link.
		return true;

	}
}
