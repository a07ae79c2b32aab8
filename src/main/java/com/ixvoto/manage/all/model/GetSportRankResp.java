package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getSportRank. */
public class GetSportRankResp {
    public String status;
    public String message;
}
