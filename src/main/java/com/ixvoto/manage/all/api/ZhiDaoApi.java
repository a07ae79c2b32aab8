/*
 * Declares the client-side HTTP contract for a fitness and health service, which Retrofit turns
 * into callable methods that RxJava subscribers consume. It covers several areas: account login
 * and profile data, weather, face enrolment and face login, health-check records, uploading and
 * querying routes and sport results, sport targets, points and daily sign-in, rankings and news,
 * and the park-equipment matching calls. Most calls identify the user with a username value. The
 * matching calls tie their steps together through a mac address and a session_id that each caller
 * passes in. Each method returns an Observable that emits the full Retrofit Response, so callers
 * read the HTTP status and body themselves.
 */
package com.ixvoto.manage.all.api;

import com.ixvoto.manage.all.model.CheckFaceRightResp;
import com.ixvoto.manage.all.model.CheckSignXiaoyuanResp;
import com.ixvoto.manage.all.model.CheckUserHasFaceResp;
import com.ixvoto.manage.all.model.EditUserInfoResp;
import com.ixvoto.manage.all.model.FaceRegisterResp;
import com.ixvoto.manage.all.model.GetActivityDetailResp;
import com.ixvoto.manage.all.model.GetActivityRankResp;
import com.ixvoto.manage.all.model.GetAllTrailInfoResp;
import com.ixvoto.manage.all.model.GetAllTrailNodeInfoResp;
import com.ixvoto.manage.all.model.GetFutureWeatherInfoResp;
import com.ixvoto.manage.all.model.GetHealthArchivesDetailResp;
import com.ixvoto.manage.all.model.GetHealthArchivesResp;
import com.ixvoto.manage.all.model.GetJifenInfoResp;
import com.ixvoto.manage.all.model.GetJsxyResp;
import com.ixvoto.manage.all.model.GetMySportRankResp;
import com.ixvoto.manage.all.model.GetNewsResp;
import com.ixvoto.manage.all.model.GetRecentScoreResp;
import com.ixvoto.manage.all.model.GetSignInInfoResp;
import com.ixvoto.manage.all.model.GetSosInfoResp;
import com.ixvoto.manage.all.model.GetSportCourseResp;
import com.ixvoto.manage.all.model.GetSportHistroyResp;
import com.ixvoto.manage.all.model.GetSportRankResp;
import com.ixvoto.manage.all.model.GetSportTargetResp;
import com.ixvoto.manage.all.model.GetSuggestSportTargetResp;
import com.ixvoto.manage.all.model.GetUserRankNewResp;
import com.ixvoto.manage.all.model.GetUserSportInfoResp;
import com.ixvoto.manage.all.model.GetWeatherInfoResp;
import com.ixvoto.manage.all.model.HealthRiskEvaluationResp;
import com.ixvoto.manage.all.model.InteractionDapingResp;
import com.ixvoto.manage.all.model.JifenExchangeResp;
import com.ixvoto.manage.all.model.JoinActivityResp;
import com.ixvoto.manage.all.model.ModifyPasswordResp;
import com.ixvoto.manage.all.model.ModifySosInfoResp;
import com.ixvoto.manage.all.model.ModifySportPlanResp;
import com.ixvoto.manage.all.model.RegisterResp;
import com.ixvoto.manage.all.model.SendVerifyCodeResp;
import com.ixvoto.manage.all.model.SignInResp;
import com.ixvoto.manage.all.model.SignXiaoyuanResp;
import com.ixvoto.manage.all.model.UploadErrorLogResp;
import com.ixvoto.manage.all.model.UploadSportDataResp;
import com.ixvoto.manage.all.model.UploadUserHeadPortraitResp;
import com.ixvoto.manage.all.model.YoukeLoginResp;
import com.ixvoto.manage.all.model.ZhiJingGetUserInParkSportInfoResp;
import com.ixvoto.manage.all.model.ZhiJingMatchingExitResp;
import com.ixvoto.manage.all.model.ZhiJingMatchingHistroyScoreResp;
import com.ixvoto.manage.all.model.ZhiJingMatchingPrepareResp;
import com.ixvoto.manage.all.model.ZhiJingMatchingResp;
import com.ixvoto.manage.all.model.ZhiJingMatchingSportInfoResp;
import com.ixvoto.manage.all.model.ZhiJingMatchingSportUploadResp;
import com.ixvoto.manage.all.model.ZhiJingUploadSportInfoResp;
import com.ixvoto.manage.all.model.ZhijingGetParkApparatusListResp;
import com.ixvoto.manage.all.model.ZhijingGetParkApparatusResp;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds an implementation of this interface at runtime and resolves each relative path
 * against the client's base URL. Methods marked FormUrlEncoded with POST send their Field
 * arguments as a form body. GET methods append their Query arguments to the URL, so the face
 * images, passwords and sport results passed to GET methods travel in the query string. With
 * RxJava's Retrofit adapter, each subscription performs a new request. Because the return type
 * wraps Response, an HTTP error status still arrives as a normal emission, and only transport or
 * conversion failures reach onError. Retrofit leaves a Query or Field out of the request when its
 * argument is null. Almost every argument is a String that callers format themselves; gender in
 * editUserInfo is the only int. getNews and getJsxy call the same path, qry11013, with different
 * parameters and parse the body into different response types. login, getUserInfo and faceLogin
 * return the raw body as a String rather than a model class.
 */
