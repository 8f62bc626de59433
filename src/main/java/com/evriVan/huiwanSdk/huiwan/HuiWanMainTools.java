/*
 * Reads stored values and device ids through the channel SDK's AccountStorage, turning a missing
 * value into the caller's default.
 */
package com.evriVan.huiwanSdk.huiwan;

import android.content.Context;

import com.sdk.inner.util.AccountStorage;

/**
 * Meta-data and device ids, as the channel SDK reads them.
 */
public class HuiWanMainTools {

    public static String getMetaData(Context context, String key) {
        return getMeteData(context, key, "");
    }

    /**
     * A null from AccountStorage yields defValue; getMetaData passes "" and so never returns null.
     */
    public static String getMeteData(Context context, String key, String defValue) {
        String value = AccountStorage.getValue(context, key);
        return value == null ? defValue : value;
    }

    public static String getDeviceID(Context context) {
        return AccountStorage.getImei(context);
    }

    public static String getAndroidID(Context context) {
        return AccountStorage.getAndroidId(context);
    }
}
