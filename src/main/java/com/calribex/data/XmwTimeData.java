/*
 * Process-wide singleton holding mutable runtime state for device, channel, version and login; any
 * code may read or write its public fields directly.
 */
package com.calribex.data;

/**
 * 运行时数据：设备、渠道、版本与登录信息
 */
public class XmwTimeData {
    private static XmwTimeData instance;

    public String agent_id = "";
    public String IMEI = "";
    public String PackageName;
    public String PackageName_bak;
    /**
     * AsyncHttpConnection's Bget and Bpost send this value as the head_arg request header; it is
     * empty until assigned.
     */
    public String head_arg = "";
    public String OAppId;
    public String GameVersion;
    public String change_sdk = "1";
    public String change_pay;
    public String show_wxp;
    public String access_token = "";
    public String tftj_url;
    /**
     * These are default server addresses; because the fields are public, they can be replaced at
     * runtime.
     */
    public String ahost = "http://ahost.sdkserver.example";
    public String ohost = "http://ohost.sdkserver.example";
    public String exitImg;
    public String exitUrl;
    public String accountId = "";
    /**
     * Name of the file in the app's files directory from which XmwLoginActivity reads the saved
     * account.
     */
    public String userFileName = "";
    public String userFolderName = "";
    public String UDID = "";
    public String UID = "";
    public String account = "";
    public String sdkUserId = "";
    public int versionCode;
    public int good_rate;
    public int SDKVersion = 1;
    public boolean islandscape;
    public boolean isLoginShow;
    public boolean isonekey;
    public boolean isxmbpay;
    public boolean isSimpleSDK;

    public static XmwTimeData getInstance() {
        if (instance == null) {
            instance = new XmwTimeData();
        }
        return instance;
    }
}
