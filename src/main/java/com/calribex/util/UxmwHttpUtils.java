/*
 * Encodes a map as a form body, posts it and reads the reply in the calling thread.
 */
package com.calribex.util;

import com.calribex.asynchttp.AsyncHttpConnection;
import com.calribex.asynchttp.support.ParamsWrapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 同步HTTP请求（须在子线程调用）
 */
public class UxmwHttpUtils {

    /**
     * 表单POST，返回200时的内容，否则返回空串
     */
    public static String httpPost(String url, Map<String, String> args) throws IOException {
        ParamsWrapper params = new ParamsWrapper();
        // Entries are encoded in the map's iteration order, so pass a LinkedHashMap if parameter
        // order matters.
        for (Map.Entry<String, String> e : args.entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Uses the same 15 s timeouts as AsyncHttpConnection; a timeout or connection failure
        // reaches the caller as an IOException, not as the empty string.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = conn.getOutputStream();
        out.write(params.toString().getBytes("UTF-8"));
        out.close();
        // Any other status, such as 201 or 404, returns empty without the body being read.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return "";
        }
        return AsyncHttpConnection.read(conn.getInputStream());
    }
}
