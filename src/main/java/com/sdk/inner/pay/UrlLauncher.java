/*
 * Offers two entry points that each run one callback for a pay type on a new CallbackTask: openUrl
 * runs OpenUrlCallback and openLink runs OpenLinkCallback. Both callbacks receive this launcher.
 */
package com.sdk.inner.pay;

import android.content.Context;

public class UrlLauncher {
    Context context;
    public UrlLauncher(Context context){
        this.context=context;
    }

    public void openUrl(final String payType){
        OpenUrlCallback clb=new OpenUrlCallback(this,payType);
        CallbackTask task=new CallbackTask(clb);
        task.execute(new Void[0]);
    }

    public void openLink(final String payType) {
        OpenLinkCallback clb=new OpenLinkCallback(this,payType);
        CallbackTask task=new CallbackTask(clb);
        task.execute(new Void[0]);
    }
}
