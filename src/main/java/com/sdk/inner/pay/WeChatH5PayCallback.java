package com.sdk.inner.pay;

import android.text.TextUtils;

import com.sdk.inner.base.PayParam;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.PayRequest;

/**
 * 微信H5支付：下单后在微信支付界面中以refer_url为Referer打开支付地址
 */
class WeChatH5PayCallback implements TaskCallback {
    final WeChatPayLauncher owner;
    final String orderNo;

    WeChatH5PayCallback(WeChatPayLauncher owner, String orderNo) {
        this.owner = owner;
        this.orderNo = orderNo;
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
            int rc = result.head.optInt("code");
            String payUrl = rc == 1 ? result.body.optString("payURL") : "";
            if (TextUtils.isEmpty(payUrl)) {
                PlatformManager.getInstance().sendResult(-3, rc == 1 ? "微信支付payURL为空" : result.head.optString("msg"));
                return;
            }
            PayParam param = PlatformManager.getInstance().getConfig().payParam;
            param.setOrderId(result.body.optString("order_id"));
            param.setPrice(result.body.optString("price"));
            param.setGoodsName(result.body.optString("goodsName"));
            ControlUI.getInstance().openPayUrl(payUrl, result.body.optString("refer_url"));
            PlatformManager.getInstance().getConfig().payLaunched = true;
        } catch (Exception e) {
            LogUtil.e("WeChatH5:" + e.getMessage());
            PlatformManager.getInstance().sendResult(-3, "启动微信支付出错");
        }
    }

    @Override
    public ApiResponse request() {
        return new PayRequest().requestWeChatOrder(orderNo);
    }
}
