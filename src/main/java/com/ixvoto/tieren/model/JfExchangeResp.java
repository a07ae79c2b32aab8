/*
 * Carries the message and status strings from an exchange submission response.
 */
package com.ixvoto.tieren.model;

/**
 * 积分商城--兑换结果--提交兑换数据
 */

public class JfExchangeResp {
    public String message;
    public String status;
}
