/*
 * Steps CallbackTask drives; only request runs in the background.
 */
package com.sdk.inner.pay;

import com.sdk.inner.net.ApiResponse;

public interface TaskCallback {

    void onStart();

    void onProgress(int progress);

    void onResult(ApiResponse result);

    ApiResponse request();
}
