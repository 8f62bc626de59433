/*
 * Shows a blocking notice whose text comes from the "msg" intent extra. Its single button closes
 * every activity through the application, and back is ignored, so the button is the only way out.
 */
package com.evriVan.huiwanSdk.huiwan.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evriVan.huiwanSdk.HuiWanSDKApplication;

/**
 * 防沉迷提示: shows the server's message; the only way on is to leave the game.
 */
public class DialogMActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout and views are looked up by name at runtime, so hw_dialog_activity, text_tip
        // and btn_exit must exist in the host package's resources.
        setContentView(getResources().getIdentifier("hw_dialog_activity", "layout", getPackageName()));
        TextView tip = findViewById(getResources().getIdentifier("text_tip", "id", getPackageName()));
        tip.setText(getIntent().getStringExtra("msg"));
        findViewById(getResources().getIdentifier("btn_exit", "id", getPackageName())).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HuiWanSDKApplication.getAppInstance().finishAll();
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
    }
}
