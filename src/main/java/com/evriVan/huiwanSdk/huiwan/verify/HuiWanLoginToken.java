package com.evriVan.huiwanSdk.huiwan.verify;

/**
 * A login verified by the HuiWan server (us.login.check). Built empty when the answer is
 * missing, or with the server's message when it refused.
 */
public class HuiWanLoginToken {
    private String userID;
    private String sdkUserID;
    private String sdkUsername;
    private String token_bg;
    private boolean suc;
    private String msg;

    /**
     * suc stays false and msg null, so a missing answer reads as a failure with no message.
     */
    public HuiWanLoginToken() {
    }

    public HuiWanLoginToken(String msg) {
        this.msg = msg;
    }

    /**
     * username and extension are accepted but not stored, and msg stays null. Only this
     * constructor sets suc.
     */
    public HuiWanLoginToken(String userID, String sdkUserID, String username, String sdkUsername,
                            String token, String extension) {
        this.userID = userID;
        this.sdkUserID = sdkUserID;
        this.sdkUsername = sdkUsername;
        this.token_bg = token;
        this.suc = true;
    }

    public boolean isSuc() {
        return suc;
    }

    public String getMsg() {
        return msg;
    }

    public String getUserID() {
        return userID;
    }

    public String getSdkUserID() {
        return sdkUserID;
    }

    public String getSdkUsername() {
        return sdkUsername;
    }

    public String getToken_bg() {
        return token_bg;
    }
}
