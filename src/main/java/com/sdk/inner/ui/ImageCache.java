/*
 * Decodes every asset named game_*.png once into a static map keyed by the name without its
 * extension. It also holds static UI state shared across dialogs: the orientation, the times codes
 * were sent, the account a reset code went to, and downloaded file names.
 */
package com.sdk.inner.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * assets 中 game_*.png 图片按名字缓存，以及界面共用的状态
 */
public class ImageCache {
    private static final Map<String, Bitmap> bitmaps = new HashMap<>();
    /** 0 横屏，1 竖屏 */
    public static int screenMode;
    /** 找回密码验证码发送时间 */
    public static long START_TIME;
    /** 绑定手机验证码发送时间 */
    public static long codeSendTime;
    /** 已发送找回密码验证码的账号 */
    public static String pendingKey = "";
    /** 下载 id 到 apk 文件名 */
    public static Map<Long, String> downloadFiles = new ConcurrentHashMap<>();

    public static synchronized void load(Context context) {
        // This is refreshed on every call, even when the images are already cached.
        screenMode = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 0 : 1;
        if (!bitmaps.isEmpty()) {
            return;
        }
        try {
            for (String file : context.getAssets().list("")) {
                if (file.startsWith("game_") && file.endsWith(".png")) {
                    InputStream in = context.getAssets().open(file);
                    // For example, game_hide_password.png is stored under the key
                    // game_hide_password.
                    bitmaps.put(file.substring(0, file.length() - 4), BitmapFactory.decodeStream(in));
                    in.close();
                }
            }
        } catch (Exception e) {
            // Any failure empties the map, so the next load call retries the whole asset list
            // instead of keeping a partial set.
            bitmaps.clear();
        }
    }

    public static Map<String, Bitmap> getBitmaps() {
        return bitmaps;
    }
}
