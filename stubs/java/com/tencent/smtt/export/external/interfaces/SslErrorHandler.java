// Stand-in for the X5 web engine's SslErrorHandler: the android handler's cancel, as sdk.WebView passes it.
package com.tencent.smtt.export.external.interfaces;

/**
 * Only cancel is declared here; the X5 handler also has proceed.
 */
public interface SslErrorHandler {
    void cancel();
}
