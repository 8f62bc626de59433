/*
 * Writes a string as UTF-8 to a named file in the app's internal files directory, replacing any
 * existing content.
 */
package com.calribex.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 在应用私有目录保存文件
 */
public class FileService {
    private final Context context;

    public FileService(Context context) {
        this.context = context;
    }

    public void saveToFilesDir(String name, String content) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), name));
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
