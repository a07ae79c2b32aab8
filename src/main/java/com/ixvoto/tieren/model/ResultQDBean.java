package com.ixvoto.tieren.model;

/**
 * 签到返回的对象
 */
public class ResultQDBean {

    private QdBean data;

    public QdBean getData() {
        return data;
    }
}
