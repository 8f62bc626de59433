package com.sdk.inner.ui.webdialog;

import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/** The web view as Robolectric shadows it, plus what the page was posted; off the main thread a reload throws as on a device. */
@Implements(WebView.class)
public class PostingWebView extends ShadowWebView {
    /**
     * Holds the URL, a space, then the body as UTF-8. It is null until a post, and the last post
     * wins.
     */
    public String posted;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        // Only records: nothing is loaded.
        posted = url + " " + new String(postData, StandardCharsets.UTF_8);
    }

    @Override
    @Implementation
    protected void reload() {
        // A reload from any thread but the main one fails, so tests catch bridge calls that skip
        // posting to the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("A WebView method was called on thread " + Thread.currentThread().getName());
        }
        super.reload();
    }
}
