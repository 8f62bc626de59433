/*
 * Chrome client whose window-close, alert and confirm hooks only call the WebChromeClient
 * defaults; returning the superclass result for alert and confirm leaves WebView to show its
 * built-in dialogs.
 */
package com.sdk.inner.ui.webdialog;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeClientImpl extends WebChromeClient {
    final ShareDialog owner;
    WebChromeClientImpl(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsAlert(webView, url, message, jsResult);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsConfirm(webView, url, message, jsResult);
    }
}
