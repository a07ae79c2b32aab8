/*
 * Plain holder of the reply's status text and message, with no logic.
 */
package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.getHealthArchives. */
public class GetHealthArchivesResp {
    public String status;
    public String message;
}
