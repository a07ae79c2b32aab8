/*
 * Plain holder of the reply's numeric status and message, with no logic.
 */
package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.sendVerificationCode. */
public class SendVerifyCodeResp {
    public int status;
    public String message;
}
