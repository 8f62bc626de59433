// Stand-in for the X5 web engine's WebChromeClient: alert and progress callbacks, called by sdk.WebView.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.JsResult;

public class WebChromeClient {
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) { return false; }
    public void onProgressChanged(WebView view, int newProgress) {}
}
