package com.ixvoto.tieren.model;

/**
 * 资讯信息数据bean
 */

public class NewsInformation {

    public String title; //标题
    public String num; //报名人数 不为空时显示人数
    public String image; //首页图片
    public String info_id; //资讯ID
    public String info_type; //视频类别1，视频查看2
    public String is_over; //是否结束1是0否

}
