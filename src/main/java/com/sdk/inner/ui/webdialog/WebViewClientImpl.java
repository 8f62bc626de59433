/*
 * WebView client that records the most recently started URL, hides its WebView on a load error,
 * cancels on any SSL error and decides where links go. A link with a non-web scheme goes to the
 * system through an ACTION_VIEW intent, a web link equal to the current page is reloaded through
 * loadUrl, and other web links get the default handling.
 */
package com.sdk.inner.ui.webdialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sdk.inner.log.LogUtil;

class WebViewClientImpl extends WebViewClient {

    final ShareDialog owner;
    final WebView webView;
    WebViewClientImpl(ShareDialog owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    /**
     * URL of the page most recently started; shouldOverrideUrlLoading handles a web request itself
     * only when the URL matches this, and a non-web scheme always.
     */
    private String pageUrl;
    @Override
    public void onPageStarted(WebView webView, String pageUrl, Bitmap favicon) {
        super.onPageStarted(webView, pageUrl, favicon);
        this.pageUrl = pageUrl;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Hides the WebView given to the constructor, not the callback's parameter.
        this.webView.setVisibility(View.GONE);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the load on any certificate error, with no prompt and no fallback.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets WebView load empty and about:blank targets itself.
        if (TextUtils.isEmpty(url) || url.equals("about:blank")) {
            return false;
        }

        // For example, with a page open, a link to that same URL is loaded here and true is
        // returned, a tel: link is opened through an intent, and a different https link falls to
        // the else branch.
        if ((pageUrl != null && pageUrl.equals(url)) || !(url.startsWith("http:") || url.startsWith("https:"))) {
            if (url.startsWith("http:") || url.startsWith("https:")) {
                // 以http开头直接加载
                webView.loadUrl(url);
            } else {
                try {
                    // 非http
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // The activity is started from the constructor's WebView context; if nothing
                    // handles the scheme, the exception is only logged and true is still returned,
                    // so WebView never tries the URL itself.
                    this.webView.getContext().startActivity(intent);
                } catch (Exception e) {
                    LogUtil.e("LoadUrlError:" + e.toString());
                }
            }
        } else {
            // Web URLs other than the current page fall back to the default handling.
            return super.shouldOverrideUrlLoading(webView, url);
        }
        return true;
    }
}
