package com.sdk.inner.pay;

import android.content.Context;

public class UrlLauncher {
    Context context;
    public UrlLauncher(Context context){
        this.context=context;
    }

    /**
     * Both methods run their callback's request in the background and process the reply on the UI
     * thread.
     */
    public void openUrl(final String urlValue){
        OpenUrlCallback clb=new OpenUrlCallback(this,urlValue);
        CallbackTask task=new CallbackTask(clb);
        task.execute(new Void[0]);
    }

    public void openLink(final String linkStr) {
        OpenLinkCallback clb=new OpenLinkCallback(this,linkStr);
        CallbackTask task=new CallbackTask(clb);
        task.execute(new Void[0]);
    }
}
