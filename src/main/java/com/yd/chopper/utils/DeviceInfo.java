/*
 * Static device and app lookups: an md5 signature over sorted fields, the package, process and app
 * names, a generated id kept in preferences, the Android id, Wi-Fi IP, version name, screen size,
 * a random string and the wlan0 MAC. Several lookups catch failures and fall back to "unknown",
 * null, "" or a placeholder.
 */
package com.yd.chopper.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class DeviceInfo {

    /**
     * md5 (lower-case hex) of the fields in key order, "k1=v1&k2=v2...", followed by "&key=" + appKey.
     */
    public static String getSignString(String appKey, TreeMap<String, String> map) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : map.entrySet()) {
            // TreeMap iterates keys in sorted order, so {b=2, a=1} with appKey "k" hashes
            // "a=1&b=2&key=k"; a null value is written as empty.
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue()).append('&');
        }
        sb.append("key=").append(appKey);
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"))) {
            // %02x keeps leading zeros, which gives 32 lower-case hex digits.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static String getPackageName(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return "unknown";
        }
    }

    public static String getProcessName(Context context, int pid) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Returns null when no running process has that pid, or when the lookup throws, as
            // with a null process list.
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * A device id made once and kept in the app's preferences.
     */
    public static String getCachedId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("chopper", Context.MODE_PRIVATE);
        String id = sp.getString("device_id", null);
        // The first call stores a random UUID; later calls return that same id until the app's
        // data is cleared.
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static String getAndroidId(Context context) {
        // May return null; unlike AccountStorage.getAndroidId, nothing here maps it to "".
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getWifiIpString(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm.getConnectionInfo().getIpAddress();
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Pixels in the current orientation, for example "1080x1920".
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public static String randomString(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Draws from the 62 letters and digits with SecureRandom; length 0 gives "", and a
            // negative length throws.
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    /**
     * MAC address of wlan0; Android 6+ hides it and answers the placeholder 02:00:00:00:00:00.
     */
    public static String getMacAddress(Context context) {
        try {
            // A missing interface makes getByName return null, and the exception that follows
            // lands in the catch and gives the placeholder. Bytes print in lower case, separated
            // by colons.
            byte[] mac = NetworkInterface.getByName("wlan0").getHardwareAddress();
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "02:00:00:00:00:00";
        }
    }
}