public interface ZhiDaoApi {
    /**
     * As an interface field, this is implicitly public, static and final. Its value matches the
     * first segment of most request paths below, but the annotations write that segment out in
     * full. The weather and park endpoints start with "path/" instead, and bindVistorPic starts
     * with "tapiBoot/".
     */
    String urlPrefix = "tapi";

// 用户登录start============================================================================================

    //    用户登录

    /**
     * @param loginName username 参数name（String）：用户的手机号码或是登录名称名
     * @param passWord  password 参数pw（String）：用户密码
     */
    @FormUrlEncoded
    @POST("tapi/qry04001.action")
    Observable<Response<String>> login(@Field("username") String loginName, @Field("password") String passWord);

    //   用户注册

    /**
     * @param loginName username 参数name（String）：用户的手机号码或是登录名称名
     * @param passWord  password 参数pw（String）：用户密码
     * @param nickName  nickname 参数nickName（String）：用户昵称
     */
    @FormUrlEncoded
    @POST("tapi/del02002.action")
    Observable<Response<RegisterResp>> register(@Field("username") String loginName, @Field("password") String passWord, @Field("nickname") String nickName);

    //    发送验证码
    @GET("tapi/del02001.action")
    Observable<Response<SendVerifyCodeResp>> sendVerificationCode(@Query("username") String username);

    //    修改密码
    @FormUrlEncoded
    @POST("tapi/info/del07001.action")
    Observable<Response<ModifyPasswordResp>> modifyPassword(@Field("username") String username, @Field("password") String password);

    //    获取用户信息
    @GET("tapi/info/qry06001.action")
    Observable<Response<String>> getUserInfo(@Query("username") String username, @Query("isTeacher") String isTeacher);

//   修改用户信息

    /**
     * @param loginName
     * @param nickName
     * @param realName
     * @param gender
     * @param birthday
     * @param height
     * @param weight
     * @param stepLength 步幅
     * @param isTeacher
     */
    @GET("tapi/info/del06001.action")
    Observable<Response<EditUserInfoResp>> editUserInfo(@Query("username") String loginName, @Query("nickName") String nickName, @Query("realName") String realName,
                                                        @Query("gender") int gender, @Query("birthday") String birthday, @Query("height") String height,
                                                        @Query("weight") String weight, @Query("stepLength") String stepLength, @Query("isTeacher") String isTeacher);

    //    上传用户头像
    @FormUrlEncoded
    @POST("tapi/info/del06002.action")
    Observable<Response<UploadUserHeadPortraitResp>> uploadUserHeadPortrait(@Field("username") String username, @Field("imagePath") String path);

