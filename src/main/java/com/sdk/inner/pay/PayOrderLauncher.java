/*
 * Starts an Alipay order request on a new background CallbackTask.
 */
package com.sdk.inner.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

/**
 * 发起支付宝订单请求
 */
public class PayOrderLauncher {
    /**
     * AlipayOrderCallback reads this package-private field to start HWWebActivity after the order
     * arrives.
     */
    Context context;

    public PayOrderLauncher(Context context) {
        this.context = context;
    }

    @SuppressLint("HandlerLeak")
    private  Handler handler = new PayOrderHandler(this);

    public void launchPay(final String payType) {
        AlipayOrderCallback ops=new AlipayOrderCallback(this,payType);
        CallbackTask task=new CallbackTask(ops);
        task.execute(new Void[0]);
    }

}
