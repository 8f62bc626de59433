package com.sdk.inner.platform;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.sdk.inner.ui.Activity.PayActivity;
import com.sdk.inner.ui.account.AccountView;
import com.sdk.inner.ui.account.ForgetPassDialog;
import com.sdk.inner.ui.account.ResetPassDialog;
import com.sdk.inner.ui.dialog.LoadingDialog;
import com.sdk.inner.ui.dialog.LoginDialog;
import com.sdk.inner.ui.notice.GroupNoticeDialog;
import com.sdk.inner.ui.pay.WechatPayDialog;
import com.sdk.inner.ui.webdialog.ShareDialog;

/**
 * 界面路由：当前只显示一个 SDK 弹窗（dialog），另有一个请求中的加载框
 */
public class ControlUI {

    public enum LOGIN_TYPE {LOGIN, TIP, REG, RESET, FORGET, Notice}

    public enum WEB_TYPE {USER, GAME, GIFT, SERVICE, NEWS, STRATEGY, ID_VERIFICATION, LOGIN_VERIFICATION, USER_AGREEMENT, SHARE}

    private static final ControlUI instance = new ControlUI();
    private static Handler handler;
    /**
     * At most one SDK dialog is tracked at a time; showDialog and openWeb replace it.
     */
    Dialog dialog;
    private LoadingDialog loading;

    public static ControlUI getInstance() {
        return instance;
    }

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static Handler getHandler() {
        return handler;
    }

    /** 关闭当前弹窗并显示新的 */
    public void showDialog(Dialog d) {
        // d.show() runs directly, so call this on the main thread.
        closeDialog();
        dialog = d;
        d.show();
    }

    /**
     * Every type other than FORGET, RESET and Notice opens AccountView with that type.
     */
    public void showLogin(Context context, LOGIN_TYPE type) {
        switch (type) {
            case FORGET:
                showDialog(new ForgetPassDialog(context));
                break;
            case RESET:
                showDialog(new ResetPassDialog(context));
                break;
            case Notice:
                showDialog(new GroupNoticeDialog(context));
                break;
            default:
                showDialog(new AccountView(context, type));
                break;
        }
    }

    /** 用账号密码登录（登录进度框） */
    public void login(String account, String password) {
        showDialog(new LoginDialog(PlatformManager.getInstance().getContext(), account, password));
    }

    public void openWeb(WEB_TYPE type) {
        // Replaces the tracked dialog without calling closeDialog first.
        dialog = new ShareDialog(PlatformManager.getInstance().getContext(), type);
        dialog.show();
    }

    public void openPayUrl(String url, String referer) {
        // Shown over the PayActivity currently on screen, not over the stored context.
        new WechatPayDialog(PayActivity.showing, url, referer).show();
    }

    public void closeDialog() {
        if (dialog != null) {
            PlatformManager.getInstance().runOnMainThread(new DismissTask(this));
        }
    }

    public void closeWebDialog() {
        closeDialog();
    }

    public void closeUserAgreement() {
        closeDialog();
    }

    public void onNoticeClosed() {
        closeDialog();
    }

    /** 网页支付关闭：上报结果码后关闭 */
    public void closeWithCode(int code) {
        // The code is reported before closing, with the fixed message 支付界面已关闭.
        sendResult(code);
        closeDialog();
    }

    public void sendResult(int code) {
        PlatformManager.getInstance().sendResult(code, "支付界面已关闭");
    }

    public void showLoading(Context context, String message) {
        // Only one loading box at a time: any previous one is dismissed first.
        dismissLoading();
        loading = new LoadingDialog(context, "请稍候", message);
        loading.show();
    }

    public void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
