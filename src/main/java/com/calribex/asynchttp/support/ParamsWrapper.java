/*
 * Collects request parameters and renders them as a UTF-8 URL-encoded string, which serves as a
 * GET query or a POST body.
 */
package com.calribex.asynchttp.support;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数，按加入顺序编码为 a=1&b=2
 */
public class ParamsWrapper {
    /**
     * Putting an existing key again replaces its value but keeps the key in its first position.
     */
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    public void put(String key, Object value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Values pass through String.valueOf, so null becomes the text null; e.g. a=1 and
                // b="x y" give a=1&b=x+y.
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a required charset on every Java platform, so this path does not occur in
            // practice.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
