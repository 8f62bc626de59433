/*
 * Download listener that, instead of downloading inside the WebView, opens the URL through an
 * ACTION_VIEW intent started from the WebView's context. The user agent, content disposition, MIME
 * type and length passed in are not used.
 */
package com.sdk.inner.ui.webdialog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.sdk.inner.log.LogUtil;

class WebDownloadListener implements DownloadListener {
    final ShareDialog owner;
    final WebView webView;
    WebDownloadListener(ShareDialog owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        LogUtil.d( "download:开始下载");
        try {
            Uri webAddress = Uri.parse(url);
            // The full URL is written to the error log before any intent is started.
            LogUtil.e("NotSupportURL:" + webAddress.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW, webAddress);
            // Any browser can take the intent; if none is installed, startActivity throws and the
            // failure is only logged.
            webView.getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("DownLoadEorror:" + e.toString());
        }
    }
}
