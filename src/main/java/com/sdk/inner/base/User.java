package com.sdk.inner.base;

/**
 * 本机保存的账号：用户名、密码，tip 表示登录后需先提示账号密码
 */
public class User {
    private String u;
    private String p;
    private boolean tip;

    /**
     * The name and tip are fixed at creation; only the password can change afterwards.
     */
    public User(String u, String p, boolean tip) {
        this.u = u;
        this.p = p;
        this.tip = tip;
    }

    public String getU() {
        return u;
    }

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public boolean isTip() {
        return tip;
    }
}
