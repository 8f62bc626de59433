/*
 * Handles the WeChat order request for WeChatPayLauncher. request() fetches the order through
 * PayRequest.requestWeChatOrder in the background, and onResult acts on the reply. When the head
 * code is 1, it stores order id, price and goods name in the shared payParam. It then opens payURL
 * and sets payLaunched: through ControlUI.openPayUrl when refer_url is present, otherwise as an
 * ACTION_VIEW intent from the launcher's activity. A null response, any other code, an empty
 * payURL or any Throwable reports -3; no loading is dismissed on this path.
 */
package com.sdk.inner.pay;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.PayRequest;

class WeChatPayCallback implements TaskCallback{

    final WeChatPayLauncher owner;
    final String payType;
    WeChatPayCallback(WeChatPayLauncher owner,final String payType){
        this.owner=owner;
        this.payType=payType;
    }
    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onResult(ApiResponse result) {
        // This is checked first, so a null response gets its own fixed message instead of reaching
        // the catch.
        if(result==null){
            PlatformManager.getInstance().sendResult(-3, "微信订单返回为空");
            return;
        }
        try {
            int rc = result.head.optInt("code");
            String msg = result.head.optString("msg");
            if (rc == 1) {
                String payUrl = result.body.optString("payURL");
                String orderId= result.body.optString("order_id");
                String referUrl=result.body.optString("refer_url");
                String price= result.body.optString("price");
                String goodsName= result.body.optString("goodsName");
                // payParam is updated even when payURL turns out empty. The session then holds this
                // order's details without a launched pay.
                PlatformManager.getInstance().getConfig().payParam.setOrderId(orderId);
                PlatformManager.getInstance().getConfig().payParam.setPrice(price);
                PlatformManager.getInstance().getConfig().payParam.setGoodsName(goodsName);
                // TextUtils.isEmpty treats both null and an empty string as missing, so either
                // case ends in -3 and no page opens.
                if(TextUtils.isEmpty(payUrl)){
                    PlatformManager.getInstance().sendResult(-3, "微信支付payURL为空");
                }else{

                    // For example, a payURL with an empty refer_url opens the system viewer, while
                    // a payURL with a refer_url hands both to ControlUI.
                    if (TextUtils.isEmpty(referUrl)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl));
                        owner.activity.startActivity(intent);
                    } else {
                        ControlUI.getInstance().openPayUrl(payUrl, referUrl);
                    }
                    PlatformManager.getInstance().getConfig().payLaunched = true;
                }


            } else {
                PlatformManager.getInstance().sendResult(-3, msg);
            }
        }catch (Throwable t){
            LogUtil.e(t.getMessage());
            PlatformManager.getInstance().sendResult(-3, "启动微信支付出错");
        }
    }

    @Override
    public ApiResponse request() {
        return new PayRequest().requestWeChatOrder(payType);
    }
}