    //修改SOS信息
    @GET("tapi/info/del06003.action")
    Observable<Response<ModifySosInfoResp>> modifySosInfo(@Query("username") String username, @Query("sos") String sos);

    //    获取SOS信息
    @GET("tapi/info/qry06003.action")
    Observable<Response<GetSosInfoResp>> getSosInfo(@Query("username") String username);

    //    保存错误日志

    /**
     * @param username
     * @param appVersion         app版本号
     * @param equVersion         设备编号（手机串号）
     * @param opSystemVersion     系统版本（Android9.0）
     * @param log                日志信息
     */
    @FormUrlEncoded
    @POST("tapi/del02004.action")
    Observable<Response<UploadErrorLogResp>> uploadErrorLog(@Field("username") String username, @Field("appVersion") String appVersion,
                                                            @Field("equVersion") String equVersion, @Field("opSystemVersion") String opSystemVersion,
                                                            @Field("log") String log);

//用户注册end==============================================================================================

// 获取天气信息start============================================================================================

    //    获取天气信息
    @GET("path/data/qryp10008.action")
    Observable<Response<GetWeatherInfoResp>> getWeatherInfo(@Query("username") String username, @Query("city") String city);

    //    未来24小时天气
    @GET("path/data/qryp10007.action")
    Observable<Response<GetFutureWeatherInfoResp>> getFutureWeatherInfo(@Query("username") String username, @Query("city") String city);
// 获取天气信息end============================================================================================

    //  判断用户是否已录入人脸
    @GET("tapi/info/qry06004.action")
    Observable<Response<CheckUserHasFaceResp>> checkUserHasFace(@Query("username") String username);

    //  校验人脸
    @FormUrlEncoded
    @POST("tapi/info/qry06005.action")
    Observable<Response<CheckFaceRightResp>> checkFaceRight(@Field("imgBase64") String imgBase64);

//    人脸登录

    /**
     * @param imgBase64
     * @return return_code 0 不存在访问权（无入池）
     * return_code 1 有访问权并登陆成功
     * return_code 2 卡口被禁用
     * 其他 为系统错误 (数据库错误/登陆信息加密错误)
     */
    @FormUrlEncoded
    @POST("tapi/info/qry06006.action")
    Observable<Response<String>> faceLogin(@Field("imgBase64") String imgBase64);

    //  人脸注册
    @FormUrlEncoded
    @POST("tapi/info/del06004.action")
    Observable<Response<FaceRegisterResp>> faceRegister(@Field("username") String username, @Field("imgBase64") String imgBase64);

    //  绑定访客人脸
    @FormUrlEncoded
    @POST("tapiBoot/userAction/bindVistorPic")
    Observable<Response<FaceRegisterResp>> bindVistorPic(@Field("username") String username, @Field("imgBase64") String imgBase64,
                                                         @Field("vistorNo") String vistorNo);

    //设备交互
    @GET("tapi/data/add0002.action")
    Observable<Response<InteractionDapingResp>> interactionDaping(@Query("mac_add") String mac_address, @Query("username") String username);

    //军校院校学生签到
    @GET("tapi/school/schoolQry0001.action")
    Observable<Response<CheckSignXiaoyuanResp>> checkSignXiaoyuan(@Query("username") String username);


    //更新军校学生签到记录
    @GET("tapi/school/schoolAdd0001.action")
    Observable<Response<SignXiaoyuanResp>> signXiaoyuan(@Query("username") String username);


    //体检-------------------------------------------------------------------------------------------------------------

    /**
     * 体检档案查询
     *
     * @param idcard 身份证
     */
    @GET("tapi/taishantice/tc10001.action")
    Observable<Response<GetHealthArchivesResp>> getHealthArchives(@Query("idcard") String idcard);

    /**
     * 体检档案详情
     *
     * @param id 体检档案id
     */
    @GET("tapi/taishantice/tc10002.action")
    Observable<Response<GetHealthArchivesDetailResp>> getHealthArchivesDetail(@Query("id") String id);

