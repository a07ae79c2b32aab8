/*
 * Plain holder of the reply's code and message strings, with no logic.
 */
package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getAllTrailInfo. */
public class GetAllTrailInfoResp {
    public String code;
    public String message;
}
