/*
 * Gives the game one lazily created wrapper whose methods pass each call straight to a single
 * HuiWanSdkManager. Setup, the privacy dialog, lifecycle forwarding, login, payment, sharing and
 * data submission all share that one manager, and the wrapper keeps no other state. Values the
 * manager returns, such as the order string and the login and exit flags, are handed back
 * unchanged.
 */
package com.evriVan.huiwanSdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainTools;
import com.evriVan.huiwanSdk.huiwan.PrivacyListener;
import com.evriVan.huiwanSdk.huiwan.base.HuiWanSdkManager;
import com.evriVan.huiwanSdk.huiwan.param.OrderParams;
import com.evriVan.huiwanSdk.huiwan.param.PayParams;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.utils.SharedPrefsHelper;

public class HuiWanSDK {
    private static HuiWanSDK instance;
    private HuiWanSdkManager sdk;

    private HuiWanSDK() {
        // The manager reference is set once here, so every later call on this wrapper reaches the
        // same manager object.
        sdk = HuiWanSdkManager.getInstance();
    }

    public static HuiWanSDK getInstance() {
        if (instance == null) {
            instance = new HuiWanSDK();
        }
        return instance;
    }


    /**
     * 奇麟初始化方法
     */
    public void applicationInit(Context application) {
        String yd_qilin_id = HuiWanMainTools.getMetaData(application, "YD_QILIN_ID");
        // If the YD_QILIN_ID meta-data value is missing or empty, the shared-preferences read is
        // skipped and the method does nothing.
        if(!TextUtils.isEmpty(yd_qilin_id)){
            new SharedPrefsHelper(application,"data").getString("oaid", "");
        }
    }

    /**
     * SDK初始化方法
     *
     * @param context 游戏的Activity
     */
    public void init(Activity context, Boolean isDebug, String sdkId, String sdkKey) {
        sdk.init(context, isDebug, sdkId, sdkKey);
    }

    /**
     * 显示隐私协议弹窗
     */
    public void privacyDialog(Activity context, final PrivacyListener privacyListener) {
        sdk.checkPrivacyPolicy(context, privacyListener);
    }

    /**
     * 生命周期回调转发给SDK
     */
    public void sdkonActivityResult(int requestCode, int responseCode, Intent data) {
        sdk.onActivityResult(requestCode, responseCode, data);
    }

    /**
     * Each sdkon method passes its arguments unchanged to the matching manager handler and adds no
     * checks, so a null Context or Intent reaches the manager as given.
     */
    public void sdkonStart(Context context) {
        sdk.onStart(context);
    }

    public void sdkonRestart(Context context) {
        sdk.onRestart(context);
    }

    public void sdkonResume(Context context) {
        sdk.onResume(context);
    }

    public void sdkonStop(Context context) {
        sdk.onStop(context);
    }

    public void sdkonPause(Context context) {
        sdk.onPause(context);
    }

    public void sdkonDestroy(Context context) {
        sdk.onDestroy(context);
    }

    public void sdkonNewIntent(Intent intent) {
        sdk.onNewIntent(intent);
    }

    /**
     * 退出SDK
     */
    public void sdkExit() {
        sdk.cleanup();
    }

    public boolean isSupportExit() {
        return sdk.isExitEnabled();
    }

    /**
     * 强制切换账号方法
     */
    public void switchLogin() {
        sdk.switchLogin();
    }

    /**
     * 登陆方法
     */
    public void login() {
        sdk.login();
    }

    /**
     * 带参数的登录
     */
    public void login(String param) {
        // The string goes as-is to loginWithParams, while the no-argument login overload uses a
        // separate manager call.
        sdk.loginWithParams(param);
    }

    /**
     * 账号注销功能
     */
    public void logout() {
        sdk.logout();
    }

    /**
     * 实名认证
     */
    public void realName() {
        sdk.openRealName();
    }

    /**
     * 充值下单
     */
    public String order(OrderParams params) {
        // The order string comes back exactly as createOrder returns it, including null.
        return sdk.createOrder(params);
    }

    /**
     * 充值支付方法
     */
    public void pay(PayParams params, boolean mobileScreenOri) {
        // The screen-orientation flag travels with the pay parameters to the manager and is not
        // interpreted here.
        sdk.pay(params, mobileScreenOri);
    }

    /**
     * 设置SDK回调监听
     */
    public void setListener(HuiWanSDKListener listener) {
        sdk.setSDKListener(listener);
    }

    /**
     * 分享
     */
    public void share(ShareParams params) {
        sdk.share(params);
    }

    /**
     * 是否已经登陆
     */
    public boolean isLogging() {
        return sdk.isLogging();
    }

    /**
     * 提交用户信息
     */
    public void submitGame(UserGameData params) {
        sdk.submitExtraData(params);
    }

    public void runOnMainThread(Runnable runnable) {
        // Scheduling onto the main thread is left to the manager; this wrapper only hands the
        // Runnable over.
        sdk.runOnMainThread(runnable);
    }

}
