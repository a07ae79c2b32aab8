/*
 * String codes for response status and exchange permission, which JfBusiness compares using
 * equals.
 */
package com.ixvoto.tieren.business;

public class ZhidaoConstant {
    public static final String JF_EXCHANGE_NO = "0";      // 不允许兑换
    public static final String JF_EXCHANGE_YES = "1";     // 允许兑换

    public static final String STATUS_SUCCESS = "1";  // 状态成功
}
