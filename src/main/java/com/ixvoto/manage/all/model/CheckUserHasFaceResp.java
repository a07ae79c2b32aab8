package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.checkUserHasFace. */
public class CheckUserHasFaceResp {
}