    /**
     * 健康风险评估
     *
     * @param username 身份证
     * @param wl       卧姿
     * @param fhl      腹红肉
     * @param zwtqq    站位体前屈
     * @param bydjzl   闭眼单脚站立
     * @param fwc      仰卧起坐
     * @param ywqz     引体向上
     */
    @GET("tapi/direct/qry29001.action")
    Observable<Response<HealthRiskEvaluationResp>> healthRiskEvaluation(@Query("username") String username, @Query("wl") String wl, @Query("fhl") String fhl,
                                                                        @Query("zwtqq") String zwtqq, @Query("bydjzl") String bydjzl, @Query("fwc") String fwc, @Query("ywqz") String ywqz);
//体检-------------------------------------------------------------------------------------------------------------

//-运动录入----------------------------------------------------------------------------------------------------------

    /**
     * 获取个人总运动信息
     *
     * @param username 身份证
     */
    @GET("tapi/data/qry1000301.action")
    Observable<Response<GetUserSportInfoResp>> getUserSportInfo(@Query("username") String username, @Query("trail_id") String trailId, @Query("trail_length") String trailLength,
                                                                @Query("begin_time") String beginTime, @Query("end_time") String endTime);

    /**
     * 上传运动成绩信息
     *
     * @param username     账号
     * @param trail_id     路线id
     * @param trail_length 路线总长度
     * @param begin_time   运动开始时间
     * @param end_time     运动结束时间
     * @param s_node_name  运动途经起始站点名称，多个中间使用-连接
     * @param e_node_name  运动途经终点站点名称，多个中间使用-连接
     * @param desKey       上传数据的加密因子
     */
    @GET("tapi/data/del1000101.action")
    Observable<Response<UploadSportDataResp>> uploadSportData(@Query("username") String username, @Query("trail_id") String trail_id, @Query("trail_length") String trail_length,
                                                              @Query("begin_time") String begin_time, @Query("end_time") String end_time, @Query("s_node_name") String s_node_name,
                                                              @Query("e_node_name") String e_node_name, @Query("desKey") String desKey);

    /**
     * 运动轨迹信息查询，查询的是整条信息
     */
    @GET("tapi/data/qry11009.action")
    Observable<Response<GetAllTrailInfoResp>> getAllTrailInfo();


    /**
     * 获取轨迹的所有站点信息
     */
    @GET("tapi/data/qry11008.action")
    Observable<Response<GetAllTrailNodeInfoResp>> getAllTrailNodeInfo();

    /**
     * 查询历史运动记录（个人）
     *
     * @param username 账号
     * @param type     类型1 2 3 分别是30天，7天，3天
     */
    @GET("tapi/data/qry11010.action")
    Observable<Response<GetSportHistroyResp>> getSportHistroy(@Query("username") String username, @Query("type") String type);


//-运动录入----------------------------------------------------------------------------------------------------------

//-运动处方----------------------------------------------------------------------------------------------------------

    //    查询学生历史自动运动目标记录

    /**
     * @param username 账号
     */
    @GET("tapi/direct/qry27001.action")
    Observable<Response<GetSuggestSportTargetResp>> getSuggestSportTarget(@Query("username") String username);

    //    保存设置的运动目标
    @GET("tapi/direct/del27001.action")
    Observable<Response<ModifySportPlanResp>> modifySportPlan(@Query("username") String username, @Query("energy") String energy);

    //    获取最新运动目标

    /**
     * @param username 账号
     */
    @GET("tapi/direct/qry27002.action")
    Observable<Response<GetSportTargetResp>> getSportTarget(@Query("username") String username);
//-运动处方----------------------------------------------------------------------------------------------------------
//-积分接口----------------------------------------------------------------------------------------------------------

    //获取积分信息
    @GET("tapi/jifen/qryp100004.action")
    Observable<Response<GetJifenInfoResp>> getJifenInfo(@Query("username") String username);

    //兑换积分
    @GET("tapi/jifen/qryp100005.action")
    Observable<Response<JifenExchangeResp>> jifenExchange(@Query("username") String username, @Query("goodsId") String goodsId);

