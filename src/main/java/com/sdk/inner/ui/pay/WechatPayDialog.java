/*
 * Shows a full-screen dialog with no title. Its JavaScript-enabled web view loads the payment
 * address given at construction and sends the given referer as the Referer header of that load. A
 * progress bar sits centered over the page, and the page's two client objects receive the dialog
 * itself.
 */
package com.sdk.inner.ui.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.Collections;

/**
 * 微信H5支付界面：以refer_url为Referer加载支付地址
 */
public class WechatPayDialog extends Dialog {

	ProgressBar progressBar;
	private final String url;
	private final String referer;

	public WechatPayDialog(Context context, String url, String referer) {
		super(context);
		this.url = url;
		this.referer = referer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features that are
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		FrameLayout root = new FrameLayout(getContext());
		WebView webView = new WebView(getContext());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PayWebViewClient(this, webView));
		webView.setWebChromeClient(new PayWebChromeClient(this));
		progressBar = new ProgressBar(getContext());
		root.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Added after the web view, so the FrameLayout draws it on top, centered.
		root.addView(progressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		setContentView(root);
		// Applied after the content is set so the window spans the whole screen instead of the
		// dialog's default size.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		webView.loadUrl(url, Collections.singletonMap("Referer", referer));
	}
}
