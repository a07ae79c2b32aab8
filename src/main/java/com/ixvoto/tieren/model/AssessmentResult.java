package com.ixvoto.tieren.model;

public class AssessmentResult {
    public String bydjzl; //肥胖等级
    public String wl;     //危险度
    public String zwtqq;  //是否需要体重管理
    public String ywqz;   //营养情况
    public String fwc;    //腰臀比
    public String fhl;    //腹厚率

    public String score1; //体质指数得分
    public String score2; //肥胖度得分
    public String score3; //腰臀比得分
    public String score4; //腹厚率得分
    public String score5; //营养情况得分
    public String score6;//综合得分

    public String status;//圈友状态

    public String ext1; //体质指数说明
    public String ext2; //肥胖度说明
    public String ext3; //腰臀比得分说明
    public String ext4; //腹厚率得分说明
    public String ext5; //营养情况得分说明
    public String ext6;//综合得分说明

}
