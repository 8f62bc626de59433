/*
 * Initializes TTAdSdk with Constants.TTAD_APPID and the app's label as its name. get returns the
 * SDK's manager, so init has to run first, as it does in MyApplication.onCreate.
 */
package com.welrono.xmw.util;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * 穿山甲广告SDK的初始化与管理器
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(Constants.TTAD_APPID)
                .appName(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString())
                .build());
    }

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
