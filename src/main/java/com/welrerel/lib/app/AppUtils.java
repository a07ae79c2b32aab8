package com.welrerel.lib.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Facts about the installed app.
 */
public final class AppUtils {

    private AppUtils() {}

    /**
     * This app's package info, or null when the package manager does not know it.
     */
    public static PackageInfo getPackageInfo(Context context, int flags) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 0 when the package info can't be read.
     */
    public static int getVersionCode(Context context, int flags) {
        PackageInfo info = getPackageInfo(context, flags);
        return info == null ? 0 : info.versionCode;
    }
}
