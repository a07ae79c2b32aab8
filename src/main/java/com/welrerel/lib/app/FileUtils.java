package com.welrerel.lib.app;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {}

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean haveSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Copies the asset file at assetPath to destPath, or a whole asset folder into the folder
     * destPath. Missing parent folders are created.
     */
    public static void copyFilesFromAssets(Context context, String assetPath, String destPath) throws IOException {
        AssetManager assets = context.getAssets();
        String[] names = assets.list(assetPath);
        if (names != null && names.length > 0) {
            for (String name : names) {
                copyFilesFromAssets(context, assetPath + "/" + name, destPath + "/" + name);
            }
            return;
        }
        File dest = new File(destPath);
        File parent = dest.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = assets.open(assetPath); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
