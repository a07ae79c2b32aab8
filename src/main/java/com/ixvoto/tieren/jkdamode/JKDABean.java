/*
 * Wraps a test-record list reply; status is text, so checks compare strings such as "3", and data
 * holds the records.
 */
package com.ixvoto.tieren.jkdamode;

import java.util.List;

/**
 * 体测记录列表. status: 1 有数据, 3 没有体测数据
 */
public class JKDABean {

    private String status;
    private List<JFBean> data;

    public String getStatus() {
        return status;
    }

    public List<JFBean> getData() {
        return data;
    }
}