    //签到
    @GET("tapi/jifen/qryp100002.action")
    Observable<Response<SignInResp>> signIn(@Query("username") String username);

    //获取签到情况

    /**
     * 返回字段：
     * time 当前时间 yyyy-MM-dd
     * num 总的连续签到次数
     * list 签到情况
     * isSign 是否签到
     * time 签到时间
     */
    @GET("tapi/jifen/qryp100001.action")
    Observable<Response<GetSignInInfoResp>> getSignInInfo(@Query("username") String username);
//-积分接口----------------------------------------------------------------------------------------------------------

//-运动数据接口----------------------------------------------------------------------------------------------------------

    /**
     * 获取运动排行榜
     *
     * @param username   账号
     * @param m          起始页码
     * @param n          页码长度
     * @param regionName 获取范围，全国：quojia；某省：省名；空：本省
     */
    @GET("tapi/data/qry11001.action")
    Observable<Response<GetSportRankResp>> getSportRank(@Query("username") String username, @Query("m") String m, @Query("n") String n, @Query("regionName") String regionName);


    /**
     * 获取活动排行
     *
     * @param username 账号
     *
     */
    @GET("tapi/data/qry11004.action")
    Observable<Response<GetActivityRankResp>> getActivityRank(@Query("username") String username);


    /**
     * 获取我的活动排行
     *
     * @param username 账号
     * @param m 起始位置
     * @param n 获取数量，现在只支持10
     * @param regionName 获取范围：全国quojia，*省
     *
     */
    @GET("tapi/data/qry11002.action")
    Observable<Response<GetMySportRankResp>> getMySportRank(@Query("username") String username, @Query("m") String m, @Query("n") String n, @Query("regionName") String regionName);

    /**
     * 获取中招院校（中招速递）
     *
     * @param username 账号
     * @param regionName 省份名称
     * @param type 学校类别，传0
     *
     */
    @GET("tapi/data/qry11013.action")
    Observable<Response<GetNewsResp>> getNews(@Query("username") String username, @Query("regionName") String regionName, @Query("type") String type);

    /**
     * 获取近期成绩
     *
     * @param username 账号
     * @param province 省份信息
     * @param city 城市信息
     *
     */
    @GET("tapi/data/qry11003.action")
    Observable<Response<GetRecentScoreResp>> getRecentScore(@Query("username") String username, @Query("province") String province, @Query("city") String city);

    /**
     * 获取医生建议
     *
     * @param username 账号
     * @param regionName 省份名称
     *
     */
    @GET("tapi/data/qry11013.action")
    Observable<Response<GetJsxyResp>> getJsxy(@Query("username") String username, @Query("regionName") String regionName);

    /**
     * 获取运动课程
     *
     * @param username 账号
     * 0：无课程，
     * 1：中精
     * 2：青少年
     * 3：签约
     * 5：单学校
     *
     */
    @GET("tapi/data/qry11016.action")
    Observable<Response<GetSportCourseResp>> getSportCourse(@Query("username") String username);

    /**
     * 获取单个活动下面的详情
     *
     * @param username 账号
     * @param infoid 活动ID
     */
    @GET("tapi/data/qry11014.action")
    Observable<Response<GetActivityDetailResp>> getActivityDetail(@Query("username") String username, @Query("infoid") String infoid);

    //游客登录
    @GET("tapi/data/qry11011.action")
    Observable<Response<YoukeLoginResp>> youkeLogin();

    //加入活动


    /**
     *
     * @param username 账号

     * @param activityID 活动ID-需要验证用户是否一直参与此活动
     * @param begin_time 参加活动的时间
     * @param end_time   参加活动的时间
     * @param sort_type  1为加入活动、2为生成活动成绩，传1

     *
     */
    @GET("tapi/del02003.action")
    Observable<Response<JoinActivityResp>> joinActivity(@Query("username") String username, @Query("activityID") String activityID, @Query("begin_time") String begin_time,
                                                        @Query("end_time") String end_time, @Query("sort_type") String sort_type);


    //获取用户排行榜


