/*
 * Runs HTTP GET and POST requests, each on a new background thread, and hands the result to a
 * ResponseCallback on the main thread. get and post send plain requests, while Bget and Bpost also
 * send XmwTimeData's head_arg as a request header. All four go through send, which builds the
 * query or form body from a ParamsWrapper and reads the body with read. Response cookies go into
 * one CookieManager that every request on the singleton shares. Failures never reach the caller as
 * exceptions: they become NETWORK_ERROR or TIMEOUT, with the exception text as the body.
 */
package com.calribex.asynchttp;

import android.os.Handler;
import android.os.Looper;

import com.calribex.asynchttp.support.ParamsWrapper;
import com.calribex.data.XmwTimeData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 异步HTTP请求：在子线程中请求，结果回到主线程。B开头的请求带设备信息头 head_arg。
 */
public class AsyncHttpConnection {
    /**
     * These codes lie outside the HTTP status range, so a callback can tell a transport failure
     * from a server reply.
     */
    public static final int NETWORK_ERROR = 1001;
    public static final int TIMEOUT = 1002;

    private static AsyncHttpConnection instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CookieManager cookieManager = new CookieManager();

    /**
     * Synchronized so that concurrent first calls create only one instance, and therefore only one
     * shared cookie store.
     */
    public static synchronized AsyncHttpConnection getInstance() {
        if (instance == null) {
            instance = new AsyncHttpConnection();
        }
        return instance;
    }

    public void get(String url, ParamsWrapper params, ResponseCallback callback) {
        send("GET", url, params, callback, false);
    }

    public void post(String url, ParamsWrapper params, ResponseCallback callback) {
        send("POST", url, params, callback, false);
    }

    public void Bget(String url, ParamsWrapper params, ResponseCallback callback) {
        send("GET", url, params, callback, true);
    }

    public void Bpost(String url, ParamsWrapper params, ResponseCallback callback) {
        send("POST", url, params, callback, true);
    }

    private void send(final String method, final String url, final ParamsWrapper params,
                      final ResponseCallback callback, final boolean withHead) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                URL u = null;
                int code;
                String body;
                try {
                    // A null params throws here and is reported as NETWORK_ERROR with a null URL.
                    String query = params.toString();
                    // For GET, the encoded params are appended as a query, e.g. path?a=1&b=2, and
                    // no '?' is added when there are none; POST keeps the bare URL and sends the
                    // same string as the body.
                    u = new URL(method.equals("GET") && query.length() > 0 ? url + "?" + query : url);
                    HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestMethod(method);
                    if (withHead) {
                        conn.setRequestProperty("head_arg", XmwTimeData.getInstance().head_arg);
                    }
                    if (method.equals("POST")) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = conn.getOutputStream();
                        out.write(query.getBytes("UTF-8"));
                        out.close();
                    }
                    code = conn.getResponseCode();
                    cookieManager.put(u.toURI(), conn.getHeaderFields());
                    // For status 400 and above the error stream is read, so the server's error
                    // body still reaches the callback along with its code.
                    body = read(code < 400 ? conn.getInputStream() : conn.getErrorStream());
                } catch (SocketTimeoutException e) {
                    code = TIMEOUT;
                    body = e.toString();
                } catch (Exception e) {
                    code = NETWORK_ERROR;
                    body = e.toString();
                }
                final URL resultUrl = u;
                final int resultCode = code;
                final String resultBody = body;
                // Posting through the main-looper handler makes onResponse run on the UI thread,
                // so callbacks may touch views directly.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(cookieManager.getCookieStore(), resultBody, resultUrl, resultCode);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the stream to its end, closes it, and decodes the bytes as UTF-8. A null stream, which
     * getErrorStream can return, yields an empty string.
     */
    public static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
