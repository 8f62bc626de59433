// Stand-in for the QQ open SDK's Tencent: asks the package manager whether QQ is installed; a share fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Every share reports onError at once, on the calling thread, with an empty UiError; the
        // real SDK hands the share to QQ.
        listener.onError(new UiError());
    }
}
