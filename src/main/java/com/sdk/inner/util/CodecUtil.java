/*
 * Downloads an image on the calling thread and answers null on any failure. It also turns a bitmap
 * into a small JPEG thumbnail for sharing. buildTransaction tags a share with its type followed by
 * the current milliseconds.
 */
package com.sdk.inner.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 分享用的图片下载与缩略图编码
 */
public class CodecUtil {

    public static Bitmap decodeImage(String url) {
        try {
            InputStream in = new URL(url).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /** 微信缩略图不能超过 32KB：缩到 100x100 再压缩 */
    public static byte[] toByteArray(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Scales to exactly 100x100, ignoring the aspect ratio; JPEG quality 80 then keeps the
        // bytes small.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 100, 100, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }
}
