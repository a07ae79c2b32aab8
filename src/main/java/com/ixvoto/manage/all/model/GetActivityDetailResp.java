/*
 * Plain holder of the reply's code and message strings, with no logic.
 */
package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getActivityDetail. */
public class GetActivityDetailResp {
    public String code;
    public String message;
}
