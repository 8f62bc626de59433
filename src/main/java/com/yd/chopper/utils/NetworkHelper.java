package com.yd.chopper.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {
    /**
     * The ConnectivityManager type of the active network (TYPE_WIFI, TYPE_MOBILE ...), -1 when offline.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network that is active but still connecting also counts as offline and gives -1.
        return info == null || !info.isConnected() ? -1 : info.getType();
    }
}
