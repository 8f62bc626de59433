/*
 * Small, non-dimming dialog that shows an XMW label in the top-left corner; constructing it does
 * not show it.
 */
package com.calribex.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 悬浮窗：停在屏幕左上角，不挡住游戏的触摸
 */
public class FloatDialog extends Dialog {

    public FloatDialog(Activity activity) {
        super(activity);
        // This must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView icon = new TextView(activity);
        icon.setText("XMW");
        icon.setTextColor(Color.WHITE);
        icon.setBackgroundColor(Color.parseColor("#FFE65100"));
        icon.setPadding(20, 20, 20, 20);
        setContentView(icon);
        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        // NOT_TOUCH_MODAL passes touches outside the dialog to the window behind it, so the game
        // stays usable while the dialog is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
