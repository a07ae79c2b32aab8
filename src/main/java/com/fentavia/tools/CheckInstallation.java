/*
 * Reports whether a package is installed by asking PackageManager for its info and treating
 * NameNotFoundException as meaning absent.
 */
package com.fentavia.tools;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckInstallation {
    public static boolean checkInstallation(String packageName, Context mContext) {
        boolean is=true;
        try {
            PackageManager pm = mContext.getPackageManager();
            // The returned info is discarded; only whether this lookup throws decides the result.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            is=false;
        }
        return is;
    }
}
