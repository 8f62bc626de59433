/*
 * Shows one agreement page in views built in code. A back button finishes the activity, a title
 * sits beside it, and a web view below fills the rest. The web view loads the user agreement or
 * the privacy policy address, chosen from the intent.
 */
package com.welrono.xmw.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 协议页面：xieyiTag 1 用户协议，2 隐私政策
 */
public class TZXieYiWebActivity extends Activity {
    private static final String USER_AGREEMENT_URL = "http://dl.sdkserver.example/xieyi/user_agreement.html";
    private static final String PRIVACY_URL = "http://dl.sdkserver.example/xieyi/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only 2 selects the privacy policy; a missing extra defaults to 1, and any other value
        // also shows the user agreement.
        boolean privacy = getIntent().getIntExtra("xieyiTag", 1) == 2;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText(privacy ? "隐私政策" : "用户协议");
        title.setTextSize(18);
        // Padding is in raw pixels, not dp, so the gap before the title changes with screen
        // density.
        title.setPadding(30, 0, 0, 0);
        bar.addView(title);
        root.addView(bar);
        WebView webView = new WebView(this);
        webView.loadUrl(privacy ? PRIVACY_URL : USER_AGREEMENT_URL);
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
