/*
 * Dialog containing a WebView that starts loading the given URL at construction, plus a close
 * button that dismisses it.
 */
package com.calribex.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 网络公告：显示公告页面
 */
public class NoticeDialog extends Dialog {

    public NoticeDialog(Activity activity, String url) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(activity);
        webView.loadUrl(url);
        // A height of 0 with weight 1 lets the WebView take all the space left above the close
        // button.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        // The content is fixed at 900 px tall and full width, which limits how much space the
        // WebView can take.
        setContentView(root, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 900));
    }
}
