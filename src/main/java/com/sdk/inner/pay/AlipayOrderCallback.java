/*
 * Handles the Alipay order request for PayOrderLauncher. request() fetches the order through
 * PayRequest.requestOrderInfo inside a CallbackTask, and onResult acts on the reply on the main
 * thread. When the head code is 1, it copies price, goods name and order id from the body into the
 * shared payParam. It then opens HWWebActivity with payURL and sets payLaunched. A null response,
 * any other code or an exception while parsing reports -3 through PlatformManager.sendResult.
 */
package com.sdk.inner.pay;

import android.content.Intent;

import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.service.PayRequest;
import com.sdk.inner.ui.Activity.HWWebActivity;

class AlipayOrderCallback implements TaskCallback{
    final PayOrderLauncher owner;
    final String payType;

    AlipayOrderCallback(PayOrderLauncher owner,final String payType){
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
        // A null response is reported as -3 here, before head or body are read, since reading them
        // would throw.
        if(result==null){
            ControlUI.getInstance().dismissLoading();
            PlatformManager.getInstance().sendResult(-3, "支付宝订单返回为空");
            return;
        }
        try {
            int rc = result.head.optInt("code");
            String msg = result.head.optString("msg");
            // Any code other than 1 goes to the else branch, and msg from the head is passed on as
            // the failure text.
            if (rc == 1) {
                String url = result.body.optString("payURL");
                String price= result.body.optString("price");
                String goodsName= result.body.optString("goodsName");
                String orderId= result.body.optString("order_id");
                // The session's payParam is filled before the web page opens, so later pay handling
                // sees this order's price, name and id.
                PlatformManager.getInstance().getConfig().payParam.setPrice(price);
                PlatformManager.getInstance().getConfig().payParam.setGoodsName(goodsName);

                LogUtil.d("最开始的订单id:"+orderId);
                PlatformManager.getInstance().getConfig().payParam.setOrderId(orderId);
                // Loading is dismissed on success, on a failure code and on a parse exception.
                ControlUI.getInstance().dismissLoading();

                Intent intent=new Intent();
                //将url传递到HWWebActivity中进行加载
                intent.putExtra("url",url);
                // The page starts from the launcher's context, because this callback holds no
                // context of its own.
                intent.setClass(owner.context, HWWebActivity.class);
                owner.context.startActivity(intent);
                // payLaunched is set only after startActivity returns. If starting the page
                // throws, the flag stays unset and the catch reports -3.
                PlatformManager.getInstance().getConfig().payLaunched = true;

            } else {
                ControlUI.getInstance().dismissLoading();
                PlatformManager.getInstance().sendResult(-3, msg);
            }
        } catch (Exception e) {
            LogUtil.e("支付宝错误:" + e.getMessage());
            ControlUI.getInstance().dismissLoading();
            PlatformManager.getInstance().sendResult(-3, "解析支付宝订单错误");
        }

    }

    @Override
    public ApiResponse request() {

       // This runs on the AsyncTask background thread. CallbackTask passes its return value to
       // onResult on the main thread.
       return new PayRequest().requestOrderInfo(payType);
    }
}
