package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.signXiaoyuan. */
public class SignXiaoyuanResp {
}
