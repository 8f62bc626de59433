/*
 * Lets the user bind a phone number. One button requests a code and starts a one-second countdown;
 * the other runs BindPhoneTask on a background thread with the phone and code. The send-code
 * thread reports failure by storing the server message in errorMsg and posting what 3 to handler.
 * Closing goes through dismiss, where BindDismissListener runs.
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
import android.widget.Toast;

import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.ImageCache;

import java.util.Timer;

/**
 * 绑定手机：手机号 + 验证码；关闭后登录结果才上报
 */
public class BindPhoneDialog extends BaseLoginDialog implements View.OnClickListener {
    final Handler handler = new BindPhoneHandler(this);
    String errorMsg;
    /**
     * Holds the countdown Timer started by the most recent code request.
     */
    Timer timer;
    private EditText phoneInput;
    private EditText codeInput;
    private Button codeButton;
    private Button bindButton;

    public BindPhoneDialog(Context context) {
        super(context);
    }

    @Override
    protected LinearLayout createBody(Context c) {
        LinearLayout body = new LinearLayout(c);
        body.setOrientation(LinearLayout.VERTICAL);
        phoneInput = createInput(c, "请输入手机号", false);
        codeInput = createInput(c, "请输入验证码", false);
        codeButton = createSubmit(c, "获取验证码");
        bindButton = createSubmit(c, "绑定");
        body.addView(phoneInput, getVerticalParams(1));
        body.addView(createRow(c, codeInput, codeButton), getVerticalParams(1));
        body.addView(bindButton, getVerticalParams(1));
        return body;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There is no back button here; with setCancelable(false), the close button is the only
        // way out.
        backButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(this);
        codeButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        setOnDismissListener(new BindDismissListener(this));
        setCancelable(false);
    }

    void hideLoading() {
        ControlUI.getInstance().dismissLoading();
    }

    void showCountdown(int seconds) {
        // Zero or below re-enables the button and restores its label. For example, 45 shows 45秒
        // and keeps the button disabled.
        codeButton.setEnabled(seconds <= 0);
        codeButton.setText(seconds > 0 ? seconds + "秒" : "获取验证码");
    }

    @Override
    public void onClick(View v) {
        // phone is final so that the send-code thread can capture it.
        final String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (v == closeButton) {
            dismiss();
        } else if (TextUtils.isEmpty(phone) || (v == bindButton && TextUtils.isEmpty(code))) {
            Toast.makeText(mContext, "请输入手机号和验证码", Toast.LENGTH_SHORT).show();
        } else if (v == codeButton) {
            // The send time is recorded and the countdown starts before the server answers. A
            // failed send is reported later through handler.
            ImageCache.codeSendTime = System.currentTimeMillis();
            timer = new Timer();
            // With a delay of 0 and a period of 1000 ms, the first tick runs at once and then once
            // per second on the Timer's own thread.
            timer.schedule(new BindCountdownTask(this), 0, 1000);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        ApiResponse response = PlatformManager.getInstance().getApi().sendCode(phone);
                        // Only a code other than 1 is reported; a successful send posts nothing.
                        if (response.head.optInt("code") != 1) {
                            errorMsg = response.head.optString("msg");
                            handler.sendEmptyMessage(3);
                        }
                    } catch (Exception e) {
                        errorMsg = "发送验证码出错!";
                        handler.sendEmptyMessage(3);
                    }
                }
            }).start();
        } else {
            ControlUI.getInstance().showLoading(mContext, "正在绑定...");
            new Thread(new BindPhoneTask(this, phone, code)).start();
        }
    }
}
