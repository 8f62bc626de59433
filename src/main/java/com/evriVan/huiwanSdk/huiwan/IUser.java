/*
 * Contract for an account plugin covering login, logout, real-name and role-data calls.
 * isSupportMethod reports by method name which of these the plugin implements.
 */
package com.evriVan.huiwanSdk.huiwan;

import com.evriVan.huiwanSdk.huiwan.param.UserGameData;

/**
 * 用户插件
 */
public interface IUser {
    void login();

    void loginCustom(String token);

    void switchLogin();

    void logout();

    void postGiftCode(String giftCode);

    void realNameRegister();

    void exit();

    void queryAntiAddiction();

    void submitExtraData(UserGameData roleData);

    boolean isSupportMethod(String method);
}
