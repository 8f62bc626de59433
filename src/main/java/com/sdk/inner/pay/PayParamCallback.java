package com.sdk.inner.pay;

import com.sdk.inner.base.PayParam;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.PayRequest;
import com.sdk.inner.ui.webdialog.WebDialog;

/**
 * H5支付：取得订单的支付地址后打开网页收银台
 */
class PayParamCallback implements TaskCallback {
    final PayParam param;

    /**
     * The launcher is not kept; only param is used.
     */
    PayParamCallback(PayParamLauncher owner, PayParam param) {
        this.param = param;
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
                param.setPayUrl(result.body.optString("payURL"));
                // Replaces any earlier payParam, so the config holds this order, with its pay URL,
                // before the dialog opens.
                PlatformManager.getInstance().getConfig().payParam = param;
                ControlUI.getInstance().showDialog(new WebDialog(PlatformManager.getInstance().getContext()));
            } else {
                // A failed order reports -3 with the server's msg; a parse error reports -3 with
                // 获取H5订单错误.
                PlatformManager.getInstance().sendResult(-3, result.head.optString("msg"));
            }
        } catch (Exception e) {
            LogUtil.e("H5Order:" + e.getMessage());
            PlatformManager.getInstance().sendResult(-3, "获取H5订单错误");
        }
    }

    @Override
    public ApiResponse request() {
        return new PayRequest().requestH5Order(param);
    }
}
