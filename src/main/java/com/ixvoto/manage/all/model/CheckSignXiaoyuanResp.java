package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.checkSignXiaoyuan. */
public class CheckSignXiaoyuanResp {
}
