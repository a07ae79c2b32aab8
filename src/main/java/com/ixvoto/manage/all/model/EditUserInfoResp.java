package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.editUserInfo. */
public class EditUserInfoResp {
    public int state;
    public String message;
}
