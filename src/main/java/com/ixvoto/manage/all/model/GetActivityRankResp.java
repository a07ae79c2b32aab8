/*
 * Plain holder of the reply's status text and message, with no logic.
 */
package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getActivityRank. */
public class GetActivityRankResp {
    public String status;
    public String message;
}
