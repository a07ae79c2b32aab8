/*
 * Describes a trail by id, name, length and coordinates; its node list starts empty, not null.
 */
package com.ixvoto.tieren.model;

import java.util.ArrayList;
import java.util.List;

public class WalkwayDevices {
    public String trail_id; //步道id
    public String cate_name; //步道名称
    public String trail_length; //步道总长度
    public String latitude;//纬度
    public String longitude;//经度

    public List<WalkwayDeviceMac> list = new ArrayList<>();
}
