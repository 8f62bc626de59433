/*
 * Funnels both ResponseCallback overloads into one abstract onResponse(content, url, code) and
 * drops the cookie store.
 */
package com.calribex.asynchttp;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieStore;
import java.net.URL;

/**
 * 以字符串形式接收结果
 */
public abstract class StringResponseHandler implements ResponseCallback {

    @Override
    public void onResponse(CookieStore cookieStore, InputStream inputStream, URL url, int code) {
        try {
            // A stream is first read whole as UTF-8.
            onResponse(AsyncHttpConnection.read(inputStream), url, code);
        } catch (IOException e) {
            // If reading fails, the subclass still gets exactly one call, with the exception text
            // as content and NETWORK_ERROR as the code.
            onResponse(e.toString(), url, AsyncHttpConnection.NETWORK_ERROR);
        }
    }

    @Override
    public void onResponse(CookieStore cookieStore, String response, URL url, int code) {
        onResponse(response, url, code);
    }

    protected abstract void onResponse(String content, URL url, int code);
}
