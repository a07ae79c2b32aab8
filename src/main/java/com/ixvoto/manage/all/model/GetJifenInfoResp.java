package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getJifenInfo. */
public class GetJifenInfoResp {
    public String status;
    public String message;
}
