/*
 * Decides whether logging is on from the stored SHOW_LOG flag; when no flag is stored, the last
 * parsed value is kept, which starts as false.
 */
package com.sdk.inner.platform;

import com.sdk.inner.util.AccountStorage;

public class LogConfig {
    private static boolean showLog ;

    public static boolean isShowLog() {
        String flag = AccountStorage.getValue(PlatformManager.getInstance().getContext(),"SHOW_LOG");
        if(null != flag){
            showLog = Boolean.parseBoolean(flag);
        }

        return showLog;
    }
}
