/*
 * Wraps a points-history reply, exposing only its list of points entries.
 */
package com.ixvoto.tieren.model;

import java.util.List;

/**
 * 积分记录返回的对象
 */
public class ResultFfjlBean {

    private List<JFBean> data;

    public List<JFBean> getData() {
        return data;
    }
}
