/*
 * Static string helpers: a URL shape check, the last package segment, and MD5 via MD5Utils.
 */
package com.calribex.util;

import com.evriVan.huiwanSdk.huiwan.utils.MD5Utils;

public class Tools {

    public static boolean matchesUrl(String url) {
        return url.matches("^https?://[^\\s]+$");
    }

    /**
     * 包名的最后一段，用作SD卡上的目录名
     */
    public static String getPkgName(String packageName) {
        // E.g. com.a.game gives game; with no dot, lastIndexOf returns -1 and the whole name is
        // returned.
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public static String getMD5Str(String str) {
        return MD5Utils.getMD5(str);
    }
}
