/*
 * Verifies an account for a password reset in two steps. The code button stores the account and
 * send time in ImageCache, starts a countdown, and starts a send-code thread. The next button runs
 * AuthTask on a background thread with the account, the code and appId. pendingKey and START_TIME
 * are static, so they survive closing and reopening this dialog. The send thread reports errors by
 * storing message and posting what 3 to handler.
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

import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.ImageCache;

import java.util.Timer;

/**
 * 忘记密码：账号 + 验证码（120 秒内不能重发）验证账号，通过后进入重置密码
 */
public class ForgetPassDialog extends BaseLoginDialog implements View.OnClickListener {
    final Handler handler = new ForgetPassHandler(this);
    String message;
    Timer countdownTimer;
    private EditText accountInput;
    private EditText codeInput;
    private Button codeButton;
    private Button nextButton;
    private TextView contactText;

    public ForgetPassDialog(Context context) {
        super(context);
    }

    @Override
    protected LinearLayout createBody(Context c) {
        LinearLayout body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        accountInput = createInput(c, "请输入账号", false);
        codeInput = createInput(c, "请输入验证码", false);
        codeButton = createSubmit(c, "获取验证码");
        nextButton = createSubmit(c, "下一步");
        contactText = new TextView(c);
        contactText.setText("联系客服");
        body.addView(accountInput, getVerticalParams(1));
        body.addView(createRow(c, codeInput, codeButton), getVerticalParams(1));
        body.addView(nextButton, getVerticalParams(1));
        body.addView(contactText, getVerticalParams(1));
        return body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All five views share one onClick, which tells them apart by identity.
        for (View v : new View[]{backButton, closeButton, codeButton, nextButton, contactText}) {
            v.setOnClickListener(this);
        }
        setOnDismissListener(new DismissListener(this));
        setCancelable(false);
    }

    void dismissLoading() {
        ControlUI.getInstance().dismissLoading();
    }

    /**
     * Zero or below re-enables the button. For example, 118 shows 118秒 and keeps the button
     * disabled.
     */
    static void updateCountdown(ForgetPassDialog dialog, int seconds) {
        dialog.codeButton.setEnabled(seconds <= 0);
        dialog.codeButton.setText(seconds > 0 ? seconds + "秒" : "获取验证码");
    }

    @Override
    public void onClick(View v) {
        final String account = accountInput.getText().toString().trim();
        // Back, close and contact are checked before the account, so they work even when the field
        // is empty.
        if (v == backButton) {
            ControlUI.getInstance().showLogin(mContext, ControlUI.LOGIN_TYPE.LOGIN);
        } else if (v == closeButton) {
            cancelLogin();
        } else if (v == contactText) {
            ControlUI.getInstance().showDialog(new ContactDialog(mContext));
        } else if (TextUtils.isEmpty(account)) {
            Toast.makeText(mContext, "请输入账号", Toast.LENGTH_SHORT).show();
        } else if (v == codeButton) {
            // Remembers which account the code was sent to; Next is refused for any other account.
            ImageCache.pendingKey = account;
            ImageCache.START_TIME = System.currentTimeMillis();
            countdownTimer = new Timer();
            // The first tick runs at once, then every 1000 ms on the Timer's thread.
            countdownTimer.schedule(new ForgetCountdownTask(this), 0, 1000);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The typed account is sent as the target of the code.
                        ApiResponse response = PlatformManager.getInstance().getApi().sendCode(account);
                        if (response.head.optInt("code") != 1) {
                            message = response.head.optString("msg");
                            handler.sendEmptyMessage(3);
                        }
                    } catch (Exception e) {
                        message = "发送验证码出错!";
                        handler.sendEmptyMessage(3);
                    }
                }
            }).start();
        } else if (!account.equals(ImageCache.pendingKey) || TextUtils.isEmpty(codeInput.getText())) {
            Toast.makeText(mContext, "请先获取并输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            ControlUI.getInstance().showLoading(mContext, "正在验证...");
            new Thread(new AuthTask(this, account, codeInput.getText().toString().trim(),
                    PlatformManager.getInstance().getConfig().appId)).start();
        }
    }
}
