/*
 * Persists app-wide session and login data in the private preferences file sp_zhidao. Personal
 * info, login responses and guest login data are stored as Gson JSON, alongside flags and strings
 * such as the guest flag, session id and exam user name. Two keys are built at call time: one per
 * app version name for the first-run flag, and one per calendar day for the face-registration
 * reminder. Those values therefore reset on a new version or a new day. Getters return null or a
 * default when a key is absent or unreadable.
 */
package com.ixvoto.manage.all.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.commonlib.utils.AppUtils;
import com.commonlib.utils.DateUtils;
import com.ixvoto.manage.all.model.GetUserInfoResp;
import com.ixvoto.manage.all.model.LoginResp;
import com.ixvoto.manage.all.model.YoukeLoginResp;
import com.ixvoto.manage.all.model.ZhiDaoLoginInfo;
import com.google.gson.Gson;

/**
 * 描述: 公用的SharePreference
 */

public class ZhiDaoSpUtils {

    private final static String KEY_LOGIN_RESP = "loginResp";
    private final static String KEY_ZHI_DAO_LOGIN_INFO = "zhiDaoLoginInfo";
    private final static String KEY_PERSONAL_INFO = "personalInfo";
    private final static String KEY_IS_YOUKE = "isYouke";
    private final static String KEY_YOUKE_LOGIN_RESP = "youkeLoginResp";
    private final static String KEY_SESSION_ID = "sessionId";
    private final static String KEY_MATCHING_USERNAME="matchingUsername";   //职商考试user_name
    private final static String KEY_IS_FIRST_RUN_VERSION="isFirstRunVersion";//新版本安装后只首次运行的标志位
    private final static String KEY_USER_HEAD_PORTRAIT_GLIDE_SIGNATURE = "userHeadPortraitGlideSignature";//用户头像glide加载刷新使用的文件签名
    private final static String KEY_FACE_REGISTER_NEED_REMIND = "faceRegisterNeedRemind";//是否需要人脸登记提醒

    private static SharedPreferences getSp() {
        // The file is reached through ManageApp.APP_CONTEXT on every call, so that context has to
        // be set before any method here runs.
        return ManageApp.APP_CONTEXT.getSharedPreferences("sp_zhidao", Context.MODE_PRIVATE);
    }

