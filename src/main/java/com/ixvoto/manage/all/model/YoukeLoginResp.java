package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.youkeLogin. */
public class YoukeLoginResp {
    public String state; // "success"
    public String user_name;
}
