package com.ixvoto.tieren.model;

public class SportsRecommend {

    public String energy_target;//建议靶率范围
    public String stepCountSuggest; //建议步数
    public String time; //时间
    public String speed; //速度（公里/小时）
}
