/*
 * Shared constant codes that are compared against request parameters and response fields: sex and
 * gender codes, success markers, sign-in status and identity codes, answer modes, ranking scope
 * and period codes, and energy thresholds. Most codes are strings of digits and must be compared
 * with equals against string fields. Sex, gender, some success states and the energy levels are
 * ints instead.
 */
package com.ixvoto.manage.all.utils;

/**
 * 描述: 常量定义类<br>
 */

public class ZhiDaoConstant {

    /**
     * 用户性别相关
     */
    public static final int SEX_WOMAN=0;    //女
    /**
     * These hold the same numbers as GENDER_WOMAN and GENDER_MAN below: 0 for female and 1 for
     * male.
     */
    public static final int SEX_MAN=1;      //男

    /**
     * 请求接口返回数据相关
     */
    public static final int GENDER_WOMAN=0; //女生
    public static final int GENDER_MAN=1;   //男生
    /**
     * Success is signalled in several forms here: a text, the ints 1, 6 and 4, and the text code
     * 000. Each can only be compared with a field of matching type; CODE_SUCCESS_000 is a String
     * and never equals an int status.
     */
    public static final String STATE_SUCCESS_STR = "success";
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_SUCCESS_6 = 6;
    public static final int DATE_LOGIN_SUCCESS=4;   //登录成功状态
    public static final String CODE_SUCCESS_000 = "000";     //成功状态码

    /**
     * 职商考试成绩相关
     */
    public static final String ZHIJING_MATCHING_HISTROY_SOCRE_ISSUCCESS_YES="Y";    //是否有历史记录：是
    /**
     * The Y and N flags are case-sensitive strings, so a lowercase y will not match.
     */
    public static final String ZHIJING_MATCHING_HISTROY_SOCRE_ISSUCCESS_NO="N";     //否


    /**
     * 活动资讯的信息类型
     */
    public static final String NEWS_TYPE_HDZX = "1";//活动资讯

    /**
     * 用户签到状态
     * 0:当前未签到
     */
    public static final String USER_SIGN_NOT_SIGN_IN = "0";//用户签到状态


    /**
     * 校园签到状态码 成功
     */
    public static final String XIAOYUAN_SIGN_STATUS_SUCCESS="1";
    /**
     * 校园签到状态码 失败，没有用户名
     */
    public static final String XIAOYUAN_SIGN_STATUS_NOT_USERNAME="2";
    /**
     * 校园签到状态码 失败，用户名为空
     */
    public static final String XIAOYUAN_SIGN_STATUS_USERNAME_IS_EMPTY="3";
    /**
     * 校园签到状态码 失败，用户信息不全
     */
    public static final String XIAOYUAN_SIGN_STATUS_USER_INFO_NO_FULL="4";
    /**
     * 校园签到状态码 失败，已签到
     */
    public static final String XIAOYUAN_SIGN_STATUS_HAS_SIGN="5";
    /**
     * 校园签到状态码 失败，签到异常
     */
    public static final String XIAOYUAN_SIGN_STATUS_SIGN_EXCEPTION="6";


    /**
     * 校园身份类型：教师
     */
    public static final String XIAOYUAN_IDENTITY_TYPE_TEACHER="1";
    /**
     * 校园身份类型：学生
     */
    public static final String XIAOYUAN_IDENTITY_TYPE_STUDENT="0";

    /**
     * 校园用户当日是否已签到
     * 0：未签到
     */
    public static final String XIAOYUAN_CHECK_SIGN_STATUS_NOT="0";

    /**
     * 校园用户当日是否已签到
     * 1：已签到
     */
    public static final String XIAOYUAN_CHECK_SIGN_STATUS_YES="1";

    /**
     * 职商答题模式：闯关模式-限时
     */
    public static final String ZHIJING_MATCHING_TYPE_TIME="1";
    /**
     * 职商答题模式：闯关模式-不限时
     */
    public static final String ZHIJING_MATCHING_TYPE_FREE="2";

    /**
     * 职商榜单区域：全国
     */
    public static final String ZHIJING_MATCHING_DISTRICT_COUNTRY="1";
    /**
     * 职商榜单区域：省
     */
    public static final String ZHIJING_MATCHING_DISTRICT_PROVINCE="2";
    /**
     * 职商榜单区域：市
     */
    public static final String ZHIJING_MATCHING_DISTRICT_CITY="3";
    /**
     * 职商榜单区域：本地
     */
    public static final String ZHIJING_MATCHING_DISTRICT_LOCAL="4";
    /**
     * 运动排行榜时间段
     */
    public static final String SPORT_RANK_N_DEFAULT = "1";//默认
    /**
     * Period codes 1 to 4 reuse the same digit strings as other groups here, such as the region
     * codes, so a value alone does not tell which group it belongs to.
     */
    public static final String SPORT_RANK_N_DAY = "2";//日
    public static final String SPORT_RANK_N_WEEK = "3";//周
    public static final String SPORT_RANK_N_MONTH = "4";//月

    /**
     * 运动排行榜的榜单范围
     */
    public static final String SPORT_RANK_M_DEFAULT = "1";//默认
    public static final String SPORT_RANK_M_PROVINCE = "2";//省份
    public static final String SPORT_RANK_M_CITY = "3";//城市

    /**
     * 运动能量值档位
     */
    public static final int SPORT_ENERGY_BIG = 450;
    /**
     * The three energy levels step down by 150 each, from 450 to 300 to 150.
     */
    public static final int SPORT_ENERGY_MIDDLE = 300;
    public static final int SPORT_ENERGY_SMALL = 150;
}
