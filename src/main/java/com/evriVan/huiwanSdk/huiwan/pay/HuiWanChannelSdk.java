/*
 * Subclasses the channel SDK's PlatformDelegate so plugins can reach its wd* methods through one
 * shared instance. It also registers itself as that SDK's ChannelListener. Each channel result is
 * then forwarded to HuiWanMainSDK, translated into the game listener's codes.
 */
package com.evriVan.huiwanSdk.huiwan.pay;

import android.app.Activity;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.sdk.ChannelListener;
import com.sdk.inner.log.LogUtil;
import com.sdk.inner.platform.PlatformDelegate;

/**
 * 渠道SDK桥: the default plugins reach the channel SDK through it, and it maps the channel's
 * results onto the HuiWanSDKListener codes.
 */
public class HuiWanChannelSdk extends PlatformDelegate implements ChannelListener {
    private static HuiWanChannelSdk instance;
    private String appId = "";

    public static HuiWanChannelSdk getInstance() {
        if (instance == null) {
            instance = new HuiWanChannelSdk();
        }
        return instance;
    }

    /**
     * The listener is set before wdInital so the init result and all later callbacks reach this
     * object; appId stays "" until init runs.
     */
    public void init(Activity activity, String appId, String appKey) {
        this.appId = appId;
        wdSetListener(this);
        wdInital(activity, appId, appKey);
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public void onInit() {
        HuiWanMainSDK.getInstance().onInit();
    }

    @Override
    public void onLoginSuccess(String loginResult) {
        HuiWanMainSDK.getInstance().onLoginSuccess(loginResult);
    }

    @Override
    public void onLoginFailed(int code, String msg) {
        // The channel's code is dropped, so every login or register failure reaches the game as
        // -30.
        HuiWanMainSDK.getInstance().onResult(-30, msg);
    }

    @Override
    public void onLogout() {
        HuiWanMainSDK.getInstance().onLogout();
    }

    @Override
    public void onPaySuccess(String orderId) {
        HuiWanMainSDK.getInstance().onPaySuccess(orderId);
    }

    @Override
    public void onResult(int code, String msg) {
        // Example: -3 becomes -50 (pay failed), -152 becomes 60 (pay cancelled) and -6 becomes 80
        // (share failed). Any other code, such as -5 for a failed role upload, is only logged and
        // never reaches the game.
        if (code == -3) {
            HuiWanMainSDK.getInstance().onResult(-50, msg);
        } else if (code == -152) {
            HuiWanMainSDK.getInstance().onResult(60, msg);
        } else if (code == -6) {
            HuiWanMainSDK.getInstance().onResult(80, msg);
        } else {
            LogUtil.e("channel result " + code + ": " + msg);
        }
    }
}
