/*
 * Installs a downloaded APK when a DownloadManager broadcast names a download id tracked in
 * ImageCache.downloadFiles, which maps ids to file names in the external storage download folder.
 */
package com.sdk.inner.service;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.sdk.inner.util.AccountStorage;
import com.sdk.inner.ui.ImageCache;

import java.io.File;

public class InstallApkReceiver extends BroadcastReceiver {
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is used when the extra is absent, and it passes the check below only if that id was
        // stored in the map.
        long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (!ImageCache.downloadFiles.keySet().contains(downloadId)) {
            return;
        }
        File apkFile = new File(Environment.getExternalStorageDirectory() + "/download/" + ImageCache.downloadFiles.get(downloadId));
        AccountStorage.installApk(apkFile,context);
        // The id is removed after installing, so a repeated broadcast for the same download
        // returns early at the check.
        ImageCache.downloadFiles.remove(downloadId);
    }
}
