package com.sdk.inner.pay;

import android.text.TextUtils;

import com.sdk.inner.base.PayParam;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.PayRequest;
import com.sdk.inner.ui.webdialog.WebDialog;

/**
 * 下单后在网页收银台（WebDialog）中打开支付地址
 */
class OpenUrlCallback implements TaskCallback {
    final UrlLauncher owner;
    final String payType;

    OpenUrlCallback(UrlLauncher owner, String payType) {
        this.owner = owner;
        this.payType = payType;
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
            // A code other than 1 reports the server's msg; code 1 with an empty payURL reports
            // 支付地址为空. Both go out as result -3.
            String payUrl = rc == 1 ? result.body.optString("payURL") : "";
            if (TextUtils.isEmpty(payUrl)) {
                PlatformManager.getInstance().sendResult(-3, rc == 1 ? "支付地址为空" : result.head.optString("msg"));
                return;
            }
            // The shared payParam takes the server's order id, price and goods name before the
            // page opens.
            PayParam param = PlatformManager.getInstance().getConfig().payParam;
            param.setOrderId(result.body.optString("order_id"));
            param.setPrice(result.body.optString("price"));
            param.setGoodsName(result.body.optString("goodsName"));
            open(payUrl);
        } catch (Exception e) {
            LogUtil.e("OpenUrl:" + e.getMessage());
            PlatformManager.getInstance().sendResult(-3, "解析订单错误");
        }
    }

    /**
     * Subclasses override this; here the URL is stored on payParam and the web dialog replaces any
     * open SDK dialog.
     */
    void open(String payUrl) {
        PlatformManager.getInstance().getConfig().payParam.setPayUrl(payUrl);
        ControlUI.getInstance().showDialog(new WebDialog(owner.context));
    }

    @Override
    public ApiResponse request() {
        return new PayRequest().requestOrderInfo(payType);
    }
}
