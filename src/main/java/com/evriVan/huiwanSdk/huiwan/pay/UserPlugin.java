/*
 * Default account plugin that maps each IUser call onto the shared HuiWanChannelSdk's wd* methods.
 * The exceptions are exit, which notifies HuiWanMainSDK directly, and postGiftCode and
 * queryAntiAddiction, which only log.
 */
package com.evriVan.huiwanSdk.huiwan.pay;

import android.content.Context;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.IUser;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.sdk.inner.log.LogUtil;

import java.util.Arrays;

/**
 * 默认用户插件: the channel SDK's account functions.
 */
public class UserPlugin implements IUser {
    /**
     * Entries must equal IUser method names exactly; postGiftCode and queryAntiAddiction are
     * absent, in line with their log-only bodies.
     */
    private static final String[] SUPPORTED = {"login", "loginCustom", "switchLogin", "logout",
            "realNameRegister", "submitExtraData", "exit"};
    /**
     * Taken from the singleton when the plugin is built, so the plugin and HuiWanMainSDK.init use
     * the same channel object.
     */
    private final HuiWanChannelSdk channel = HuiWanChannelSdk.getInstance();

    public UserPlugin(Context context) {
    }

    @Override
    public void login() {
        channel.wdLogin();
    }

    // 渠道登录不带参数
    @Override
    public void loginCustom(String token) {
        channel.wdLogin();
    }

    @Override
    public void switchLogin() {
        channel.wdSwitchLogin();
    }

    @Override
    public void logout() {
        channel.wdLogout();
    }

    @Override
    public void postGiftCode(String giftCode) {
        LogUtil.d("postGiftCode not supported");
    }

    @Override
    public void realNameRegister() {
        channel.wdIDVerification();
    }

    // 渠道没有退出界面，直接通知游戏退出
    @Override
    public void exit() {
        HuiWanMainSDK.getInstance().onExit();
    }

    @Override
    public void queryAntiAddiction() {
        LogUtil.d("queryAntiAddiction not supported");
    }

    @Override
    public void submitExtraData(UserGameData roleData) {
        // Role fields go to the channel in this order, with serverID as text and an empty last
        // argument; userID, dataType and the other fields are not sent.
        channel.wdSubExtraData(roleData.getRoleID(), roleData.getRoleName(), roleData.getRoleLevel(),
                String.valueOf(roleData.getServerID()), roleData.getServerName(), roleData.getgMoney(),
                roleData.getPayLevel(), "");
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Exact, case-sensitive match: "logout" gives true, while "Logout" and "postGiftCode" give
        // false.
        return Arrays.asList(SUPPORTED).contains(method);
    }
}
