package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getUserInfo, parsed by ZhiDaoBiz. */
public class GetUserInfoResp {
    public int state; // 1 success
    public PersonalInfo personalInfo;

    /** Stored as a whole by ZhiDaoSpUtils; no field is read. */
    public static class PersonalInfo {
    }
}
