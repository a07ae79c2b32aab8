package com.ixvoto.tieren.model;

public class LoginResult {
    public String id;
    public String points; //健豆
    public String user_lev; //等级
    public String user_status; //状态，1为可以正常使用服务；0为处于营养评估
    public String user_name;    //用来区分是登录还是注册、用于显示账号/昵称
    public String nick_name; //昵称
    public String img_url;  //头像路径
    public String sign;  //曲线算法标记
    public String user_points; //用户积分
    public String user_sign; //签到状态，1为今日已签到



    public String userType;//用户类型
}
