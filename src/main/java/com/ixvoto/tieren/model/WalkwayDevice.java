package com.ixvoto.tieren.model;

/**
 * 步道详情bean
 */

public class WalkwayDevice {

    public String adjoin_node_name; //设备名
    public int length; //长度
}
