/*
 * Reads app meta-data through AccountStorage.getValue, so a null context or a missing key gives
 * null. It also puts plain text on the system clipboard under the label "Label".
 */
package com.sdk.inner.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ConfigUtil {

    public static String getConfigValue(Context context, String key) {
        return AccountStorage.getValue(context, key);
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
    }
}
