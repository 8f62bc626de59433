/*
 * Process-wide singleton holding server-sent flags and the current account as mutable public
 * strings. The flags start as "0" or "1"; the other strings start empty.
 */
package com.calribex.data;

/**
 * 服务端下发的配置与当前账号
 */
public class XmwConfigData {
    private static XmwConfigData instance;

    public String account = "";
    public String accountId = "";
    public String real_name_auth = "";
    public String force_real_name_auth = "";
    public String buoy = "0";
    public String changeUser = "1";
    public String deny_xmbpay = "0";
    public boolean isOld;

    public static XmwConfigData getInstance() {
        if (instance == null) {
            instance = new XmwConfigData();
        }
        return instance;
    }
}
