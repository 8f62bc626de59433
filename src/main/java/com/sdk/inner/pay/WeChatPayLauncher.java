package com.sdk.inner.pay;

import android.app.Activity;
import android.content.Context;

public class WeChatPayLauncher {

    Activity activity;
    /**
     * A non-Activity context throws ClassCastException at construction, not when pay starts.
     */
    public WeChatPayLauncher(Context context){
        // 传入的context须为Activity
        activity=(Activity) context;
    }

    /**
     * Both entry points fetch the order in the background. The reply is processed on the UI thread
     * by their callbacks.
     */
    public void startWeChatPay(final String orderNo){
        WeChatPayCallback wp=new WeChatPayCallback(this,orderNo);
        CallbackTask callbackTask=new CallbackTask(wp);
        callbackTask.execute(new Void[0]);
    }

    public void startWeChatH5Pay(final String orderNo){

            WeChatH5PayCallback wc=new WeChatH5PayCallback(this,orderNo);
            CallbackTask task=new CallbackTask(wc);
            task.execute(new Void[0]);
    }
}
