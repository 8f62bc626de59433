/*
 * Subclasses the com.tencent.smtt.sdk WebView with only the attribute constructor that XML layout
 * inflation calls.
 */
package com.welrono.xmw.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * 游戏所在的X5 WebView
 */
public class MyX5WebView extends WebView {

    public MyX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
