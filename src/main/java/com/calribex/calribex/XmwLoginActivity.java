/*
 * Shows the account name saved in the app's files directory, plus a button that starts HuiWanSDK
 * login and closes the screen.
 */
package com.calribex.calribex;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calribex.asynchttp.AsyncHttpConnection;
import com.calribex.data.XmwTimeData;
import com.evriVan.huiwanSdk.HuiWanSDK;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * XMW登录页：显示本机保存的账号，登录走SDK登录
 */
public class XmwLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and before any view is built, or it has
        // no effect; without the extra, the activity keeps its manifest theme.
        if (getIntent().hasExtra("themeStyle")) {
            setTheme(getIntent().getIntExtra("themeStyle", 0));
        }
        super.onCreate(savedInstanceState);
        // Portrait is used when the isLandScape extra is absent.
        setRequestedOrientation(getIntent().getBooleanExtra("isLandScape", false)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 40, 40, 40);
        TextView account = new TextView(this);
        try {
            // The file named by XmwTimeData.userFileName is read whole and parsed as JSON, and
            // only its name field is shown; optString gives an empty string when name is absent. A
            // missing file or malformed JSON is caught and leaves the label without a name.
            File file = new File(getFilesDir(), XmwTimeData.getInstance().userFileName);
            account.setText("账号：" + new JSONObject(AsyncHttpConnection.read(new FileInputStream(file))).optString("name"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        root.addView(account);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuiWanSDK.getInstance().login();
                finish();
            }
        });
        root.addView(login);
        setContentView(root);
    }
}
