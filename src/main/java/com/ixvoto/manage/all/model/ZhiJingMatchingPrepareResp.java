/*
 * Holds the status, the message and the session_id string that the prepare call returns.
 */
package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.zhiJingMatchingPrepare. */
public class ZhiJingMatchingPrepareResp {
    public String status;
    public String message;
    public String session_id;
}
