// Stand-in for Pangle's TTAdSdk: set up once, hands out the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    /**
     * Context and config are ignored here; the real SDK sets itself up from them.
     */
    public static TTAdManager init(Context context, TTAdConfig config) { return MANAGER; }

    public static TTAdManager getAdManager() { return MANAGER; }
}
