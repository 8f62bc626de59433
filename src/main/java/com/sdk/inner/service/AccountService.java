package com.sdk.inner.service;

import com.sdk.inner.base.DeviceInfo;
import com.sdk.inner.net.ApiResponse;
import com.sdk.inner.net.BaseService;
import com.sdk.inner.platform.PlatformManager;

import org.json.JSONObject;

/**
 * 账号服务：注册、登录、验证码、绑定手机、重置密码
 */
public class AccountService extends BaseService {

    /**
     * All these methods block on the network and throw on transport or JSON errors; callers must
     * check head's code themselves.
     */
    public ApiResponse register(String username, String password) throws Exception {
        // udid is read from config, so a call made before init's worker finishes sends no udid.
        return request("sdk.user.register", new JSONObject().put("username", username).put("password", password)
                .put("udid", PlatformManager.getInstance().getConfig().udid));
    }

    /**
     * 账号密码登录；password 也可以是发到该账号的验证码
     */
    public ApiResponse login(String account, String password, String appId) throws Exception {
        // appId goes inside data as well as in the form's appid field, together with the device's
        // OS version, maker and model.
        DeviceInfo device = DeviceInfo.getInstance();
        return request("sdk.user.login", new JSONObject().put("username", account).put("password", password)
                .put("appid", appId).put("udid", PlatformManager.getInstance().getConfig().udid)
                .put("osVersion", device.getOsVersion()).put("manufacturer", device.getManufacturer())
                .put("model", device.getModel()));
    }

    /** 发送验证码到账号绑定的手机或到手机号 */
    public ApiResponse sendCode(String target) throws Exception {
        // target may be an account name or a phone number.
        return request("sdk.user.sendCode", new JSONObject().put("target", target));
    }

    public ApiResponse bindPhone(String username, String phone, String code) throws Exception {
        return request("sdk.user.bindPhone", new JSONObject().put("username", username).put("phone", phone).put("code", code));
    }

    public ApiResponse resetPassword(String account, String password) throws Exception {
        return request("sdk.user.resetPassword", new JSONObject().put("username", account).put("password", password));
    }
}
