package com.ixvoto.tieren.model;

/**
 * 前20名统计对象
 */

public class RankingInfo {
    public String flag;
    public String user_name; //账号
    public String user_id; //id
    public String img_url; //头像
    public String stepNum; //步数
    public String rank; //排名
    public String total_comsume; //消耗大卡
    public String total_duration; //运动时长
    public String total_mileage; //运动里程(公里)

    public String gender; //0女1男
}
