/*
 * Stores login-related data in the private preferences file sp_login. Token, phone, openid and
 * third-party login type are kept as plain strings, and the user, temporary user and console-info
 * models as Gson JSON. Every put writes with commit, which blocks until the value is saved. Every
 * call opens the file through ManageApp.APP_CONTEXT, so that context must be set first. Model
 * getters return null when nothing is stored or the JSON cannot be parsed, and logoutClearData
 * wipes the whole file at once.
 */
package com.ixvoto.manage.all.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoto.manage.all.extcabinet.TempUserModel;
import com.ixvoto.manage.all.extcabinet.UserConsoleInfoModel;
import com.ixvoto.manage.all.extcabinet.UserModel;
import com.google.gson.Gson;

/**
 * 类描述：存放登录相关信息，如登录token，登录人用户信息等
 */

public class LoginSpUtils {
	private final static String KEY_LOGIN_TOKEN = "loginToken";// 登录成功后返的token
    private final static String KEY_LOGIN_PHONE = "loginPhone";// 登录手机
    private final static String KEY_USER_MODEL = "userModel";// 登录人信息
    private final static String KEY_OPENID = "openId";// 三方授权openid
    private final static String KEY_TEMP_USER_MODEL = "tempUserModel";// 第三方登录未绑定账号，需要绑定临时保存的用户数据
    private final static String KEY_USER_CONSOLE_INFO_MODEL = "userConsoleInfoModel";// 登录时的控制台信息
    private final static String KEY_THIRD_LOGIN_TYPE = "thirdLoginType";// 第三方登录类别
    /**
     * This is called on every read and write rather than cached; the platform returns the same
     * SharedPreferences instance for the same file name within a process.
     */
    private static SharedPreferences getSp() {
        return ManageApp.APP_CONTEXT.getSharedPreferences("sp_login", Context.MODE_PRIVATE);
    }

    /**
     * 描述 存放登录成功后返回的token
     * @param loginToken
     */
    public static void putLoginToken(String loginToken) {
        getSp().edit().putString(KEY_LOGIN_TOKEN, loginToken).commit();
    }

    /**
     * 描述 从sp获取当前登录人token
     */
    public static String getLoginToken() {
        // Token and phone default to the empty string when absent, while openid and login type
        // default to null, so callers must test each of them differently.
        return getSp().getString(KEY_LOGIN_TOKEN, "");
    }

    /**
     * 描述 存放登录手机号
     * @param phone
     */
    public static void putLoginPhone(String phone) {
        getSp().edit().putString(KEY_LOGIN_PHONE, phone).commit();
    }

    /**
     * 描述 从sp获取登录手机号
     */
    public static String getLoginPhone() {
        return getSp().getString(KEY_LOGIN_PHONE, "");
    }


    /**
     * 描述 存放登录成功后返回的用户信息
     * @param um
     */
    public static void putUserModel(UserModel um) {
        // Passing null stores Gson's JSON text null, which getUserModel parses back to null.
        getSp().edit().putString(KEY_USER_MODEL, new Gson().toJson(um)).commit();
    }

    /**
     * 描述 获取用户信息
     */
    public static UserModel getUserModel() {
        try {
            String jsonStr = getSp().getString(KEY_USER_MODEL, null);
            if (jsonStr != null) {
                // A stored value that is not valid JSON for UserModel throws here, is caught, and
                // ends in the null return below.
                return new Gson().fromJson(jsonStr, UserModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 描述 存放三方登录授权的openid
     * @param openid 三方授权登录返回的openid
     */
    public static void putOpenid(String openid) {
        getSp().edit().putString(KEY_OPENID, openid).commit();
    }

    /**
     * 描述 获取三方登录授权的openid
     */
    public static String getOpenid() {
        return getSp().getString(KEY_OPENID, null);
    }

    /**
     * 描述 存放三方登录授权的第三方登录类型
     * @param thirdLoginType 三方登录类型
     */
    public static void putThirdLoginType(String thirdLoginType) {
        getSp().edit().putString(KEY_THIRD_LOGIN_TYPE, thirdLoginType).commit();
    }

    /**
     * 描述 获取三方登录类型
     */
    public static String getThirdLoginType() {
        return getSp().getString(KEY_THIRD_LOGIN_TYPE, null);
    }

    /**
     * 描述 第三方登录未绑定账号，临时存放用户信息
     * @param model 三方授权登录时，后台返回的用户信息
     */
    public static void putTempUserModel(TempUserModel model) {
        getSp().edit().putString(KEY_TEMP_USER_MODEL, new Gson().toJson(model)).commit();
    }

    /**
     * 描述 第三方登录未绑定账号，获取临时保存的用户数据
     * @return TempUserModel
     */
    public static TempUserModel getTempUserModel() {
        TempUserModel model = null;
        try {
            // Gson returns null for a null input string, so an absent key yields null without
            // reaching the catch branch.
            model = new Gson().fromJson(getSp().getString(KEY_TEMP_USER_MODEL, null), TempUserModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }


    /**
     * 描述 存放用户登录成功后的控制台信息
     * @param model
     */
    public static void putUserConsoleInfoModel(UserConsoleInfoModel model) {
        getSp().edit().putString(KEY_USER_CONSOLE_INFO_MODEL, new Gson().toJson(model)).commit();
    }

    /**
     * 描述 获取用户登录成功后的控制台信息
     */
    public static UserConsoleInfoModel getUserConsoleInfoModel() {
        try {
            String jsonStr = getSp().getString(KEY_USER_CONSOLE_INFO_MODEL, null);
            if (jsonStr != null) {
                return new Gson().fromJson(jsonStr, UserConsoleInfoModel.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 描述 退出登录，清空登录成功后存放的信息
     */
    public static void logoutClearData(){
        // clear removes every key in sp_login in one commit: token, phone, openid, login type and
        // all three models.
        getSp().edit().clear().commit();
    }
}
