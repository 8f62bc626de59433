/*
 * Records per-uid register and login times as millisecond strings under "register_"+uid and
 * "login_"+uid, plus the current uid, in the "userSession" preferences. Each call opens that store
 * again through PlatformManager's context.
 */
package com.sdk.inner.user;

import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.util.PrefStore;

/**
 * 记录账号的注册、登录时间与当前 uid
 */
public class UserSession {
    public static void recordRegister(String uid) {
        store().put("register_" + uid, String.valueOf(System.currentTimeMillis()));
    }

    public static void setCurrentUid(String uid) {
        store().put("currentUid", uid);
    }

    public static void recordLogin(String uid) {
        store().put("login_" + uid, String.valueOf(System.currentTimeMillis()));
    }

    private static PrefStore store() {
        return new PrefStore(PlatformManager.getInstance().getContext(), "userSession");
    }
}
