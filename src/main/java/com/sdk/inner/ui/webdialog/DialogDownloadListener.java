package com.sdk.inner.ui.webdialog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.sdk.inner.log.LogUtil;

/**
 * WebDialog's twin of WebDownloadListener: sends a download to the stock browser.
 */
class DialogDownloadListener implements DownloadListener {
    final WebDialog owner;
    final WebView webView;
    DialogDownloadListener(WebDialog owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtil.d( "download:开始下载");
        try {
            Uri webAddress = Uri.parse(url);
            LogUtil.e("NotSupportURL:" + webAddress.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, webAddress);
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("DownLoadEorror:" + e.toString());
        }
    }
}
