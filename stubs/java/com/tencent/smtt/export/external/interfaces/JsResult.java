// Stand-in for the X5 web engine's JsResult: answers a JS dialog (sdk.WebView passes the android JsResult's confirm).
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    /**
     * Only confirm is declared here; the X5 JsResult also has cancel.
     */
    void confirm();
}
