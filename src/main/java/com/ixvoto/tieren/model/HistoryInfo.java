package com.ixvoto.tieren.model;

/**
 * 历史记录数据bean
 */

public class HistoryInfo {

    public String date; //日期
    public String time; //时长
    public String distants; //里程
    public String trailName; //步道名
}
