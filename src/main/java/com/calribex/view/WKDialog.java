/*
 * Builds, in code, a bold title, a message and a row of two equal-width buttons. Callers may
 * change the button texts and must attach click listeners, then call show.
 */
package com.calribex.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示框：标题、内容和左右两个按钮
 */
public class WKDialog extends Dialog {
    /**
     * The buttons are kept as fields so the setters can change their text and listeners after
     * construction.
     */
    private final Button negativeButton;
    private final Button positiveButton;

    public WKDialog(Activity activity, String title, String msg) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 20);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        TextView msgView = new TextView(activity);
        msgView.setText(msg);
        msgView.setPadding(0, 20, 0, 20);
        negativeButton = new Button(activity);
        negativeButton.setText("取消");
        positiveButton = new Button(activity);
        positiveButton.setText("确定");
        LinearLayout buttons = new LinearLayout(activity);
        // Width 0 with weight 1 splits the row equally; the negative button sits on the left and
        // the positive one on the right.
        buttons.addView(negativeButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(positiveButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(titleView);
        root.addView(msgView);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * This replaces the default texts 取消 and 确定.
     */
    public void setButtonText(String negativeText, String positiveText) {
        negativeButton.setText(negativeText);
        positiveButton.setText(positiveText);
    }

    /**
     * A new listener replaces the previous one. The buttons do not close the dialog by themselves,
     * so the listener must call dismiss if the dialog should close.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    /**
     * Sets the listener for the left, negative button; it follows the same rule as
     * setPositiveButton.
     */
    public void setNegitiveButton(View.OnClickListener listener) {
        negativeButton.setOnClickListener(listener);
    }
}
