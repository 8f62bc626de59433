/*
 * Runs a PayParamCallback for the given PayParam in a new background CallbackTask.
 */
package com.sdk.inner.pay;

import com.sdk.inner.base.PayParam;

public class PayParamLauncher {

    public void startPay(final PayParam param) {

        CallbackTask task=new CallbackTask(new PayParamCallback(this,param));
        task.execute(new Void[0]);
    }

}
