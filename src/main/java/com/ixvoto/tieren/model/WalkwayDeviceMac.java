/*
 * Describes a trail node by mac, coordinates and name; its adjoining-device list starts empty, not
 * null.
 */
package com.ixvoto.tieren.model;

import java.util.ArrayList;
import java.util.List;

public class WalkwayDeviceMac {
    public String mac; //设备mac
    public String latitude;//纬度
    public String longitude;//经度
    public String node_name;//节点名称
    public List<WalkwayDevice> list = new ArrayList<>();
}
