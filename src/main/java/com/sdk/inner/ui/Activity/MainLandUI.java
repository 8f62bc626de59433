package com.sdk.inner.ui.Activity;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 横屏支付界面：与竖屏相同的内容，商品信息与支付方式左右排列
 */
public class MainLandUI extends MainPortraitUI {

    interface LandDismissCallback extends PortraitDismissCallback {
    }

    MainLandUI(Context context, List payTypes, PortraitExitCallback exitCallback, LandDismissCallback dismissCallback) {
        super(context, payTypes, exitCallback, dismissCallback);
    }

    @Override
    int orientation() {
        return LinearLayout.HORIZONTAL;
    }
}
