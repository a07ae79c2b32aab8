// Stand-in for the JPush Android client SDK (not served by any registry): JPushInterface.
package cn.jpush.android.api;

import android.content.Context;

/**
 * No push service here: the alias set for this device is kept in SharedPreferences file "jpush",
 * key "alias".
 */
public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().remove("alias").apply();
    }
}
