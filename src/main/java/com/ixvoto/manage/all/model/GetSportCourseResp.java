package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getSportCourse. */
public class GetSportCourseResp {
    public String status;
    public String message;
    public String data; // course type: 0 none, 1 中精, 2 青少年, 3 签约, 5 单学校
}
