/*
 * Shows a loading box and, on creation, starts SessionSetupTask on a new thread with the
 * constructor's account and password. startLogin makes a synchronous login call. On success it
 * stores the token, the user, the saved-account list, the float-menu settings and a JSON login
 * result in the shared SdkConfig, then records the uid in UserSession. In every case it posts the
 * outcome to handler, with resultMessage holding the text to show.
 */
package com.sdk.inner.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.sdk.inner.base.FloatMenuConfig;
import com.sdk.inner.base.SdkConfig;
import com.sdk.inner.base.User;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.user.UserSession;
import com.sdk.inner.util.AccountStorage;

import org.json.JSONObject;

/**
 * 登录进度框：后台登录，结果经 handler 回到主线程
 */
public class LoginDialog extends LoadingDialog {
    final SdkConfig config = PlatformManager.getInstance().getConfig();
    final Handler handler = new LoginResultHandler(this);
    String resultMessage = "";
    private final String account;
    private final String password;

    public LoginDialog(Context context, String account, String password) {
        super(context, account, "正在登录...");
        this.account = account;
        this.password = password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Thread(new SessionSetupTask(this, account, password)).start();
    }

    /** 用本框的账号密码登录（config 中的可能已被其他界面清空）；成功时发送 successWhat，失败发送 0 */
    void startLogin(int successWhat) {
        int what = 0;
        try {
            ApiResponse response = PlatformManager.getInstance().getApi().login(account, password, config.appId);
            resultMessage = response.head.optString("msg");
            if (response.head.optInt("code") == 1) {
                JSONObject body = response.body;
                // getString throws when uid or token is missing; the catch then runs with what
                // still 0.
                String uid = body.getString("uid");
                config.sid = body.getString("token");
                config.user = new User(account, password, body.optInt("tip") == 1);
                // The account is removed before add, which leaves the new User at the end of the
                // list before the list is written back to storage.
                AccountStorage.removeAccount(context, config.accounts, account);
                config.accounts.add(config.user);
                AccountStorage.save(context, config.accounts);
                JSONObject flags = body.optJSONObject("float");
                // A missing or non-object float field clears any earlier menu config.
                config.floatMenuConfig = flags == null ? null : new FloatMenuConfig(flags);
                // For example, the result is {"uid":"1001","username":"abc","token":"t1"}.
                config.loginResult = new JSONObject().put("uid", uid).put("username", account)
                        .put("token", config.sid).toString();
                UserSession.setCurrentUid(uid);
                UserSession.recordLogin(uid);
                what = successWhat;
            }
        } catch (Exception e) {
            LogUtil.e("login:" + e.getMessage());
            // This replaces any server message already read, so the UI shows a generic error.
            resultMessage = "登录出错!";
        }
        handler.sendEmptyMessage(what);
    }

    /** 登录完成：本次的账号密码提示已用过 */
    void finishLogin() {
        config.hasTip = false;
        PlatformManager.getInstance().setLoggedIn(true);
    }
}
