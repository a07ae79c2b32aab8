/*
 * Holds the fields of a points-shop exchange eligibility check response.
 */
package com.ixvoto.tieren.model;

/**
 * 积分商城--兑换结果--检测积分商品兑换资格
 */

public class CheckJfExchangeResp {
    public String isExchange;
    public String message;
    public String status;
}
