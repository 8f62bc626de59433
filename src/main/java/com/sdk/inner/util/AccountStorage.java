/*
 * Device and account helpers: meta-data lookup, device ids, md5 request signatures, APK install
 * through a FileProvider, and the saved account list, kept as a JSON array in the private
 * "accounts" preferences. getValue, getImei, md5 and loadAccounts catch failures and answer null,
 * "" or an empty list.
 */
package com.sdk.inner.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;

import com.sdk.inner.base.User;
import com.sdk.inner.platform.PlatformManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本机账号列表、配置值、设备标识、签名与安装包
 */
public class AccountStorage {

    /** 应用 meta-data 中的配置值 */
    public static String getValue(Context context, String key) {
        if (context == null) {
            return null;
        }
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // Meta-data of any type is turned into text, so an integer value 123 gives "123"; a
            // missing bundle or key gives null.
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            // A null id or any exception, such as a missing phone-state permission, yields "".
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id is returned as "".
        return id == null ? "" : id;
    }

    public static String sign(String service, String appId, String appSecret, JSONObject data) {
        // The pieces are joined with no separators and the secret is appended. For service "s",
        // appid "a", data {"x":1} and secret "k", the hashed text is
        // service=sappid=adata={"x":1}k.
        return md5("service=" + service + "appid=" + appId + "data=" + data + appSecret);
    }

    /** 悬浮窗页面的签名 */
    public static String sign(String type, String username, String sid) {
        return md5("type=" + type + "username=" + username + "sid=" + sid
                + PlatformManager.getInstance().getConfig().appSecret);
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                // %02x keeps leading zeros, so each byte gives two lower-case digits and the hash
                // is 32 characters long; any failure gives "".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static void installApk(File apk, Context context) {
        // The authority is the package name plus ".file_provider" and must match a declared
        // provider, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".file_provider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-activity context start the installer, and the read grant lets the
        // installer open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** 保存过的账号，最近登录的在最后 */
    public static List<User> loadAccounts(Context context) {
        List<User> accounts = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(context.getSharedPreferences("accounts", Context.MODE_PRIVATE)
                    .getString("list", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                accounts.add(new User(o.getString("u"), o.getString("p"), false));
            }
        } catch (Exception e) {
            // One malformed entry discards the whole list, so callers get an empty list rather
            // than a partial one.
            accounts.clear();
        }
        return accounts;
    }

    public static void save(Context context, List<User> accounts) {
        JSONArray array = new JSONArray();
        try {
            for (User user : accounts) {
                array.put(new JSONObject().put("u", user.getU()).put("p", user.getP()));
            }
        } catch (Exception e) {
            // If building the array fails, nothing is written and the stored list stays as it was.
            return;
        }
        context.getSharedPreferences("accounts", Context.MODE_PRIVATE).edit().putString("list", array.toString()).apply();
    }

    public static void removeAccount(Context context, List<User> accounts, String name) {
        for (Iterator<User> it = accounts.iterator(); it.hasNext(); ) {
            // Every entry with that name is removed from the caller's own list, and the shortened
            // list is then saved.
            if (it.next().getU().equals(name)) {
                it.remove();
            }
        }
        save(context, accounts);
    }
}
