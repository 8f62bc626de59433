/*
 * Builds SDK views in code. createLayout gives a LinearLayout with a rounded or square solid
 * background chosen by LAYOUT. createText gives a dark-text TextView with a fixed label chosen by
 * TEXT. loadBitmap looks images up by name in ImageCache. Sizes go through dip2px, which uses the
 * system density rather than a context.
 */
package com.sdk.inner.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 代码构建界面：底板、文字与图片
 */
public class uiUtils {

    public enum LAYOUT {LOADING_BG, LOGIN_BASE, OTHER, WEB_TITLE, WEB_BOTTOM, NOTICE}

    public enum TEXT {OTHER_TITLE, OTHER_URL1, OTHER_URL2, OTHER_QQ, OTHER_TEL}

    public static LinearLayout createLayout(LAYOUT type, Context context) {
        LinearLayout layout = new LinearLayout(context);
        GradientDrawable bg = new GradientDrawable();
        // Every type starts with an 8 dp radius; WEB_TITLE and WEB_BOTTOM reset it to 0 for square
        // edges.
        bg.setCornerRadius(dip2px(8));
        switch (type) {
            case LOADING_BG:
            case LOGIN_BASE:
            case NOTICE:
                bg.setColor(Color.WHITE);
                break;
            case WEB_TITLE:
                bg.setCornerRadius(0);
                bg.setColor(0xFF2D8CF0);
                break;
            case WEB_BOTTOM:
                bg.setCornerRadius(0);
                bg.setColor(0xFFDDDDDD);
                break;
            // Only OTHER reaches this branch, which gives a transparent background that keeps the
            // rounded corners.
            default:
                bg.setColor(Color.TRANSPARENT);
                break;
        }
        layout.setBackgroundDrawable(bg);
        return layout;
    }

    public static TextView createText(TEXT type, Context context) {
        TextView text = new TextView(context);
        text.setTextColor(0xFF333333);
        text.setGravity(Gravity.CENTER_VERTICAL);
        switch (type) {
            case OTHER_TITLE:
                text.setText("联系客服");
                // Overrides the vertical-only centering set above, so the title is centered both
                // ways.
                text.setGravity(Gravity.CENTER);
                break;
            case OTHER_URL1:
                text.setText("官方网站：");
                break;
            case OTHER_URL2:
                text.setText("android.sdk.example");
                break;
            case OTHER_QQ:
                text.setText("客服QQ：11111111");
                break;
            case OTHER_TEL:
                text.setText("客服电话：400-000-0000");
                break;
        }
        return text;
    }

    public static Bitmap loadBitmap(String name) {
        return ImageCache.getBitmaps().get(name);
    }

    /**
     * With density 1.5, 5 dp gives 7.5 + 0.5 = 8.0, which truncates to 8; the added 0.5 rounds
     * positive values to the nearest pixel.
     */
    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
