// Stand-in for the X5 web engine's WebView: a FrameLayout whose only child, an android.webkit.WebView, does the work.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView web;
    private final WebSettings settings;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        web = new android.webkit.WebView(context);
        addView(web);
        settings = new WebSettings(web.getSettings());
    }

    public WebSettings getSettings() { return settings; }
    public void addJavascriptInterface(Object object, String name) { web.addJavascriptInterface(object, name); }
    public void loadUrl(String url) { web.loadUrl(url); }
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        web.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }
    public void clearHistory() { web.clearHistory(); }
    public void clearCache(boolean includeDiskFiles) { web.clearCache(includeDiskFiles); }
    public void stopLoading() { web.stopLoading(); }
    public void destroy() { web.destroy(); }
    public void resumeTimers() { web.resumeTimers(); }
    public void onResume() { web.onResume(); }
    public void onPause() { web.onPause(); }

    public void setWebViewClient(final WebViewClient client) {
        web.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) { client.onPageStarted(WebView.this, url, favicon); }
            @Override
            public void onPageFinished(android.webkit.WebView v, String url) { client.onPageFinished(WebView.this, url); }
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, String url) { return client.shouldOverrideUrlLoading(WebView.this, url); }
            @Override
            public void onReceivedError(android.webkit.WebView v, int code, String description, String failingUrl) {
                client.onReceivedError(WebView.this, code, description, failingUrl);
            }
            @Override
            public void onReceivedSslError(android.webkit.WebView v, final android.webkit.SslErrorHandler handler, android.net.http.SslError error) {
                // The error passed on is an empty object, so none of what android's SslError
                // carries (the certificate, the primary error) reaches the client.
                client.onReceivedSslError(WebView.this, handler::cancel, new com.tencent.smtt.export.external.interfaces.SslError() {});
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        web.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public boolean onJsAlert(android.webkit.WebView v, String url, String message, android.webkit.JsResult result) {
                return client.onJsAlert(WebView.this, url, message, result::confirm);
            }
            @Override
            public void onProgressChanged(android.webkit.WebView v, int progress) { client.onProgressChanged(WebView.this, progress); }
        });
    }
}
