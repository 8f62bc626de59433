package com.sdk.inner.ui.webdialog;

import android.webkit.WebView;

/**
 * WebDialog's download listener: the same as ShareDialog's WebDownloadListener (which does not use
 * its dialog).
 */
class DialogDownloadListener extends WebDownloadListener {
    DialogDownloadListener(WebDialog owner, WebView webView) {
        // The owner is not passed on. The parent receives null instead.
        super(null, webView);
    }
}
