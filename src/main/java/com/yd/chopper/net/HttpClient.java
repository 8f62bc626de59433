/*
 * Sends form POSTs through one lazily created OkHttpClient. Each call runs on a cached thread pool
 * while the caller blocks until the body text arrives.
 */
package com.yd.chopper.net;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Form POST; the request runs on a worker thread and the caller waits for the body, so it may be
 * called from the main thread.
 */
public class HttpClient {
    private static HttpClient instance;
    private final ExecutorService worker = Executors.newCachedThreadPool();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();

    /**
     * Synchronized so that concurrent first callers share one instance and one pool.
     */
    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public String post(final String url, Map<String, String> params) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Null values are sent as empty strings, so a key whose value is null still appears in
            // the form as key=.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        final Request request = new Request.Builder().url(url).post(form.build()).build();
        return worker.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // Closing the response once the body has been read releases its connection.
                try (Response response = client.newCall(request).execute()) {
                    return response.body().string();
                }
            }
        }).get();
    }
}
