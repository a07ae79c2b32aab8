package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.signIn. */
public class SignInResp {
    public String status;
    public String message;
}
