/*
 * Wraps a check-in reply: a status string, a message for the user and a QdBean holding the
 * check-in data.
 */
package com.ixvoto.tieren.model;

/**
 * 签到返回的对象
 */
public class ResultQDBean {

    private String status; // 1 成功
    private String message;
    private QdBean data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public QdBean getData() {
        return data;
    }
}
