package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.joinActivity. */
public class JoinActivityResp {
    public String status;
    public String message;
}
