/*
 * Dialog button listener that enqueues the stored URL with the system DownloadManager as an APK,
 * saves it under fileName in the public Downloads directory, and records the download id against
 * that name in ImageCache.downloadFiles.
 */
package com.sdk.inner.ui.webdialog;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

import com.sdk.inner.log.LogUtil;
import com.sdk.inner.ui.ImageCache;

class DownloadClickListener implements DialogInterface.OnClickListener {
    final ShareDialog.ShareJsBridge holder;
    final String url;
    final String fileName;

    DownloadClickListener(ShareDialog.ShareJsBridge holder, String url, String fileName) {
        this.holder = holder;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogUtil.d("download:开始下载");

        // The service comes from the owning dialog's context, reached through holder.owner.
        DownloadManager downloadManager = (DownloadManager) this.holder.owner.mContext.getSystemService(Context.DOWNLOAD_SERVICE);

        // 创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");

        // 保存到公共下载目录, 第二个参数为文件名称
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        //开始下载
        long defId = downloadManager.enqueue(request);
        // enqueue returns a new id for each request, and that id is the map key, so a repeated
        // fileName gets a separate entry.
        ImageCache.downloadFiles.put(defId, fileName);
    }
}
