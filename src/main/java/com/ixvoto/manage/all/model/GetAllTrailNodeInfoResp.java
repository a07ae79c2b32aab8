/*
 * Plain holder of the reply's code and message strings, with no logic.
 */
package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getAllTrailNodeInfo. */
public class GetAllTrailNodeInfoResp {
    public String code;
    public String message;
}
