package com.evriVan.huiwanSdk.huiwan.utils;

import com.yd.chopper.net.HttpClient;

import java.util.Map;

public class HttpUtils {
    /**
     * Form POST; waits for the answer body (the request itself runs on a worker thread).
     */
    public static String httpPost(String url, Map<String, String> params) throws Exception {
        // Exceptions from the client pass straight to the caller.
        return HttpClient.getInstance().post(url, params);
    }
}
