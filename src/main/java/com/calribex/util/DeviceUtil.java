/*
 * Singleton helper for a runtime permission check and for device identifiers: the IMEI from
 * TelephonyManager, plus the MAC and IPv4 address from the current Wi-Fi connection info.
 */
package com.calribex.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

/**
 * 设备信息与权限
 */
public class DeviceUtil {
    private static DeviceUtil instance;

    public static DeviceUtil getInstance() {
        if (instance == null) {
            instance = new DeviceUtil();
        }
        return instance;
    }

    public boolean selfPermissionGranted(Context context, String permission) {
        // Returns true only for PERMISSION_GRANTED; a denied permission gives false.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 设备IMEI；取不到（无权限或系统不再提供）时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String IMEI(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public String MAC1(Context context) {
        return wifiInfo(context).getMacAddress();
    }

    public String IP(Context context) {
        int ip = wifiInfo(context).getIpAddress();
        // getIpAddress packs the first octet into the low byte, so shifting by 0, 8, 16 and 24
        // gives the octets in order; e.g. 0x0100A8C0 yields 192.168.0.1. The 0xFF mask also
        // removes sign bits that the arithmetic shift carries in.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    private WifiInfo wifiInfo(Context context) {
        // Getting WifiManager through the application context keeps it from holding on to an
        // Activity.
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }
}
