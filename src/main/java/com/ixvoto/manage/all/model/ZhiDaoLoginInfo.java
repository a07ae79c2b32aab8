package com.ixvoto.manage.all.model;

/** The account the user logged in with. */
public class ZhiDaoLoginInfo {
    public String username;
    public String password;
}
