package com.sdk.inner.storage;

import android.os.Environment;

/**
 * 存储路径
 */
public class StoragePaths {
    /** 注册用的临时文件，注册失败时删除 */
    public static String tempFile = Environment.getExternalStorageDirectory() + "/Pictures/account.png";
}
