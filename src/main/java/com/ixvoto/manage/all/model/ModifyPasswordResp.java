/*
 * Plain holder of the reply's state text and message, with no logic.
 */
package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.modifyPassword. */
public class ModifyPasswordResp {
    public String state;
    public String message;
}
