/*
 * Base for SDK dialogs. On creation it removes the title bar, sizes the window from the screen's
 * shorter side according to the dialog type, and makes the window background transparent.
 * Subclasses build their content with the weight-based layout helpers. getTextSize scales fonts
 * from the width computed here, so it depends on onCreate having run first.
 */
package com.sdk.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

/**
 * SDK 弹窗基类：按类型决定大小（mWidth、mHeight，像素），并提供按权重布局的辅助方法
 */
public abstract class BaseDialog extends Dialog {

    public enum TYPE {LOADING_DIALOG, LOGIN_DIALOG, ID_VERIFICATION, FLOAT_WEB, NOTICE}

    public Context mContext;
    protected int mWidth;
    protected int mHeight;
    private final TYPE type;

    public BaseDialog(TYPE type, Context context) {
        super(context);
        this.type = type;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so subclasses
        // must call super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The shorter side is the same in portrait and landscape, so the dialog size does not
        // change when the screen rotates.
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        switch (type) {
            case LOADING_DIALOG:
                // For example, a shortSide of 1080 gives 864 × 259 px, since 259.2 is truncated.
                mWidth = (int) (shortSide * 0.8f);
                mHeight = (int) (mWidth * 0.3f);
                break;
            case FLOAT_WEB:
                mWidth = dm.widthPixels;
                mHeight = dm.heightPixels;
                break;
            default:
                // This covers every other type, including LOGIN_DIALOG, ID_VERIFICATION and
                // NOTICE. A shortSide of 1080 gives 972 × 777 px, since 777.6 is truncated.
                mWidth = (int) (shortSide * 0.9f);
                mHeight = (int) (mWidth * 0.8f);
                break;
        }
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(mWidth, mHeight);
    }

    /** 居中的图片，图片占 (weight - 1) / weight 的高度 */
    protected LinearLayout buildLeftButton(String img, float weight, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // With weightSum set to weight, the children can sum to less than that. The leftover
        // 1/weight of the height stays empty, and CENTER splits it above and below the image.
        layout.setWeightSum(weight);
        layout.addView(createImage(img, context), getVerticalParams(weight - 1));
        return layout;
    }

    /** 竖排：weights[1] 为图片，其余为空白 */
    protected LinearLayout createButton(String img, float[] weights, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // For example, weights {1, 2, 1} put the image in the middle half of the height. With
        // fewer than two weights, no image is added.
        for (int i = 0; i < weights.length; i++) {
            layout.addView(i == 1 ? createImage(img, context) : new View(context), getVerticalParams(weights[i]));
        }
        return layout;
    }

    private ImageView createImage(String img, Context context) {
        ImageView image = new ImageView(context);
        image.setImageBitmap(uiUtils.loadBitmap(img));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return image;
    }

    protected LayoutParams getHorizontalParams(float weight) {
        return new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
    }

    protected LayoutParams getVerticalParams(float weight) {
        return new LayoutParams(LayoutParams.MATCH_PARENT, 0, weight);
    }

    /** 按弹窗宽度（以 360dp 为基准）缩放的字号 */
    protected float getTextSize(float size) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // size * mWidth is computed in float. For example, size 16, mWidth 972 and density 3 give
        // 16 × 972 / 3 / 360 = 14.4. Before onCreate, mWidth is 0, so the result is 0.
        return size * mWidth / dm.density / 360f;
    }
}
