package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getJsxy. */
public class GetJsxyResp {
    public String code;
    public String message;
}
