/*
 * Builds a small untitled loading dialog entirely in code. It shows a spinner and a "please wait"
 * label side by side, and needs no layout resources; callers show and dismiss it.
 */
package com.calribex.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示
 */
public class XmwProgressDialog extends Dialog {

    public XmwProgressDialog(Activity activity) {
        super(activity);
        // The title feature must be requested before setContentView, because Android throws if a
        // window feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(40, 30, 40, 30);
        root.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("请稍候...");
        text.setPadding(30, 0, 0, 0);
        root.addView(text);
        setContentView(root);
    }
}
