/*
 * Shows a full-screen dialog with the XMW text as soon as it is constructed, then dismisses it
 * 2000 ms later; the caller keeps no handle to it.
 */
package com.calribex.control;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 启动LOGO画面：全屏显示2秒后自动关闭
 */
public class LogoWindow {

    public LogoWindow(Context context) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView logo = new TextView(context);
        logo.setText("XMW");
        logo.setTextSize(48);
        logo.setTextColor(Color.WHITE);
        logo.setGravity(Gravity.CENTER);
        logo.setBackgroundColor(Color.parseColor("#FF1E2A3A"));
        dialog.setContentView(logo);
        // The layout is set after setContentView so the dialog fills the screen instead of
        // wrapping the text.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Because the dialog is not cancelable, the back key cannot close it early; only the
        // delayed dismiss does.
        dialog.setCancelable(false);
        dialog.show();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }
}
