package com.ixvoto.tieren.model;

public class WalkwayInfo {
    public String trail_id; //步道id
    public String cate_name; //步道名称
    public String trail_length; //步道长度
    public String latitude;//纬度
    public String longitude;//经度
}
