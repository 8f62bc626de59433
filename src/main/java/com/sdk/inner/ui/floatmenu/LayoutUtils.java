/*
 * Converts dip to pixels with the given context's display density, rounding by adding 0.5 before
 * truncating, and builds plain FrameLayout parameters.
 */
package com.sdk.inner.ui.floatmenu;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Size helpers of the float menu.
 */
class LayoutUtils {

    static int dip2px(float dip, Context context) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static FrameLayout.LayoutParams frameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }
}
