/*
 * Asks for a new password for the account held in the shared config, which is shown read-only at
 * the top. It runs ResetPassTask on a background thread, with a handler created for this dialog.
 * Back returns to the forget-password step, and close cancels the login.
 */
package com.sdk.inner.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;

/**
 * 重置密码：为验证过的账号设置新密码，成功后用新密码登录
 */
public class ResetPassDialog extends BaseLoginDialog implements View.OnClickListener {
    final Handler handler = new ResetPassHandler(this);
    /**
     * This is the shared SdkConfig; createBody reads its account field.
     */
    final SdkConfig accountInfo = PlatformManager.getInstance().getConfig();
    String errorMsg;
    private EditText passwordInput;
    private Button okButton;

    public ResetPassDialog(Context context) {
        super(context);
    }

    @Override
    protected LinearLayout createBody(Context c) {
        LinearLayout body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        TextView account = new TextView(c);
        // The account is read once, when the body is built; a later change to config.account is
        // not shown.
        account.setText("账号：" + accountInfo.account);
        passwordInput = createInput(c, "请输入新密码", true);
        okButton = createSubmit(c, "确定");
        body.addView(account, getVerticalParams(1));
        body.addView(passwordInput, getVerticalParams(1));
        body.addView(okButton, getVerticalParams(1));
        return body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        setOnDismissListener(new ResetPassDismissListener(this));
        setCancelable(false);
    }

    void hideLoading() {
        ControlUI.getInstance().dismissLoading();
    }

    @Override
    public void onClick(View v) {
        // The password is trimmed, so a password made only of spaces is rejected as empty.
        String password = passwordInput.getText().toString().trim();
        if (v == backButton) {
            // Back returns to the forget-password step, not to the login screen.
            ControlUI.getInstance().showLogin(mContext, ControlUI.LOGIN_TYPE.FORGET);
        } else if (v == closeButton) {
            cancelLogin();
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else {
            // The loading box is shown before the thread starts, so it is visible while the task
            // runs.
            ControlUI.getInstance().showLoading(mContext, "正在重置...");
            new Thread(new ResetPassTask(this, password)).start();
        }
    }
}
