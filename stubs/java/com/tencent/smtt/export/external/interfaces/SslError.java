// Stand-in for the X5 web engine's SslError: the project reads nothing from it.
package com.tencent.smtt.export.external.interfaces;

/**
 * Declares no methods here, unlike the X5 SslError, which exposes the error, certificate and URL.
 */
public interface SslError {
}
