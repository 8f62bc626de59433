/*
 * Adapts a TaskCallback to AsyncTask. onPreExecute calls onStart, doInBackground calls request,
 * onPostExecute passes the ApiResponse to onResult, and progress updates forward the first value
 * to onProgress. An AsyncTask runs only once, so each launch builds a new CallbackTask.
 */
package com.sdk.inner.pay;

import android.os.AsyncTask;

import com.sdk.inner.net.ApiResponse;

public class CallbackTask extends AsyncTask{
    // 每个任务持有自己的回调，避免并发任务互相覆盖
    private final TaskCallback callback;

    public CallbackTask(TaskCallback clb){
        this.callback=clb;
    }

    protected ApiResponse fetchResponse(Void ...params){
        return callback.request();
    }
    protected void deliverResult(final ApiResponse result){
        callback.onResult(result);
        super.onPostExecute(result);
    }
    protected void deliverProgress(Integer ...values){
        callback.onProgress(values[0]);
        super.onProgressUpdate(values);
    }
    @Override
    protected Object doInBackground(Object[] params) {
        // The Void[] given to execute arrives here as params.
        return fetchResponse((Void[])params);
    }


    @Override
    protected void onPostExecute(Object result) {
        deliverResult((ApiResponse)result);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }


    @Override
    protected void onProgressUpdate(Object[] values) {
        deliverProgress((Integer[])values);
    }
}
