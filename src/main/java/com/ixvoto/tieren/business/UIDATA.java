/*
 * Holds app-wide constants: a database file name and three table names, string keys, distinct
 * integer codes, a health-metric help text and rank categories. Two helpers resolve a name against
 * the SDPATH folder on external storage.
 */
package com.ixvoto.tieren.business;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 存储一些唯一标识的数据
 *
 */
public class UIDATA {
    public static final double PI = 3.1415926;
    public static final double RE = 6370996.81;

    public static final String DB_NAME = "zhipao_region.db";
    public static final String TBL1 = "province_tbl";
    public static final String TBL2 = "city_tbl";
    public static final String TBL3 = "district_tbl";

    public static final String TIME = "citydata";
    public static final String VERSION = "nowversion";
    public static final String ISFIRST = "version";
    public static final String PUSHSET = "pushset";
    public static final String JIGUANG = "jiguang";
    /**
     * Not final and computed once at class load from the external storage root. Both helpers below
     * prefix it to their argument, so dirName and fileName are relative to this folder.
     */
    public static String SDPATH = Environment.getExternalStorageDirectory()+ "/quanminzhipao/";

    /**
     * Codes 1 to 20 are each used once but are not declared in numeric order, so check the whole
     * list before adding a new code.
     */
    public static final int LOGIN = 1;					// 登录
    public static final int REGISTER = 2;				// 注册
    public static final int FORGET = 3;					// 忘记密码
    //主界面
    public static final int NEARBY = 4;							// 周围
    public static final int RANK = 5;							// 排行榜
    public static final int PROFILE = 6;						// 简介
    public static final int MINE = 7;							// 个人中心
    public static final int CIRCLE = 8;

    public static final int SHARE = 9;							// 分享
    public static final int RECORD = 10;						//记录
    public static final int EDIT = 17;
    public static final int BLUETOOTH = 16;
    public static final int EXIT = 14;
    public static final int HOME = 20;
    public static final int PHOTOHRAPH = 11;					// 照相机
    public static final int PHOTOZOOM = 12;						// 相册
    public static final int PHOTORESOULT = 13;					// 结果
    public static final int SET = 15;
    public static final int CHANGE = 18;
    public static final int SOS = 19;

    public static final String SP_NAME = "zhipao";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";
    public static final String USERID = "userid";
    public static final String AVATAR = "avatar";
    public static final String NickName = "nickname";
    /**
     * Ten numbered entries joined by newline characters, so each entry begins on its own line when
     * shown.
     */
    public static final String HeartExplain = "1. 脉率：平均在75次／分左右（60-100次／分）。\n" +
            "2. 射血时间：心脏射血持续的时间，一般约为0.3s ，占心动周期的37.5％。短于正常时间时可能说明心脏没有能力泵出足够的血量，长于正常时间时，可能说明心脏不能充分舒张而吸入血液。\n" +
            "3. 左心负荷：心肌需氧量的度量标准。\n" +
            "4. 心肌灌注：冠状动脉血液供应的关键因素。\n" +
            "5. 心脏指数：衡量动脉系统满足心脏能量需求能力的一个指标。当这个比率降低时，就意味着心脏能量储备低，人体承受体力活动的能力就降低。\n" +
            "6. 收缩压：亦称高压，成人收缩压>140mmHg或（和）舒张压>90mmHg时即可确诊为高血压。收缩压<120mmHg为理想血压，收缩压<130mmHg为正常血压，介于130和140之间者，称为临界高血压。\n" +
            "7. 舒张压：亦称低压，成人正常的舒张压为90mmHg，舒张压>95mmHg时，即可确诊为高血压，介于二者之间者，称为临界高血压。\n" +
            "8. 中心压：升主动脉根部收缩压。\n" +
            "9. 脉压：收缩压与舒张压之间的压力差。\n" +
            "10. 增益指数：反映血管的僵硬度。";


    /**
     * 创建文件夹
     */
    public static File createSDDir(String dirName) throws IOException {
        //创建一个文件路径的内容
        File dir = new File(SDPATH+dirName);
        // The directory is created only when external storage is mounted, but the File is returned
        // either way. mkdir creates just the last segment and returns false if it already exists
        // or its parent is missing.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            System.out.println("createSDDir:" + dir.getAbsolutePath());
            System.out.println("createSDDir:" + dir.mkdir());
        }
        return dir;
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String fileName){
        // Only existence is tested, so a directory with this name also yields true.
        File file = new File(SDPATH+fileName);
        file.isFile();
        return file.exists();
    }

    /**
     * 排行榜分类
     */
    public static final String[][] RANKSORT = {{"全国排名", "1"},{"同省排名","2"},{"同城排名","3"},{"活动排名","4"}};

}
