/*
 * Keeps the signed-in user as one static ClientUser, cached in memory and saved as a string in
 * preferences. Whenever the user changes, it broadcasts ACTION_CLIENT_MANAGER_USER with a UserType
 * extra. init must run first, because every save and broadcast uses the preferences and context it
 * sets. login and logout also set or delete the push alias under the user's account, each time
 * with a freshly incremented sequence number.
 */
package com.ixvoto.tieren.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixvoto.tieren.bean.ClientUser;
import com.ixvoto.tieren.jpush.TagAliasOperatorHelper;
import com.welrerel.lib.app.AppUtils;
import com.welrerel.lib.app.SharedPreferencesUtils;

public final class ClientManager {

    public static final String ACTION_CLIENT_MANAGER_USER = "com.ixvoto.tieren.user.ClientManager_user";

    private static final String KEY_USER = "client_user";

    public static final String SP_CLIENT_USER = "tieren.client.user";

    private static SharedPreferencesUtils sps = null;

    private static Context mContext = null;

    public static void init(Context context) {
        mContext = context;
        // The file name joins SP_CLIENT_USER with the app version code, so each version code reads
        // and writes its own file.
        sps = new SharedPreferencesUtils(context, SP_CLIENT_USER + AppUtils.getVersionCode(context, 0));
    }

    private ClientManager() {

    }

    public final static String PATH = "http://www.app.example/trail/images/logo_personal/";

    private static ClientUser mUser = null;
    /**
     * Built on first use from the stored string; with nothing stored, the blank ClientUser("") is
     * returned as is.
     */
    public static ClientUser getClientUser() {
        if (mUser == null) {
            synchronized (ClientManager.class) {
                mUser = new ClientUser("");
                String json = sps.readString(KEY_USER, "");
                if (!TextUtils.isEmpty(json)) {
                    mUser.from(json);
                }
            }
        }
        return mUser;
    }

    /**
     * Saves the user the same way login does, but broadcasts UPDATE and leaves the push alias
     * alone.
     */
    public static synchronized void setClientUser(ClientUser user) {
        mUser = user;
        sps.writeString(KEY_USER, mUser.toString());
        Intent intent = new Intent(ACTION_CLIENT_MANAGER_USER);
        intent.putExtra("type", UserType.UPDATE);
        mContext.sendBroadcast(intent);
    }

    public static String getUserName() {
        return TextUtils.isEmpty(getClientUser().nick) ? getClientUser().name : getClientUser().nick;
    }

    /**
     * Visitors count as logged in when they have an account; other users count as logged in when
     * they have a userId.
     */
    public static boolean hadLogin() {
        if (getClientUser().isVisitor) {
            return !TextUtils.isEmpty(getClientUser().account);
        } else {
            return !TextUtils.isEmpty(getClientUser().userId);
        }
    }

    /**
     * 登录
     */
    public static void login(ClientUser user) {
        mUser = user;
        sps.writeString(KEY_USER, mUser.toString());
        Intent intent = new Intent(ACTION_CLIENT_MANAGER_USER);
        intent.putExtra("type", UserType.LOGIN);
        mContext.sendBroadcast(intent);

        // 极光推送，设置别名
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
        tagAliasBean.alias = mUser.account;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    /**
     * 退出
     */
    public static void logout() {
        // 极光推送，删除别名
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        // The alias is deleted using the current account before the stored info is cleared.
        tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
        tagAliasBean.alias = mUser.account;
        tagAliasBean.isAliasAction = true;
        TagAliasOperatorHelper.sequence++;
        TagAliasOperatorHelper.getInstance().handleAction(mContext, TagAliasOperatorHelper.sequence, tagAliasBean);

        // Stored data is cleared only when the user is logged in, but the LOGOUT broadcast is sent
        // either way.
        if (hadLogin()) {
            mUser.removeInfo();
            sps.writeString(KEY_USER, mUser.toString());
        }
        Intent intent = new Intent(ACTION_CLIENT_MANAGER_USER);
        intent.putExtra("type", UserType.LOGOUT);
        mContext.sendBroadcast(intent);
    }

    public static enum UserType {
        LOGIN, LOGOUT, UPDATE;
    }
}
