package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.zhiJingMatching. */
public class ZhiJingMatchingResp {
    public String status;
    public String message;
    public Data data;

    public static class Data {
        public String username; // the matching user_name
    }
}
