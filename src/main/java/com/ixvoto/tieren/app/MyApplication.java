/*
 * Prepares the app process: on attach it installs MultiDex and Tinker, then onCreate sets up
 * logging, the user client, image loading, push, StrictMode, Bugly crash reporting with upgrade
 * and hotfix options, and finally ManageApp. getProcessName supplies the current process name, so
 * crash reports are uploaded only from the main process. onLowMemory drops the image cache.
 */
package com.ixvoto.tieren.app;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.StrictMode;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.ixvoto.manage.all.utils.ManageApp;
import com.ixvoto.tieren.MainActivity;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.user.ClientManager;
import com.welrerel.lib.app.AppUtils;
import com.welrerel.lib.app.BaseApp;
import com.welrerel.lib.app.MyImageLoader;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyToast;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MyApplication extends BaseApp {

    @Override
    public void onCreate() {
        super.onCreate();

        // Debug output for logs and toasts is switched off before any of the setup below runs.
        MyLog.setDebug(false);
        MyToast.setDebug(false);

        ClientManager.init(this);
        MyImageLoader.init(this);
        JPushInterface.init(this);
        JPushInterface.setDebugMode(false);
        setStrictMode();

        final CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
        final PackageInfo packageInfo = AppUtils.getPackageInfo(this, 0);
        // When package info cannot be read, fixed fallback values are used for both the package
        // name and the version.
        final String packageName = packageInfo == null ? "com.ixvoto.tieren" : packageInfo.packageName;
        // The reported version joins versionName and versionCode, so versionName "2.1" with
        // versionCode 5 gives "2.1.5".
        final String verName = packageInfo == null ? "1.0.0.201807111" : packageInfo.versionName + "." + packageInfo.versionCode;
        strategy.setAppVersion(verName);
        strategy.setAppPackageName(packageName);
        final String processName = getProcessName(android.os.Process.myPid());
        // Uploads are allowed only when this process is named after the package, or when its name
        // could not be read (null); a process whose name differs from the package name does not
        // upload.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        CrashReport.setIsDevelopmentDevice(this, false);

        // These Beta fields are static settings and are assigned before the Bugly.init call below,
        // which receives them during initialisation.
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        // Upgrade dialogs may only be shown on top of MainActivity.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        Beta.upgradeDialogLayoutId = R.layout.bugly_upgrade_dialog;
        Beta.tipsDialogLayoutId = R.layout.bugly_tips_dialog;
        Beta.enableNotification = true;
        Beta.autoDownloadOnWifi = true;
        Beta.canShowApkInfo = false;

        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canAutoPatch = true;
        Beta.canNotifyUserRestart = true;

        Bugly.init(this, getString(R.string.BUGLY_APPID), false, strategy);

        ManageApp.init(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can be loaded; Tinker is installed right after so patches take effect at startup.
        MultiDex.install(this);
        Beta.installTinker();
    }

    @Override
    public void onLowMemory() {
        // The image cache is cleared before the framework callback so that memory is released as
        // early as possible.
        MyImageLoader.clearCache();
        super.onLowMemory();
    }


    /**
     * The thread policy permits every operation, so main-thread disk or network access is not
     * flagged; the VM policy detects every VM violation but only logs it.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    protected void setStrictMode() {
        //设置 StrictMode
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build());
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build());
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and returns it trimmed, or null if the file
     * cannot be read; the arguments there are NUL-separated, and trim also strips trailing NUL
     * characters because they are below U+0020.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed on both the success and failure paths; a failure while closing
            // is only printed.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

}
