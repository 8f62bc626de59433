/*
 * Runs PayRequestCallback in a new CallbackTask.
 */
package com.sdk.inner.pay;

import com.sdk.inner.base.PayParam;

public class PayRequestLauncher {

    public void startPay(final PayParam param) {
        // These are one-element arrays, so PayRequestCallback receives the array objects
        // themselves rather than copied strings.
        final String[] bindid= {""};
        final String[] uid= {""};
        PayRequestCallback psClb=new PayRequestCallback(this,param,bindid,uid);
        CallbackTask task=new CallbackTask(psClb);
        task.execute(new Void[0]);
    }
}
