/*
 * Builds the common frame of the account dialogs: a header row with back button, logo and close
 * button, placed above a body that each subclass supplies through createBody. Sizes come from
 * layout weights rather than fixed dimensions. onCreate installs the root layout. Helpers give
 * subclasses styled inputs, an orange submit button and 4:1 rows. cancelLogin closes the dialog
 * and reports a cancelled login with code -2.
 */
package com.sdk.inner.ui.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.uiUtils;

import java.util.Arrays;

/**
 * 账号登录弹窗基类
 */
public abstract class BaseLoginDialog extends BaseDialog {

    protected final float margin = 10.0f;
    protected LinearLayout closeButton;
    protected LinearLayout backButton;

    public BaseLoginDialog(Context context) {
        super(TYPE.LOGIN_DIALOG, context);
    }

    private LinearLayout createRootLayout(Context context) {
        // Header and body share the height 1 : 3.5, so the header gets 1/4.5 of it.
        float[] weights = new float[]{1.0f, 3.5f};
        LinearLayout rootLayout = uiUtils.createLayout(uiUtils.LAYOUT.LOGIN_BASE, context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bodyWrapper = new LinearLayout(context);
        bodyWrapper.setOrientation(LinearLayout.HORIZONTAL);
        bodyWrapper.setGravity(Gravity.CENTER);
        // With a weight sum of 9 and a body weight of 7, the body takes 7/9 of the width. Centre
        // gravity leaves 1/9 empty on each side.
        bodyWrapper.setWeightSum(9.0f);
        // createBody runs before createHeader, so closeButton and backButton are still null while
        // a subclass builds its body; wire them up only after onCreate.
        LinearLayout bodyLayout = createBody(context);
        bodyWrapper.addView(bodyLayout, getHorizontalParams(7.0f));

        rootLayout.addView(createHeader(context), getVerticalParams(weights[0]));
        rootLayout.addView(bodyWrapper, getVerticalParams(weights[1]));
        return rootLayout;
    }

    /**
     * 创建登录体层，由子类实现
     */
    protected abstract LinearLayout createBody(Context context);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createRootLayout(this.mContext), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @TargetApi(9)
    private LinearLayout createHeader(Context context) {
        // The back, logo and close columns split the width 1.5 : 7 : 1 out of 9.5.
        float[] columnWeights = new float[]{1.5f, 7.0f, 1.0f};
        // The back column's weight sum is 4.8. The button receives the first two weights and a
        // height weight of 1.0 + 1.3 = 2.3, so it fills the top 2.3/4.8 of the column.
        float[] backWeights = new float[]{1.0f, 1.3f, 2.5f};
        // Same scheme for the close column: the sum is 2.1 and the button's height weight is 0.3 +
        // 0.8 = 1.1.
        float[] closeWeights = new float[]{0.3f, 0.8f, 1.0f};

        LinearLayout headerColumn = new LinearLayout(context);
        headerColumn.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout backColumn = new LinearLayout(context);
        backColumn.setOrientation(LinearLayout.VERTICAL);
        backColumn.setWeightSum(sumWeights(backWeights));
        backButton = createButton("game_btn_back", Arrays.copyOfRange(backWeights, 0, 2), context);
        backColumn.addView(backButton, getVerticalParams(sumWeightsUpTo(backWeights, 2)));

        LinearLayout logoLayout = createButton("game_logo_land", new float[]{1.0f, 4.0f, 1.0f}, context);

        LinearLayout closeColumn = new LinearLayout(context);
        closeColumn.setOrientation(LinearLayout.VERTICAL);
        closeColumn.setWeightSum(sumWeights(closeWeights));
        closeButton = createButton("game_close_big", Arrays.copyOfRange(closeWeights, 0, 2), context);
        closeColumn.addView(closeButton, getVerticalParams(sumWeightsUpTo(closeWeights, 2)));

        headerColumn.addView(backColumn, getHorizontalParams(columnWeights[0]));
        headerColumn.addView(logoLayout, getHorizontalParams(columnWeights[1]));
        headerColumn.addView(closeColumn, getHorizontalParams(columnWeights[2]));
        return headerColumn;
    }

    protected EditText createInput(Context context, String hint, boolean password) {
        EditText input = new EditText(context);
        input.setHint(hint);
        input.setSingleLine(true);
        input.setTextSize(getTextSize(14));
        if (password) {
            // The text is shown masked; the stored value is unchanged.
            input.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        return input;
    }

    protected Button createSubmit(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(getTextSize(14));
        // A rounded solid fill replaces the default button background; the corner radius is in
        // pixels.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFEA501);
        bg.setCornerRadius(6.0f);
        button.setBackgroundDrawable(bg);
        return button;
    }

    /** 横排两个控件，宽度 4 : 1 */
    protected LinearLayout createRow(Context context, View first, View second) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(first, getHorizontalParams(4.0f));
        row.addView(second, getHorizontalParams(1.0f));
        return row;
    }

    /** 关闭账号界面即放弃登录 */
    protected void cancelLogin() {
        // The dialog is closed first, then the platform is told the login failed with code -2.
        ControlUI.getInstance().closeDialog();
        PlatformManager.getInstance().onLoginFailed(-2, "取消登录");
    }

    protected float sumWeights(float[] weights) {
        float sum = 0.0f;
        for (float w : weights) {
            sum += w;
        }
        return sum;
    }

    /**
     * Adds the first count entries; if count is larger than the array, it sums the whole array.
     * Example: {1.0, 1.3, 2.5} with count 2 gives 2.3.
     */
    protected float sumWeightsUpTo(float[] weights, int count) {
        float sum = 0.0f;
        for (float w : weights) {
            sum += w;
            if (--count <= 0) {
                break;
            }
        }
        return sum;
    }
}
