package com.sdk.inner.base;

import java.util.List;

/**
 * 渠道会话状态：初始化参数、设备信息、当前账号与登录结果
 */
public class SdkConfig {
    public String appId;
    public String appSecret;
    public String channel;
    public String udid;
    public String androidId;
    public String sid;
    public String account;
    public String password;
    public String registerAccount;
    public String registerPassword;
    public String nickName;
    public String qqGroupKey;
    public String header;
    /** 渠道登录结果 JSON：uid, username, token */
    public String loginResult;
    public boolean hasTip;
    public boolean confirmOnly;
    /**
     * Cleared by PlatformManager.pay for each new order, and set once a pay link has been handed
     * to the system browser.
     */
    public boolean payLaunched;
    public PayParam payParam;
    public List<User> accounts;
    public List<User> userList;
    public User user;
    public FloatMenuConfig floatMenuConfig;
    /**
     * Starts non-null, unlike the other object fields, which stay null until set.
     */
    public TrueNameInfo trueNameInfo = new TrueNameInfo();
}
