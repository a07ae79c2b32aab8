package com.ixvoto.tieren.model;

/**
 * 资讯详情数据bean
 */

public class NewsInfo {

    public String title; //标题
    public String info_type; //视频类别1，视频查看2
    public String stime; //开始时间
    public String etime; //结束时间
    public String ntype;     //0不能报名；1能报名
    public String description; //活动详情

}
