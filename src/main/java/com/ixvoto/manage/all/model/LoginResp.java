package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.login and faceLogin, parsed by ZhiDaoBiz. */
public class LoginResp {
    public int data; // 4 success, 0 deregistered, 1 no such user, 3 abnormal
    public long id;
    public String user_name;
    public String user_pass;
    public String nick_name;
}
