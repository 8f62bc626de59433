/*
 * A lazily created singleton that picks one IUser implementation in initPlugin and forwards every
 * user call to it. These calls cover the login variants, logout, exit, gift codes, real-name
 * registration, anti-addiction queries and role data submission. Each forwarding method first
 * checks that initPlugin has run. If it has not, the method returns quietly, or returns false in
 * the case of isSupportMethod.
 */
package com.evriVan.huiwanSdk.huiwan.plugin;

import com.evriVan.huiwanSdk.huiwan.HuiWanMainSDK;
import com.evriVan.huiwanSdk.huiwan.IUser;
import com.evriVan.huiwanSdk.huiwan.PluginManager;
import com.sdk.inner.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.UserGameData;
import com.evriVan.huiwanSdk.huiwan.pay.UserPlugin;

/**
 * @Description: 用户插件管理
 * 转发登录、登出、数据上报等用户相关调用
 */
public class UserManager {
    private static UserManager instance = null;
    /**
     * Set only by initPlugin and null until then.
     */
    private IUser userPlugin;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private UserManager() {

    }

    /**
     * Calling this again replaces the current plugin, and either branch leaves userPlugin
     * non-null.
     */
    public void initPlugin(int userPlugin) {
        LogUtil.d("init plgUser");

        // 为 2 时直接使用默认登录实现，否则优先加载插件，加载不到再用默认实现
        if (userPlugin == 2) {
            LogUtil.d("userPlugin:" + userPlugin);
            this.userPlugin = new UserPlugin(HuiWanMainSDK.getInstance().getContext());
        } else {
            // Looks up slot 1 of PluginManager. The cast throws ClassCastException if the slot
            // holds something other than an IUser.
            this.userPlugin = (IUser) PluginManager.getInstance().getPlugin(1);
            if (this.userPlugin == null) {
                LogUtil.d("userPlugin: IUser 为空");
                this.userPlugin = new UserPlugin(HuiWanMainSDK.getInstance().getContext());
            }
        }
    }

    /**
     * If initPlugin has not run, the role data is dropped without being logged.
     */
    public void submitExtraData(UserGameData roleData) {
        if (userPlugin == null) {
            return;
        }
        LogUtil.d("submitExtraData:" + roleData);
        userPlugin.submitExtraData(roleData);
    }

    /**
     * Returns false before initPlugin, so callers cannot tell an uninitialized manager from a
     * method that is not supported.
     */
    public boolean isSupportMethod(String method) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin == null) {
            return;
        }
        LogUtil.d("login");
        userPlugin.login();
    }

    public void loginCustom(String token) {
        if (userPlugin == null) {
            return;
        }
        LogUtil.d("loginCustom");
        userPlugin.loginCustom(token);
    }

    public void switchLogin() {
        if (this.userPlugin == null) {
            return;
        }
        LogUtil.d("switchLogin");
        this.userPlugin.switchLogin();
    }

    public void postGiftCode(String giftCode) {
        if (this.userPlugin == null) {
            return;
        }
        LogUtil.d("postGiftCode");
        this.userPlugin.postGiftCode(giftCode);
    }

    public void logout() {
        if (userPlugin == null) {
            return;
        }
        LogUtil.d("logout");
        userPlugin.logout();
    }

    public void realNameRegister() {
        if (userPlugin == null) {
            return;
        }
        LogUtil.d("realNameRegister");
        userPlugin.realNameRegister();
    }

    public void exit() {
        if (userPlugin == null) {
            return;
        }
        LogUtil.d("exit");
        userPlugin.exit();
    }

    public void queryAntiAddiction() {
        if (userPlugin == null) {
            return;
        }
        LogUtil.d("queryAntiAddiction");
        userPlugin.queryAntiAddiction();
    }
}
