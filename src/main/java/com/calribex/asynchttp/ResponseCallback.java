/*
 * Two onResponse overloads receive a result either as a stream or as a string, along with cookies,
 * URL and code.
 */
package com.calribex.asynchttp;

import java.io.InputStream;
import java.net.CookieStore;
import java.net.URL;

/**
 * HTTP请求结果回调（主线程）；code为HTTP状态码，1001 网络异常，1002 超时
 */
public interface ResponseCallback {
    void onResponse(CookieStore cookieStore, InputStream inputStream, URL url, int code);

    void onResponse(CookieStore cookieStore, String response, URL url, int code);
}
