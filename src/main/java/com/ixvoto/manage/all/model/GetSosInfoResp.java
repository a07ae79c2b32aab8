package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getSosInfo. */
public class GetSosInfoResp {
    public String status;
    public String message;
}
