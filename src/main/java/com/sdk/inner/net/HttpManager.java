package com.sdk.inner.net;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST 请求
 */
public class HttpManager {
    private static final HttpManager instance = new HttpManager();
    /**
     * One shared client with 10-second connect and read timeouts; a slow server surfaces as an
     * exception from post.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    public static HttpManager getInstance() {
        return instance;
    }

    public String post(String url, Map<String, String> params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as an empty field, since the OkHttp form builder does not
            // accept null.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        // Any HTTP status returns the body text; only transport failures throw.
        Response response = client.newCall(new Request.Builder().url(url).post(form.build()).build()).execute();
        try {
            return response.body().string();
        } finally {
            // Closing releases the connection even when reading the body fails.
            response.close();
        }
    }
}
