// Stand-in for the X5 web engine's CookieSyncManager: forwards to android.webkit.CookieSyncManager.
package com.tencent.smtt.sdk;

import android.content.Context;

public class CookieSyncManager {
    /**
     * Returns nothing here, unlike the X5 createInstance, which returns the instance it creates.
     */
    public static void createInstance(Context context) { android.webkit.CookieSyncManager.createInstance(context); }
}
