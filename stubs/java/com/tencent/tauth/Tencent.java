// Stand-in for the QQ open SDK's Tencent: QQ is not installed here, so it says so and a share fails.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

    public boolean isQQInstalled(Context context) { return false; }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError());
    }
}
