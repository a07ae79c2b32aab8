/*
 * Holds one body-test record from the server: its id and the time it was taken, both as text.
 */
package com.ixvoto.tieren.jkdamode;

/**
 * 体测记录
 */
public class JFBean {

    private String id;
    private String createTime; //检测时间

    public String getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }
}
