/*
 * After the HuiWanSDKApplication setup runs, creates the agreement store, the WeChat API object
 * for Constants.WX_APP_ID and the ad SDK, and keeps the first two in static fields for other
 * classes.
 */
package com.welrono.xmw.app;

import com.evriVan.huiwanSdk.HuiWanSDKApplication;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welrono.xmw.util.Constants;
import com.welrono.xmw.util.TTAdManagerHolder;
import com.welrono.xmw.util.TZSpStore;

public class MyApplication extends HuiWanSDKApplication {
    public static TZSpStore tzSpStore;
    public static IWXAPI api;

    @Override
    public void onCreate() {
        super.onCreate();
        tzSpStore = new TZSpStore(this);
        api = WXAPIFactory.createWXAPI(this, Constants.WX_APP_ID, true);
        TTAdManagerHolder.init(this);
    }
}
