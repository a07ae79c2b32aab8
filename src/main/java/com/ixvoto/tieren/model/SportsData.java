package com.ixvoto.tieren.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 运动统计对象
 */

public class SportsData {
    public String sumMiles;  //总里程
    public String provinceNum;   //省份数
    public String cityNum;      //城市数
    public String userLev;      //等级
    public String trailNum;     //已走步道
    public List<SportsInfo> trailList = new ArrayList<>();  //已走步道
}
