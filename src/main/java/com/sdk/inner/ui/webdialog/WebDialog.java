/*
 * Shows a pay dialog with a back/close title bar over a WebView whose content is loaded by
 * PayRequest.postPayUrl. onCreate builds the layout, wires both buttons, and configures the
 * WebView with DialogWebViewClient, DialogWebChromeClient, DialogDownloadListener and an empty
 * game_pay bridge. Only then does it hand the WebView to the tracker. Closing goes through
 * ControlUI.closeWithCode with closeCode, and a flag makes repeated taps send it once.
 */
package com.sdk.inner.ui.webdialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.service.PayRequest;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.ImageCache;
import com.sdk.inner.ui.uiUtils;

/**
 * WEB主UI
 */
public class WebDialog extends BaseDialog implements OnClickListener {

	/**
	 * Has no methods, so the game_pay object exposes nothing that page scripts can call.
	 */
	public class PayJsInterface {
	}

	protected WebView webView;
	private LinearLayout closeButton;
	private LinearLayout backButton;
	/**
	 * Loads the pay page into the WebView during onCreate.
	 */
	private PayRequest tracker = new PayRequest();
	private String title = "game支付";
	/**
	 * Set on the first close tap and never reset, so closeWithCode runs at most once per dialog
	 * instance.
	 */
	private boolean closing;
	/**
	 * The code passed to ControlUI.closeWithCode when the user taps close.
	 */
	private int closeCode = -152;

	public WebDialog(Context context) {
		super(TYPE.FLOAT_WEB, context);
	}

	private LinearLayout buildLayout(Context c) {
		LinearLayout topLayout = new LinearLayout(c);
		topLayout.setOrientation(LinearLayout.VERTICAL);

		// 标题
		LinearLayout titleBar = uiUtils.createLayout(uiUtils.LAYOUT.WEB_TITLE, c);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER);

		// 标题底部
		LinearLayout titleBarInnerBottom = uiUtils.createLayout(uiUtils.LAYOUT.WEB_BOTTOM, c);

		// 返回按钮
		backButton = buildLeftButton("game_back_web", 5.0f, c);
		// 关闭按钮
		closeButton = buildLeftButton("game_close_web", 5.0f, c);
		TextView titleTextView = new TextView(c);
		titleTextView.setText(title);
		titleTextView.setGravity(Gravity.CENTER);
		titleTextView.setTextColor(Color.WHITE);
		titleTextView.setTextSize(getTextSize(10.0f));

		titleBar.addView(backButton, getHorizontalParams(1.0f));
		titleBar.addView(titleTextView, getHorizontalParams(8.0f));
		titleBar.addView(closeButton, getHorizontalParams(1.0f));

		LinearLayout webViewBg = new LinearLayout(c);
		webViewBg.setBackgroundColor(0xF0FFFFFF);
		webView = new WebView(c);
		webViewBg.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		topLayout.addView(titleBar, getVerticalParams(1f));
		// The web area's layout value depends on ImageCache.screenMode, shared with ShareDialog's
		// layout.
		topLayout.addView(webViewBg, getVerticalParams(ImageCache.screenMode == 0 ? 10 : 15));
		topLayout.addView(titleBarInnerBottom, getVerticalParams(0.2f));
		return topLayout;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void configureWebView(WebView webView) {
		webView.setBackgroundColor(0x00000000);
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setUseWideViewPort(true);
		// LOAD_NO_CACHE makes every load of the pay page fetch from the network instead of the
		// cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSupportZoom(true); // 支持缩放
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowContentAccess(true);
		webView.getSettings().setAllowFileAccess(true);
		webView.addJavascriptInterface(new PayJsInterface(), "game_pay");

		webView.setDownloadListener(new DialogDownloadListener(this, webView));
		webView.setWebViewClient(new DialogWebViewClient(this, webView));
		webView.setWebChromeClient(new DialogWebChromeClient(this));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			if (closing) {
				return;
			}
			closing = true;
			ControlUI.getInstance().closeWithCode(closeCode);
		} else if (view == backButton) {
			// Back only moves through history. With none left it does nothing, so leaving requires
			// the close button.
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(buildLayout(mContext), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		configureWebView(webView);
		// Called after configureWebView, so the clients and bridge are already attached when the
		// pay page starts loading.
		this.tracker.postPayUrl(webView);
		// Not cancelable, so the back key and outside taps cannot dismiss it; closing goes through
		// the close button.
		setCancelable(false);
	}
}
