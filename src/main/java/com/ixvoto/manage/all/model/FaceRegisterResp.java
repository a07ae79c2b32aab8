package com.ixvoto.manage.all.model;

/** Answer of ZhiDaoApi.faceRegister and bindVistorPic. */
public class FaceRegisterResp {
    public String status;
    public String message;
    public String data; // bindVistorPic: "1" bound
}
