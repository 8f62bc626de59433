/*
 * Starts WeChat payment requests on a new CallbackTask per call: startWeChatPay uses
 * WeChatPayCallback and startWeChatH5Pay uses WeChatH5PayCallback.
 */
package com.sdk.inner.pay;

import android.app.Activity;
import android.content.Context;

public class WeChatPayLauncher {

    /**
     * WeChatPayCallback starts its ACTION_VIEW intent from this activity when no refer_url is
     * returned.
     */
    Activity activity;
    public WeChatPayLauncher(Context context){
        // 传入的context须为Activity
        activity=(Activity) context;
    }

    public void startWeChatPay(final String payType){
        WeChatPayCallback wp=new WeChatPayCallback(this,payType);
        CallbackTask callbackTask=new CallbackTask(wp);
        callbackTask.execute(new Void[0]);
    }

    public void startWeChatH5Pay(final String payType){

            WeChatH5PayCallback wc=new WeChatH5PayCallback(this,payType);
            CallbackTask task=new CallbackTask(wc);
            task.execute(new Void[0]);
    }
}
