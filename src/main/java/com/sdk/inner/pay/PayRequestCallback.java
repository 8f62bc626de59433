package com.sdk.inner.pay;

import com.sdk.inner.base.PayParam;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.PayRequest;

/**
 * 先查询支付状态（写回bindid与uid），可以支付时再走H5支付
 */
class PayRequestCallback implements TaskCallback {
    final PayParam param;
    /**
     * One-element arrays serve as out-parameters: onResult writes the server's bindid and uid into
     * slot 0 for the caller to read.
     */
    final String[] bindid;
    final String[] uid;

    PayRequestCallback(PayRequestLauncher owner, PayParam param, String[] bindid, String[] uid) {
        this.param = param;
        this.bindid = bindid;
        this.uid = uid;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onResult(ApiResponse result) {
        try {
            if (result.head.optInt("code") == 1) {
                bindid[0] = result.body.optString("bindid");
                uid[0] = result.body.optString("uid");
                // bindid and uid are written before the H5 order starts, so they are set by the
                // time it runs. The H5 order starts only after a successful state query.
                new PayParamLauncher().startPay(param);
            } else {
                // Any failure, here or in the catch, reports -3 and starts no order.
                PlatformManager.getInstance().sendResult(-3, result.head.optString("msg"));
            }
        } catch (Exception e) {
            LogUtil.e("PayState:" + e.getMessage());
            PlatformManager.getInstance().sendResult(-3, "查询支付状态错误");
        }
    }

    @Override
    public ApiResponse request() {
        return new PayRequest().queryPayState(param);
    }
}