    /**
     * 描述 存放个人信息
     */
    public static void putPersonalInfo(GetUserInfoResp.PersonalInfo personalInfo) {
        // The try covers serialization too, so a failed toJson skips the write and leaves the
        // previous value stored.
        try {
            String jsonStr = new Gson().toJson(personalInfo);
            getSp().edit().putString(KEY_PERSONAL_INFO, jsonStr).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述 获取个人信息
     */
    public static GetUserInfoResp.PersonalInfo getPersonalInfo() {
        GetUserInfoResp.PersonalInfo personalInfo = null;
        try {
            String jsonStr = getSp().getString(KEY_PERSONAL_INFO, null);
            // Gson.fromJson returns null for a null string, so a missing key yields null.
            // Malformed JSON throws and is caught, which also leaves null.
            personalInfo = new Gson().fromJson(jsonStr, GetUserInfoResp.PersonalInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return personalInfo;
    }

    /**
     * 描述 保存登录响应信息
     */
    public static void putLoginResp(LoginResp loginResp) {
        // There is no try here, unlike putPersonalInfo, so a serialization failure reaches the
        // caller. A null argument is stored as the JSON text null, which getLoginResp turns back
        // into null; logout relies on this.
        String jsonStr = new Gson().toJson(loginResp);
        getSp().edit().putString(KEY_LOGIN_RESP, jsonStr).commit();
    }

    /**
     * 描述 获取登录响应信息
     */
    public static LoginResp getLoginResp() {
        LoginResp loginResp = null;
        try {
            String jsonStr = getSp().getString(KEY_LOGIN_RESP, null);
            loginResp = new Gson().fromJson(jsonStr, LoginResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginResp;
    }


    /**
     * 描述 保存用户登录数据
     */
    public static void putZhiDaoLoginInfo(ZhiDaoLoginInfo zhiDaoLoginInfo) {
        String jsonStr = new Gson().toJson(zhiDaoLoginInfo);
        getSp().edit().putString(KEY_ZHI_DAO_LOGIN_INFO, jsonStr).commit();
    }

    /**
     * 描述 获取用户登录数据
     */
    public static ZhiDaoLoginInfo getZhiDaoLoginInfo() {
        ZhiDaoLoginInfo zhiDaoLoginInfo = null;
        try {
            String jsonStr = getSp().getString(KEY_ZHI_DAO_LOGIN_INFO, null);
            zhiDaoLoginInfo = new Gson().fromJson(jsonStr, ZhiDaoLoginInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return zhiDaoLoginInfo;
    }

    /**
     * 描述 设置是否游客登录
     *
     * @param isYouke 是否游客登录
     */
    public static void putIsYouke(boolean isYouke) {
        getSp().edit().putBoolean(KEY_IS_YOUKE, isYouke).commit();
    }

    /**
     * 描述 获取是否游客登录
     */
    public static boolean getIsYouke() {
        // Defaults to false, so a device that never stored the flag is treated as a non-guest
        // login.
        return getSp().getBoolean(KEY_IS_YOUKE, false);
    }

    /**
     * 描述 保存游客登录数据
     */
    public static void putYoukeLoginResp(YoukeLoginResp body) {
        String jsonStr = new Gson().toJson(body);
        getSp().edit().putString(KEY_YOUKE_LOGIN_RESP, jsonStr).commit();
    }

    /**
     * 描述 获取游客登录数据
     */
    public static YoukeLoginResp getYoukeLoginResp() {
        YoukeLoginResp youkeLoginResp = null;
        try {
            String jsonStr = getSp().getString(KEY_YOUKE_LOGIN_RESP, null);
            youkeLoginResp = new Gson().fromJson(jsonStr, YoukeLoginResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return youkeLoginResp;
    }

    /**
     * 描述 存储SessionId
     *
     * @param sessionId sessionId
     */
    public static void putSessionId(String sessionId) {
        getSp().edit().putString(KEY_SESSION_ID, sessionId).commit();
    }

    /**
     * 描述 获取SessionId
     *
     * @return SessionId
     */
    public static String getSessionId() {
        // Session id, exam user name and avatar signature all default to null when they were never
        // stored.
        return getSp().getString(KEY_SESSION_ID, null);
    }

    /**
     * 描述 存储职商考试的user_name
     *
     * @param matchingUsername 职商考试user_name
     */
    public static void putMatchingUsername(String matchingUsername) {
        getSp().edit().putString(KEY_MATCHING_USERNAME, matchingUsername).commit();
    }

    /**
     * 描述 获取职商考试的user_name
     *
     * @return 职商考试的user_name
     */
    public static String getMatchingUsername() {
        return getSp().getString(KEY_MATCHING_USERNAME, null);
    }

    /**
     * 描述 获取新版本安装后只首次运行的标志位
     * @return 当前版本是否首次运行
     */
    public static boolean getIsFirstRunVersion(){
        // The key carries the current version name, so version 2.1 reads isFirstRunVersion2.1. A
        // new version finds no key and reads the default true until putIsFirstRunVersion(false) is
        // called under that same version.
        return getSp().getBoolean(KEY_IS_FIRST_RUN_VERSION + AppUtils.getVersionName(ManageApp.APP_CONTEXT), true);
    }

    /**
     * 描述 修改新版本安装后只首次运行的标志位
     * @param isFirstRunVersion 当前版本是否首次运行
     */
    public static void putIsFirstRunVersion(boolean isFirstRunVersion){
         getSp().edit().putBoolean(KEY_IS_FIRST_RUN_VERSION+ AppUtils.getVersionName(ManageApp.APP_CONTEXT), isFirstRunVersion).commit();
    }

    /**
     * 描述 获取登录信息中的用户名
     *
     * @return 用户名，未登录时返回空字符串
     */
    public static String getZhiDaoUsername() {
        ZhiDaoLoginInfo zhiDaoLoginInfo = ZhiDaoSpUtils.getZhiDaoLoginInfo();
        // Returns the empty string rather than null when no login info is stored or it cannot be
        // parsed.
        return zhiDaoLoginInfo != null ? zhiDaoLoginInfo.username : "";
    }

    /**
     * 描述 以当前时间戳更新用户头像glide加载使用的签名
     */
    public static void updateUserHeadPortraitGlideSignature() {
        // Stores the current time in milliseconds as text, so each call produces a new value and
        // any image load keyed by it sees a changed signature.
        getSp().edit().putString(KEY_USER_HEAD_PORTRAIT_GLIDE_SIGNATURE, System.currentTimeMillis() + "").commit();
    }

    /**
     * 描述 获取用户头像glide加载使用的签名
     */
    public static String getUserHeadPortraitGlideSignature() {
        return getSp().getString(KEY_USER_HEAD_PORTRAIT_GLIDE_SIGNATURE,null);
    }

    /**
     * 描述 设置当天是否要提醒注册人脸
     * @param  needRemind
     */
    public static void putToddayFaceRegisterRemind(boolean needRemind) {
        // The day prefix from DateUtils.todayYyyyMmDd gives each day its own key. A false stored
        // today no longer applies tomorrow, when the getter's default true is read again. Keys for
        // earlier days stay in the file.
        getSp().edit().putBoolean(DateUtils.todayYyyyMmDd() + "_" + KEY_FACE_REGISTER_NEED_REMIND, needRemind).commit();
    }
    /**
     * 描述 当天是否要提醒注册人脸
     */
    public static boolean getToddayFaceRegisterRemind() {
        return getSp().getBoolean(DateUtils.todayYyyyMmDd() + "_" + KEY_FACE_REGISTER_NEED_REMIND, true);
    }

    /**
     * 描述 退出登录时需要做的一些清理工作
     */
    public static void logout() {
        // Only these three values are overwritten; personal info, session id, guest login data and
        // the other keys keep their contents.
        putLoginResp(null);
        putZhiDaoLoginInfo(null);
        putIsYouke(false);
    }

}
