package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.register. */
public class RegisterResp {
    public int status;
    public String message;
}