    /**
     *
     * @param username 账号
     * @param m 起始位置
     * @param n 获取数量
     */
    @GET("tapi/data/qry1100201.action")
    Observable<Response<GetUserRankNewResp>> getUserRankNew(@Query("username") String username, @Query("m") String m, @Query("n") String n);

    //-运动数据接口----------------------------------------------------------------------------------------------------------


//-智境接口----------------------------------------------------------------------------------------------------------


    //    获取公园器材信息
    @GET("path/data/qryp20001.action")
    Observable<Response<ZhijingGetParkApparatusResp>> zhijingGetParkApparatus(@Query("username") String username, @Query("regionName") String regionName,
                                                                               @Query("longitude") String longitude, @Query("latitude") String latitude,
                                                                               @Query("distance") String distance);

//    获取公园器材详情

    /**
     * @param username
     * @param parkId   公园id
     */
    @GET("path/data/qryp20002.action")
    Observable<Response<ZhijingGetParkApparatusListResp>> zhijingGetParkApparatusList(@Query("username") String username, @Query("park_id") String parkId);

//    获取一个人上次训练记录

    /**
     * @param username
     * @param parkId   公园id
     */
    @GET("path/data/qryp20003.action")
    Observable<Response<ZhiJingGetUserInParkSportInfoResp>> zhiJingGetUserInParkSportInfo(@Query("username") String username, @Query("park_id") String parkId);

    //    智境匹配操作正式------------------------------------------
//    智境预备---防止乱操作
    @GET("path/appyz/yz10001.action")
    Observable<Response<ZhiJingMatchingPrepareResp>> zhiJingMatchingPrepare(@Query("username") String username, @Query("mac") String mac);

    //    智境取消该设备智境训练---初始化设备
    @GET("path/appyz/yz10002.action")
    Observable<Response<ZhiJingMatchingExitResp>> zhiJingMatchingExit(@Query("username") String username, @Query("session_id") String sessionId, @Query("mac") String mac);

    //      预备分配训练记录

    /**
     * @param username
     * @param disTrict 哪个片区被分配
     * @param type     区分0为自由训练 1为比赛训练 ,目前仅支持0
     * @param mac      树莓派的mac地址
     */
    @GET("path/appyz/yz10003.action")
    Observable<Response<ZhiJingMatchingResp>> zhiJingMatching(@Query("username") String username, @Query("district") String disTrict,
                                                              @Query("type") String type, @Query("mac") String mac, @Query("session_id") String sessionId);

    //    智境学生开始运动
    @GET("path/appyz/yz10004.action")
    Observable<Response<ZhiJingMatchingSportInfoResp>> zhiJingMatchingSportInfo(@Query("username") String username, @Query("session_id") String sessionId);

    //智境天梯成绩

    /**
     * @param username
     * @param sessionId 用于验证时间
     * @param time      时间： ms
     * @param num       个数
     * @param freq      频率
     * @param consume   消耗
     */
    @GET("path/appyz/yz10005.action")
    Observable<Response<ZhiJingMatchingSportUploadResp>> zhiJingMatchingSportUpload(@Query("username") String username, @Query("session_id") String sessionId,
                                                                                    @Query("time") String time, @Query("num") String num,
                                                                                    @Query("freq") String freq, @Query("consume") String consume);

    //    获取个人积分记录
    @GET("path/appyz/yz10006.action")
    Observable<Response<ZhiJingMatchingHistroyScoreResp>> zhiJingMatchingHistroyScore(@Query("username") String username);

    //智境非天梯成绩上传

    /**
     * @param username
     * @param mac         mac地址
     * @param exerciseNum 运动个数
     * @param duration    持续时间-s
     */
    @GET("path/data/addy10001.action")
    Observable<Response<ZhiJingUploadSportInfoResp>> zhiJingUploadSportInfo(@Query("username") String username, @Query("mac") String mac,
                                                                             @Query("exerciseNum") String exerciseNum, @Query("duration") String duration);

//-智境接口----------------------------------------------------------------------------------------------------------
}
