package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getNews. */
public class GetNewsResp {
    public String code;
    public String message;
}
