/*
 * Static request helpers for a sports and health backend. Each public method wraps one ZhiDaoApi
 * call in an anonymous ZhiDaoSubscriber, passes both to HttpMethods.getInstance().toSubscribe, and
 * returns that subscriber. When a response arrives, the subscriber tests that endpoint's own
 * success field and value, then either forwards the body to the caller's BizListener or sends the
 * server message to onBusinessFail. Login, user-info and matching calls also write results into
 * ZhiDaoSpUtils, which is the state they share with the rest of the app. Image-based calls read a
 * file and send it Base64-encoded, weather, zhijing and matching calls use a Retrofit built from
 * Config.MMP_IP_DOMAIN, and uploadSportData adds a DES3-encoded key built from the username and
 * the current time.
 */
package com.ixvoto.manage.all.biz;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.commonlib.net.http.BizListener;
import com.commonlib.net.http.Config;
import com.commonlib.net.http.HttpMethods;
import com.ixvoto.manage.R;
import com.ixvoto.manage.all.api.ZhiDaoApi;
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
import com.ixvoto.manage.all.model.GetUserInfoResp;
import com.ixvoto.manage.all.model.GetUserRankNewResp;
import com.ixvoto.manage.all.model.GetUserSportInfoResp;
import com.ixvoto.manage.all.model.GetWeatherInfoResp;
import com.ixvoto.manage.all.model.HealthRiskEvaluationResp;
import com.ixvoto.manage.all.model.InteractionDapingResp;
import com.ixvoto.manage.all.model.JifenExchangeResp;
import com.ixvoto.manage.all.model.JoinActivityResp;
import com.ixvoto.manage.all.model.LoginResp;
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
import com.ixvoto.manage.all.model.ZhiDaoLoginInfo;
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
import com.ixvoto.tieren.utils.AndroidDes3Util;
import com.ixvoto.manage.all.utils.ZhiDaoConstant;
import com.ixvoto.manage.all.utils.ZhiDaoSpUtils;
import com.ixvoto.manage.all.utils.ZhiDaoSubscriber;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Has no fields, and every method is static, so nothing is kept between calls except what
 * ZhiDaoSpUtils stores and the subscribers handed back to callers. Every request method follows
 * the same order: build the subscriber, build the request from a ZhiDaoApi proxy, subscribe, then
 * return the subscriber. A new endpoint should follow this order and pick the success test that
 * its response type uses.
 */
public class ZhiDaoBiz {

    /**
     * Overload that always sends isTeacher as "1" and delegates to the five-argument getUserInfo,
     * so the parsing, the storing of personal info and the callbacks are identical. Callers that
     * need another isTeacher value must call the other overload directly.
     */
    public static ZhiDaoSubscriber<String> getUserInfo(Context context, boolean isShowLoading, String username, final BizListener<String> listener){
        final String isTeacher="1";
        return getUserInfo(context,isShowLoading,username,isTeacher,listener);
    }
    /**
     * Reads the whole image at imagePath into memory, Base64-encodes it and posts it with username
     * and code. The reply reaches the listener untested: no status field is checked, so the caller
     * must inspect FaceRegisterResp itself. Neither onBusinessFail nor onNetException is
     * overridden, so those outcomes go only to ZhiDaoSubscriber's inherited handling, which cannot
     * reach this method's captured listener.
     */
    public static ZhiDaoSubscriber<FaceRegisterResp> bindVistorPic(Context context, boolean isShowLoading, String username,String imagePath,String code, final BizListener<FaceRegisterResp> listener) {
        // Stays empty if the file cannot be opened or read. The catch below swallows the error,
        // and the request further down is still sent with this value.
        String imageParam="";

        File file = new File(imagePath);
        try (FileInputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            // Copies the file in chunks of 1024 bytes. read returns -1 only at end of file and may
            // fill less than the buffer, so write uses len rather than data.length. Example: a
            // 2500-byte file takes reads of 1024, 1024 and 452 bytes, then a fourth read returns
            // -1.
            byte[] data = new byte[1024];
            int len;
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
            }
            byte [] input = os.toByteArray();

            // Base64.DEFAULT pads with '=' and wraps the output with newline characters, so the
            // server receives a multi-line string. Every 3 input bytes become 4 characters, so a
            // 2500-byte image becomes 834 groups, which is 3336 characters before line breaks.
            imageParam=Base64.encodeToString(input,Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }


        // Every method in this class uses the same constructor arguments: the context, the
        // caller's isShowLoading flag, a fixed false and the progress_doing string resource, read
        // through context.getString. The context must therefore be non-null when the call is made,
        // not only when the reply arrives.
        ZhiDaoSubscriber<FaceRegisterResp> ps = new ZhiDaoSubscriber<FaceRegisterResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(FaceRegisterResp body) {
                listener.onBusinessSuccess(body);
            }
        };

        // A ZhiDaoApi proxy is created from the shared HttpMethods Retrofit on each call.
        // toSubscribe then links the request to ps, and that same object is returned to the
        // caller.
        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.bindVistorPic(username,imageParam,code), ps);

        return ps;
    }

    /**
     * Requests the reply as a raw JSON string rather than a typed response and parses it with Gson
     * into GetUserInfoResp. On a success state it saves personalInfo through ZhiDaoSpUtils before
     * passing the untouched string to the listener, so the listener must parse again if it needs
     * fields. Both failure callbacks are overridden, so business failures and network errors reach
     * the base subscriber first and then the listener.
     */
    public static ZhiDaoSubscriber<String> getUserInfo(Context context, boolean isShowLoading, String username, String isTeacher, final BizListener<String> listener) {
        ZhiDaoSubscriber<String> ps = new ZhiDaoSubscriber<String>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {

            @Override
            public void onBusinessSuccess(String body) {
                // A new Gson instance is built for each response. Malformed JSON makes fromJson
                // throw here, before anything is stored.
                GetUserInfoResp getUserInfoResp = new Gson().fromJson(body, GetUserInfoResp.class);

                // The state is compared with the STATE_SUCCESS constant. Any other value takes the
                // failure branch, and the stored personal info is left as it was.
                if(ZhiDaoConstant.STATE_SUCCESS==getUserInfoResp.state){
                    // Runs before the listener call, so the new personal info is already stored by
                    // the time the listener reacts to the success.
                    ZhiDaoSpUtils.putPersonalInfo(getUserInfoResp.personalInfo);
                    listener.onBusinessSuccess(body);
                }else {
                    // Calls this subscriber's own overridden onBusinessFail with a null code. The
                    // listener therefore receives a fixed local message rather than any text from
                    // the server.
                    onBusinessFail(null,"操作失败！");
                }
            }

            @Override
            public void onBusinessFail(String code, String msg) {
                // super runs first, so the base subscriber's failure handling finishes before the
                // listener is told. Removing either line drops one of the two reactions.
                super.onBusinessFail(code, msg);
                listener.onBusinessFail(code,msg);
            }

            @Override
            public void onNetException(Throwable e) {
                super.onNetException(e);
                // Forwards the Throwable unchanged after the base handling, so the listener sees
                // the same exception the subscriber received.
                listener.onNetException(e);
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getUserInfo(username,isTeacher), ps);

        return ps;
    }



    /**
     * Sends only a Base64 copy of the image and reads the reply as a raw string parsed into
     * LoginResp. The numeric data field selects the outcome. The success constant stores the
     * login, clears the youke flag and saves the returned credentials. The values 0, 1 and 3 each
     * produce their own failure message, and any other value produces a generic one. Business
     * failures and network errors go to the base subscriber and then to the listener.
     */
    public static ZhiDaoSubscriber<String> faceLogin(Context context, boolean isShowLoading, String imagePath, final BizListener<String> listener) {
        String imageParam="";

        File file = new File(imagePath);
        try (FileInputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len;
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
            }
            byte [] input = os.toByteArray();

            imageParam=Base64.encodeToString(input,Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }


        ZhiDaoSubscriber<String> ps = new ZhiDaoSubscriber<String>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(String body) {

                LoginResp loginResp = new Gson().fromJson(body, LoginResp.class);
                // DATE_LOGIN_SUCCESS is tested before the literal codes, so if it equals 0, 1 or
                // 3, that value counts as success. Example: with a different success constant,
                // data 1 skips the first two branches and fails with the message for code 1, while
                // data 7 falls through to the generic message.
                if(ZhiDaoConstant.DATE_LOGIN_SUCCESS==loginResp.data){
                    // Three writes happen in a fixed order: the whole LoginResp, the youke flag
                    // set to false, and the username and password copied from the response. The
                    // listener runs only after all three, so it never sees a partly stored login.
                    ZhiDaoSpUtils.putLoginResp(loginResp);
                    ZhiDaoSpUtils.putIsYouke(false);

                    ZhiDaoLoginInfo zhiDaoLoginInfo = new ZhiDaoLoginInfo();
                    zhiDaoLoginInfo.username=loginResp.user_name;
                    // The password is taken from the response's user_pass field. This method has
                    // no password parameter, so nothing typed by the user is stored.
                    zhiDaoLoginInfo.password=loginResp.user_pass;
                    ZhiDaoSpUtils.putZhiDaoLoginInfo(zhiDaoLoginInfo);

                    listener.onBusinessSuccess(body);
                }else if(loginResp.data==0){
                    onBusinessFail(null,"用户已经注销");
                }else if(1==loginResp.data){
                    onBusinessFail(null,"用户不存在");
                }else if(3==loginResp.data){
                    onBusinessFail(null,"账号状态异常");
                }else {
                    onBusinessFail(null,"登录失败");
                }
            }

            @Override
            public void onBusinessFail(String code, String msg) {
                super.onBusinessFail(code, msg);
                listener.onBusinessFail(code,msg);
            }

            @Override
            public void onNetException(Throwable e) {
                super.onNetException(e);
                listener.onNetException(e);
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.faceLogin(imageParam), ps);

        return ps;
    }


    /**
     * Sends no credentials; the reply supplies the user_name. On the literal state "success" it
     * stores the raw YoukeLoginResp, sets the youke flag, and writes a locally built LoginResp
     * through putLoginResp, the same store that faceLogin writes. The state is compared with
     * "success".equals, so a null state fails instead of throwing. The listener receives the typed
     * YoukeLoginResp, not a raw string.
     */
    public static ZhiDaoSubscriber<YoukeLoginResp> youkeLogin(Context context, boolean isShowLoading, final BizListener<YoukeLoginResp> listener) {

        ZhiDaoSubscriber<YoukeLoginResp> ps = new ZhiDaoSubscriber<YoukeLoginResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(YoukeLoginResp body) {

                if("success".equals(body.state)){
                    // The youke flag is set to true here, and faceLogin sets it back to false.
                    // Whichever login succeeded last decides its value.
                    ZhiDaoSpUtils.putIsYouke(true);
                    ZhiDaoSpUtils.putYoukeLoginResp(body);

                    LoginResp lr = new LoginResp();
                    // user_name is parsed as a long for the id. A null, non-numeric or
                    // out-of-range value throws NumberFormatException, and the id falls back to 0.
                    // Example: "10086" gives 10086L, and "a12" gives 0L.
                    try{
                        lr.id=Long.valueOf(body.user_name);
                    }catch (Exception e){
                        e.printStackTrace();
                        lr.id=0L;
                    }
                    // The nickname is a fixed local string; nothing from the server is used for
                    // it.
                    lr.nick_name="游客";
                    lr.user_name=body.user_name;
                    ZhiDaoSpUtils.putLoginResp(lr);

                    ZhiDaoLoginInfo zhiDaoLoginInfo = new ZhiDaoLoginInfo();
                    zhiDaoLoginInfo.username=body.user_name;
                    // user_name is stored as both username and password, because no password field
                    // is read from this response.
                    zhiDaoLoginInfo.password=body.user_name;
                    ZhiDaoSpUtils.putZhiDaoLoginInfo(zhiDaoLoginInfo);

                    listener.onBusinessSuccess(body);
                }else{
                    // Calls the overridden onBusinessFail with a null code and a fixed message, so
                    // the listener is notified along with the base subscriber.
                    onBusinessFail(null,"登录失败！");
                }
            }

            @Override
            public void onBusinessFail(String code, String msg) {
                super.onBusinessFail(code, msg);
                listener.onBusinessFail(code,msg);
            }

            @Override
            public void onNetException(Throwable e) {
                super.onNetException(e);
                listener.onNetException(e);
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.youkeLogin(), ps);

        return ps;
    }


    /**
     * Success means status equals STATE_SUCCESS_6, a different constant from the STATE_SUCCESS
     * used by register and editUserInfo. Any other status sends the server message to
     * onBusinessFail. That method is inherited here, and the base class has no reference to the
     * captured listener, so the listener only ever hears of successes.
     */
    public static ZhiDaoSubscriber<SendVerifyCodeResp> sendVerifyCode(Context context, boolean isShowLoading,String username,final BizListener<SendVerifyCodeResp> listener) {

        ZhiDaoSubscriber<SendVerifyCodeResp> ps = new ZhiDaoSubscriber<SendVerifyCodeResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(SendVerifyCodeResp body) {
                if(ZhiDaoConstant.STATE_SUCCESS_6==body.status){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.sendVerificationCode(username), ps);

        return ps;
    }


    /**
     * Forwards the reply without testing any field. Whether the user has a face record must be
     * read from CheckUserHasFaceResp by the listener.
     */
    public static ZhiDaoSubscriber<CheckUserHasFaceResp> checkUserHasFace(Context context, boolean isShowLoading,String username,final BizListener<CheckUserHasFaceResp> listener) {

        ZhiDaoSubscriber<CheckUserHasFaceResp> ps = new ZhiDaoSubscriber<CheckUserHasFaceResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(CheckUserHasFaceResp body) {
                listener.onBusinessSuccess(body);
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.checkUserHasFace(username), ps);

        return ps;
    }


    /**
     * Encodes the image the same way as bindVistorPic but sends only the username, with no code.
     * The reply is likewise passed on untested, and failures stay with the inherited handlers.
     */
    public static ZhiDaoSubscriber<FaceRegisterResp> faceRegister(Context context, boolean isShowLoading,String username, String imagePath, final BizListener<FaceRegisterResp> listener) {
        String imageParam="";

        File file = new File(imagePath);
        try (FileInputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len;
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
            }
            byte [] input = os.toByteArray();

            imageParam=Base64.encodeToString(input,Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }


        ZhiDaoSubscriber<FaceRegisterResp> ps = new ZhiDaoSubscriber<FaceRegisterResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(FaceRegisterResp body) {
                listener.onBusinessSuccess(body);
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.faceRegister(username,imageParam), ps);

        return ps;
    }


    /**
     * Sends only the encoded image, with no username, and forwards the untested
     * CheckFaceRightResp. Whether the face matched has to be read from that response.
     */
    public static ZhiDaoSubscriber<CheckFaceRightResp> checkFaceRight(Context context, boolean isShowLoading, String imagePath, final BizListener<CheckFaceRightResp> listener) {
        String imageParam="";

        File file = new File(imagePath);
        try (FileInputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len;
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
            }
            byte [] input = os.toByteArray();

            imageParam=Base64.encodeToString(input,Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }


        ZhiDaoSubscriber<CheckFaceRightResp> ps = new ZhiDaoSubscriber<CheckFaceRightResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(CheckFaceRightResp body) {
                listener.onBusinessSuccess(body);
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.checkFaceRight(imageParam), ps);

        return ps;
    }

    /**
     * Passes username, password and nickname through unchanged, with no local validation. Success
     * means status equals STATE_SUCCESS. Any other status sends body.message to onBusinessFail
     * with a null code.
     */
    public static ZhiDaoSubscriber<RegisterResp> register(Context context, boolean isShowLoading,String username,String password,String nickname, final BizListener<RegisterResp> listener) {

        ZhiDaoSubscriber<RegisterResp> ps = new ZhiDaoSubscriber<RegisterResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(RegisterResp body) {
                if(ZhiDaoConstant.STATE_SUCCESS==body.status){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.register(username,password,nickname), ps);

        return ps;
    }


    /**
     * Sends nine profile fields in the order the ZhiDaoApi method declares them. Swapping two
     * string arguments still compiles but sends the wrong fields. gender is the only int; height,
     * weight, stepLength and birthday go as strings with no parsing or range check here. Success
     * is read from the state field, not from status as in register.
     */
    public static ZhiDaoSubscriber<EditUserInfoResp> editUserInfo(Context context, boolean isShowLoading,String username,String nickName,String realName,int gender,String birthday,String height,String weight,String stepLength,String isTeacher, final BizListener<EditUserInfoResp> listener) {

        ZhiDaoSubscriber<EditUserInfoResp> ps = new ZhiDaoSubscriber<EditUserInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(EditUserInfoResp body) {
                if(ZhiDaoConstant.STATE_SUCCESS==body.state){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.editUserInfo(username,nickName,realName,gender,birthday,height,weight,stepLength,isTeacher), ps);

        return ps;
    }


    /**
     * Forwards the check result without testing any field, so both positive and negative answers
     * reach the listener as normal successes.
     */
    public static ZhiDaoSubscriber<CheckSignXiaoyuanResp> checkSignXiaoyuan(Context context, boolean isShowLoading,String username,final BizListener<CheckSignXiaoyuanResp> listener) {

        ZhiDaoSubscriber<CheckSignXiaoyuanResp> ps = new ZhiDaoSubscriber<CheckSignXiaoyuanResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(CheckSignXiaoyuanResp body) {
                listener.onBusinessSuccess(body);
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.checkSignXiaoyuan(username), ps);

        return ps;
    }


    /**
     * Like checkSignXiaoyuan, it forwards the reply without testing any field. Only a
     * transport-level failure keeps it from reaching the listener.
     */
    public static ZhiDaoSubscriber<SignXiaoyuanResp> signXiaoyuan(Context context, boolean isShowLoading,String username,final BizListener<SignXiaoyuanResp> listener) {

        ZhiDaoSubscriber<SignXiaoyuanResp> ps = new ZhiDaoSubscriber<SignXiaoyuanResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(SignXiaoyuanResp body) {
                listener.onBusinessSuccess(body);
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.signXiaoyuan(username), ps);

        return ps;
    }


    /**
     * status is compared with "1".equals(body.status), which cannot throw on null. Because no
     * string conversion happens, the call matches only if status is a String. An Integer 1 would
     * never equal "1".
     */
    public static ZhiDaoSubscriber<GetSignInInfoResp> getSignInInfo(Context context, boolean isShowLoading,String username,final BizListener<GetSignInInfoResp> listener) {

        ZhiDaoSubscriber<GetSignInInfoResp> ps = new ZhiDaoSubscriber<GetSignInInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetSignInInfoResp body) {
                if("1".equals(body.status)){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getSignInInfo(username), ps);

        return ps;
    }


    /**
     * Uses the same direct String comparison as getSignInInfo, so a status holding the text "1" is
     * the only success.
     */
    public static ZhiDaoSubscriber<SignInResp> signIn(Context context, boolean isShowLoading,String username, final BizListener<SignInResp> listener) {

        ZhiDaoSubscriber<SignInResp> ps = new ZhiDaoSubscriber<SignInResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(SignInResp body) {
                if("1".equals(body.status)){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.signIn(username), ps);

        return ps;
    }


    /**
     * Same direct status test as getSignInInfo. The suggested target is passed to the listener as
     * received.
     */
    public static ZhiDaoSubscriber<GetSuggestSportTargetResp> getSuggestSportTarget(Context context, boolean isShowLoading, String username, final BizListener<GetSuggestSportTargetResp> listener) {

        ZhiDaoSubscriber<GetSuggestSportTargetResp> ps = new ZhiDaoSubscriber<GetSuggestSportTargetResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetSuggestSportTargetResp body) {
                if("1".equals(body.status)){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getSuggestSportTarget(username), ps);

        return ps;
    }

    /**
     * Reads the user's current target rather than the suggested one, with the same success test.
     */
    public static ZhiDaoSubscriber<GetSportTargetResp> getSportTarget(Context context, boolean isShowLoading, String username, final BizListener<GetSportTargetResp> listener) {

        ZhiDaoSubscriber<GetSportTargetResp> ps = new ZhiDaoSubscriber<GetSportTargetResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetSportTargetResp body) {
                if("1".equals(body.status)){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getSportTarget(username), ps);

        return ps;
    }

    /**
     * Success is read from code, not status. code+"" turns a number or a string into text, so 1
     * and "1" both match, while a null code becomes "null" and fails.
     */
    public static ZhiDaoSubscriber<GetJsxyResp> getJsxy(Context context, boolean isShowLoading, String username, String regionName, final BizListener<GetJsxyResp> listener) {

        ZhiDaoSubscriber<GetJsxyResp> ps = new ZhiDaoSubscriber<GetJsxyResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetJsxyResp body) {
                if("1".equals(body.code+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getJsxy(username,regionName), ps);

        return ps;
    }

    /**
     * Five strings are passed through in order. begin_time, end_time and sort_type are neither
     * checked nor formatted here. status+"" makes a numeric 1 and a string "1" equally successful.
     */
    public static ZhiDaoSubscriber<JoinActivityResp> joinActivity(Context context, boolean isShowLoading, String username, String activityID, String begin_time, String end_time, String sort_type, final BizListener<JoinActivityResp> listener) {

        ZhiDaoSubscriber<JoinActivityResp> ps = new ZhiDaoSubscriber<JoinActivityResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(JoinActivityResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.joinActivity(username,activityID,begin_time,end_time,sort_type), ps);

        return ps;
    }

    /**
     * Success means the text of code is exactly "000". With code+"", only a string field can
     * match, because a number such as 0 prints as "0".
     */
    public static ZhiDaoSubscriber<GetActivityDetailResp> getActivityDetail(Context context, boolean isShowLoading, String username,String infoid, final BizListener<GetActivityDetailResp> listener) {

        ZhiDaoSubscriber<GetActivityDetailResp> ps = new ZhiDaoSubscriber<GetActivityDetailResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetActivityDetailResp body) {
                if("000".equals(body.code+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getActivityDetail(username,infoid), ps);

        return ps;
    }

    /**
     * Unlike similar methods, on failure this one calls onBusinessFail and then the listener
     * itself, so the listener learns of rejected requests. m and n are passed to the API as given.
     */
    public static ZhiDaoSubscriber<GetUserRankNewResp> getUserRankNew(Context context, boolean isShowLoading,String username,String m, String n, final BizListener<GetUserRankNewResp> listener) {

        ZhiDaoSubscriber<GetUserRankNewResp> ps = new ZhiDaoSubscriber<GetUserRankNewResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetUserRankNewResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                    // The inherited onBusinessFail cannot reach the captured listener, so this
                    // direct call is the only way the listener hears of the failure, always with a
                    // null code.
                    listener.onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getUserRankNew(username,m,n), ps);

        return ps;
    }

    /**
     * energy is sent as the caller's string, with no numeric check. A status whose text is "1"
     * counts as success.
     */
    public static ZhiDaoSubscriber<ModifySportPlanResp> modifySportPlan(Context context, boolean isShowLoading,String username,String energy, final BizListener<ModifySportPlanResp> listener) {

        ZhiDaoSubscriber<ModifySportPlanResp> ps = new ZhiDaoSubscriber<ModifySportPlanResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ModifySportPlanResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.modifySportPlan(username,energy), ps);

        return ps;
    }

    /**
     * Success is keyed on code, as in getJsxy, so numeric 1 or "1" passes. username, regionName
     * and type are sent in that order.
     */
    public static ZhiDaoSubscriber<GetNewsResp> getNews(Context context, boolean isShowLoading,String username,String regionName,String type, final BizListener<GetNewsResp> listener) {

        ZhiDaoSubscriber<GetNewsResp> ps = new ZhiDaoSubscriber<GetNewsResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetNewsResp body) {
                if("1".equals(body.code+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getNews(username,regionName,type), ps);

        return ps;
    }


    /**
     * Takes the same arguments as getSportRank but calls a different endpoint. regionName is sent
     * as the fourth request argument.
     */
    public static ZhiDaoSubscriber<GetMySportRankResp> getMySportRank(Context context, boolean isShowLoading, String username, String m, String n, final String regionName, final BizListener<GetMySportRankResp> listener) {

        ZhiDaoSubscriber<GetMySportRankResp> ps = new ZhiDaoSubscriber<GetMySportRankResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetMySportRankResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getMySportRank(username,m,n,regionName), ps);

        return ps;
    }

    /**
     * Shares its parameter order and success test with getMySportRank. Only the endpoint and the
     * response type differ.
     */
    public static ZhiDaoSubscriber<GetSportRankResp> getSportRank(Context context, boolean isShowLoading, String username, String m, String n, final String regionName, final BizListener<GetSportRankResp> listener) {

        ZhiDaoSubscriber<GetSportRankResp> ps = new ZhiDaoSubscriber<GetSportRankResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetSportRankResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getSportRank(username,m,n,regionName), ps);

        return ps;
    }

    /**
     * Needs only the username. Success is a status whose text is "1".
     */
    public static ZhiDaoSubscriber<GetActivityRankResp> getActivityRank(Context context, boolean isShowLoading, String username, final BizListener<GetActivityRankResp> listener) {

        ZhiDaoSubscriber<GetActivityRankResp> ps = new ZhiDaoSubscriber<GetActivityRankResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetActivityRankResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getActivityRank(username), ps);

        return ps;
    }


    /**
     * Sends the username plus a second argument fixed at "1" for every call. Callers cannot choose
     * any other value through this method.
     */
    public static ZhiDaoSubscriber<GetSportHistroyResp> getSportHistroy(Context context, boolean isShowLoading, String username, final BizListener<GetSportHistroyResp> listener) {

        ZhiDaoSubscriber<GetSportHistroyResp> ps = new ZhiDaoSubscriber<GetSportHistroyResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetSportHistroyResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getSportHistroy(username,"1"), ps);

        return ps;
    }

    /**
     * Reads the stored SOS information for the user. Rejections go to the inherited handler, and
     * the listener is not told.
     */
    public static ZhiDaoSubscriber<GetSosInfoResp> getSosInfo(Context context, boolean isShowLoading, String username, final BizListener<GetSosInfoResp> listener) {

        ZhiDaoSubscriber<GetSosInfoResp> ps = new ZhiDaoSubscriber<GetSosInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetSosInfoResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getSosInfo(username), ps);

        return ps;
    }

    /**
     * sos is sent exactly as given. Any formatting it needs must be done by the caller.
     */
    public static ZhiDaoSubscriber<ModifySosInfoResp> modifySosInfo(Context context, boolean isShowLoading, String username, String sos, final BizListener<ModifySosInfoResp> listener) {

        ZhiDaoSubscriber<ModifySosInfoResp> ps = new ZhiDaoSubscriber<ModifySosInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ModifySosInfoResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.modifySosInfo(username,sos), ps);

        return ps;
    }


    /**
     * province and city are passed in that order after the username, with the usual text-"1"
     * status test.
     */
    public static ZhiDaoSubscriber<GetRecentScoreResp> getRecentScore(Context context, boolean isShowLoading, String username, String province, String city, final BizListener<GetRecentScoreResp> listener) {

        ZhiDaoSubscriber<GetRecentScoreResp> ps = new ZhiDaoSubscriber<GetRecentScoreResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetRecentScoreResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getRecentScore(username,province,city), ps);

        return ps;
    }


    /**
     * Takes the same trail and time arguments as uploadSportData without the node names and
     * without the encoded key.
     */
    public static ZhiDaoSubscriber<GetUserSportInfoResp> getUserSportInfo(Context context, boolean isShowLoading, String username, String trail_id, String trail_length, String begin_time, String end_time, final BizListener<GetUserSportInfoResp> listener) {

        ZhiDaoSubscriber<GetUserSportInfoResp> ps = new ZhiDaoSubscriber<GetUserSportInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetUserSportInfoResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getUserSportInfo(username,trail_id,trail_length,begin_time,end_time),ps);

        return ps;
    }



    /**
     * Sends no parameters. Success requires code text "000", as in getActivityDetail.
     */
    public static ZhiDaoSubscriber<GetAllTrailInfoResp> getAllTrailInfo(Context context, boolean isShowLoading, final BizListener<GetAllTrailInfoResp> listener) {

        ZhiDaoSubscriber<GetAllTrailInfoResp> ps = new ZhiDaoSubscriber<GetAllTrailInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetAllTrailInfoResp body) {
                if("000".equals(body.code+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getAllTrailInfo(),ps);

        return ps;
    }


    /**
     * Same call shape and "000" test as getAllTrailInfo; only the endpoint and the response type
     * differ.
     */
    public static ZhiDaoSubscriber<GetAllTrailNodeInfoResp> getAllTrailNodeInfo(Context context, boolean isShowLoading, final BizListener<GetAllTrailNodeInfoResp> listener) {

        ZhiDaoSubscriber<GetAllTrailNodeInfoResp> ps = new ZhiDaoSubscriber<GetAllTrailNodeInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetAllTrailNodeInfoResp body) {
                if("000".equals(body.code+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getAllTrailNodeInfo(),ps);

        return ps;
    }


    /**
     * Uploads one trail segment: user, trail id and length, start and end times, and start and end
     * node names, followed by a key from getDesKey. Rejected uploads go only to the inherited
     * onBusinessFail.
     */
    public static ZhiDaoSubscriber<UploadSportDataResp> uploadSportData(Context context, boolean isShowLoading, String username, String trail_id, String trail_length, String begin_time, String end_time, String s_node_name, String e_node_name, final BizListener<UploadSportDataResp> listener) {
        ZhiDaoSubscriber<UploadSportDataResp> ps = new ZhiDaoSubscriber<UploadSportDataResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(UploadSportDataResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        // getDesKey runs here, while the request is built, so its timestamp is the moment
        // uploadSportData is called, not the moment the reply arrives. If encoding throws, an
        // empty key is sent.
        HttpMethods.getInstance().toSubscribe(api.uploadSportData(username,trail_id,trail_length,begin_time,end_time,s_node_name,e_node_name,getDesKey(username)),ps);

        return ps;
    }



    /**
     * mac_add comes first in the argument list and the username second. Reversing them would still
     * compile because both are strings.
     */
    public static ZhiDaoSubscriber<InteractionDapingResp> interactionDaping(Context context, boolean isShowLoading, String mac_add, String username, final BizListener<InteractionDapingResp> listener) {
        ZhiDaoSubscriber<InteractionDapingResp> ps = new ZhiDaoSubscriber<InteractionDapingResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(InteractionDapingResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.interactionDaping(mac_add,username),ps);

        return ps;
    }


    /**
     * Fetches course data for the username. Success is a status whose text is "1".
     */
    public static ZhiDaoSubscriber<GetSportCourseResp> getSportCourse(Context context, boolean isShowLoading, String username, final BizListener<GetSportCourseResp> listener) {
        ZhiDaoSubscriber<GetSportCourseResp> ps = new ZhiDaoSubscriber<GetSportCourseResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetSportCourseResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getSportCourse(username),ps);

        return ps;
    }


    /**
     * Sends the username followed by six measurement strings in exactly this order. None of them
     * is parsed, ranged or checked for emptiness before sending.
     */
    public static ZhiDaoSubscriber<HealthRiskEvaluationResp> healthRiskEvaluation(Context context, boolean isShowLoading, String username, String wl, String fhl, String zwtqq, String bydjzl, String fwc, String ywqz, final BizListener<HealthRiskEvaluationResp> listener) {
        ZhiDaoSubscriber<HealthRiskEvaluationResp> ps = new ZhiDaoSubscriber<HealthRiskEvaluationResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(HealthRiskEvaluationResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.healthRiskEvaluation(username,wl,fhl,zwtqq,bydjzl,fwc,ywqz),ps);

        return ps;
    }


    /**
     * Reads the user's jifen data, with the usual status test.
     */
    public static ZhiDaoSubscriber<GetJifenInfoResp> getJifenInfo(Context context, boolean isShowLoading, String username, final BizListener<GetJifenInfoResp> listener) {
        ZhiDaoSubscriber<GetJifenInfoResp> ps = new ZhiDaoSubscriber<GetJifenInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetJifenInfoResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getJifenInfo(username),ps);

        return ps;
    }


    /**
     * Sends the goods id with the username. Rejections go to the inherited onBusinessFail with the
     * server message.
     */
    public static ZhiDaoSubscriber<JifenExchangeResp> jifenExchange(Context context, boolean isShowLoading, String username, String goodsId, final BizListener<JifenExchangeResp> listener) {
        ZhiDaoSubscriber<JifenExchangeResp> ps = new ZhiDaoSubscriber<JifenExchangeResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(JifenExchangeResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.jifenExchange(username,goodsId),ps);

        return ps;
    }

    /**
     * Identifies the record by idcard instead of a username, the only lookup keyed that way in
     * this class.
     */
    public static ZhiDaoSubscriber<GetHealthArchivesResp> getHealthArchives(Context context, boolean isShowLoading, String idcard, final BizListener<GetHealthArchivesResp> listener) {
        ZhiDaoSubscriber<GetHealthArchivesResp> ps = new ZhiDaoSubscriber<GetHealthArchivesResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetHealthArchivesResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getHealthArchives(idcard),ps);

        return ps;
    }

    /**
     * Looks up one archive by id, presumably an id taken from a getHealthArchives reply. The
     * status test is the same.
     */
    public static ZhiDaoSubscriber<GetHealthArchivesDetailResp> getHealthArchivesDetail(Context context, boolean isShowLoading, String id, final BizListener<GetHealthArchivesDetailResp> listener) {
        ZhiDaoSubscriber<GetHealthArchivesDetailResp> ps = new ZhiDaoSubscriber<GetHealthArchivesDetailResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetHealthArchivesDetailResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getHealthArchivesDetail(id),ps);

        return ps;
    }

    /**
     * Success is tested on state with "1".equals(state+""), unlike register and editUserInfo,
     * which compare with the STATE_SUCCESS constant.
     */
    public static ZhiDaoSubscriber<ModifyPasswordResp> modifyPassword(Context context, boolean isShowLoading, String username, String password, final BizListener<ModifyPasswordResp> listener) {
        ZhiDaoSubscriber<ModifyPasswordResp> ps = new ZhiDaoSubscriber<ModifyPasswordResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ModifyPasswordResp body) {
                if("1".equals(body.state+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.modifyPassword(username,password),ps);

        return ps;
    }


    /**
     * Same status test as the other calls, but the request goes through a separately built
     * Retrofit, as described below.
     */
    public static ZhiDaoSubscriber<GetWeatherInfoResp> getWeatherInfo(Context context, boolean isShowLoading, String username, String city, final BizListener<GetWeatherInfoResp> listener) {
        ZhiDaoSubscriber<GetWeatherInfoResp> ps = new ZhiDaoSubscriber<GetWeatherInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetWeatherInfoResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        // The Retrofit is built from Config.MMP_IP_DOMAIN instead of taken from the shared
        // instance, so this request goes to that base address. The subscription still runs through
        // HttpMethods.getInstance().toSubscribe.
        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getWeatherInfo(username,city),ps);

        return ps;
    }


    /**
     * Sends the username, three version strings and the log text. Its failure handler is replaced
     * entirely, so a rejected upload never triggers the base failure handling or the listener.
     */
    public static ZhiDaoSubscriber<UploadErrorLogResp> uploadErrorLog(Context context, boolean isShowLoading, String username, String appVersion, String equVersion, String opSystemVersion, String log, final BizListener<UploadErrorLogResp> listener) {
        ZhiDaoSubscriber<UploadErrorLogResp> ps = new ZhiDaoSubscriber<UploadErrorLogResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(UploadErrorLogResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }

            @Override
            public void onBusinessFail(String code, String msg) {
                // No super call and no listener call, so a rejected upload is only written to
                // logcat with the server message. onNetException is not overridden, so network
                // errors still go to the base handler.
                Log.e(ZhiDaoBiz.class.getSimpleName(),"上传错误日志失败,"+msg);
            }
        };

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.uploadErrorLog(username,appVersion,equVersion,opSystemVersion,log),ps);

        return ps;
    }

    /**
     * Same image encoding as the face methods, sent with the username. Success needs a status
     * whose text is "1".
     */
    public static ZhiDaoSubscriber<UploadUserHeadPortraitResp> uploadUserHeadPortrait(Context context, boolean isShowLoading, String username, String imagePath, final BizListener<UploadUserHeadPortraitResp> listener) {
        ZhiDaoSubscriber<UploadUserHeadPortraitResp> ps = new ZhiDaoSubscriber<UploadUserHeadPortraitResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(UploadUserHeadPortraitResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        // Read after the subscriber is built. The order makes no difference, because nothing is
        // requested until toSubscribe below.
        String imageParam="";
        File file = new File(imagePath);
        try (FileInputStream is = new FileInputStream(file)) {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] data = new byte[1024];
            int len;
            while ((len = is.read(data)) != -1) {
                os.write(data, 0, len);
            }
            byte [] input = os.toByteArray();

            imageParam=Base64.encodeToString(input,Base64.DEFAULT);
        }catch (Exception e){
            e.printStackTrace();
        }

        ZhiDaoApi api = HttpMethods.getInstance().getRetrofit().create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.uploadUserHeadPortrait(username,imageParam),ps);

        return ps;
    }



    /**
     * Reads a whole file into memory and returns its bytes, or null when the file is missing or
     * unreadable, so callers must check for null. It catches only IOException, unlike the inline
     * readers above, which catch every Exception.
     */
    public static byte[] File2Bytes(File file) {

        // The 1024-byte buffer is reused by every read. The output stream starts at 1024 bytes and
        // grows as data is written.
        byte[] b = new byte[1024];
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream(1024);

            int length;
            while ((length = fileInputStream.read(b)) != -1) {
                outputStream.write(b, 0, length);
            }
            fileInputStream.close();
            // ByteArrayOutputStream.close has no effect, so toByteArray on the next line still
            // returns the full contents.
            outputStream.close();
            return outputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the same MMP_IP_DOMAIN Retrofit and the same username-and-city arguments as
     * getWeatherInfo. Only the endpoint and the response type differ.
     */
    public static ZhiDaoSubscriber<GetFutureWeatherInfoResp> getFutureWeatherInfo(Context context, boolean isShowLoading, String username, String city, final BizListener<GetFutureWeatherInfoResp> listener) {
        ZhiDaoSubscriber<GetFutureWeatherInfoResp> ps = new ZhiDaoSubscriber<GetFutureWeatherInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(GetFutureWeatherInfoResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.getFutureWeatherInfo(username,city), ps);

        return ps;
    }


    /**
     * longitude, latitude and distance are sent as strings, in that order after regionName. No
     * number parsing or range check happens here.
     */
    public static ZhiDaoSubscriber<ZhijingGetParkApparatusResp> zhijingGetParkApparatus(Context context, boolean isShowLoading, String username, String regionName, String longitude, String latitude, String distance, final BizListener<ZhijingGetParkApparatusResp> listener) {
        ZhiDaoSubscriber<ZhijingGetParkApparatusResp> ps = new ZhiDaoSubscriber<ZhijingGetParkApparatusResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhijingGetParkApparatusResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        // Every zhijing and matching call below builds its Retrofit from Config.MMP_IP_DOMAIN, as
        // the weather calls do.
        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhijingGetParkApparatus(username,regionName,longitude,latitude,distance), ps);

        return ps;
    }


    /**
     * Lists the items for one park_id. The park id is sent exactly as given.
     */
    public static ZhiDaoSubscriber<ZhijingGetParkApparatusListResp> zhijingGetParkApparatusList(Context context, boolean isShowLoading, String username, String park_id, final BizListener<ZhijingGetParkApparatusListResp> listener) {
        ZhiDaoSubscriber<ZhijingGetParkApparatusListResp> ps = new ZhiDaoSubscriber<ZhijingGetParkApparatusListResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhijingGetParkApparatusListResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhijingGetParkApparatusList(username,park_id), ps);

        return ps;
    }

    /**
     * Reads the user's sport data for a single park. Rejections go only to the inherited handler.
     */
    public static ZhiDaoSubscriber<ZhiJingGetUserInParkSportInfoResp> zhiJingGetUserInParkSportInfo(Context context, boolean isShowLoading, String username, String park_id, final BizListener<ZhiJingGetUserInParkSportInfoResp> listener) {
        ZhiDaoSubscriber<ZhiJingGetUserInParkSportInfoResp> ps = new ZhiDaoSubscriber<ZhiJingGetUserInParkSportInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhiJingGetUserInParkSportInfoResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhiJingGetUserInParkSportInfo(username,park_id), ps);

        return ps;
    }

    /**
     * Sends mac, exerciseNum and duration as strings after the username, with no unit conversion
     * here.
     */
    public static ZhiDaoSubscriber<ZhiJingUploadSportInfoResp> zhiJingUploadSportInfo(Context context, boolean isShowLoading, String username,String mac, String exerciseNum,String duration, final BizListener<ZhiJingUploadSportInfoResp> listener) {
        ZhiDaoSubscriber<ZhiJingUploadSportInfoResp> ps = new ZhiDaoSubscriber<ZhiJingUploadSportInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhiJingUploadSportInfoResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhiJingUploadSportInfo(username, mac, exerciseNum, duration), ps);

        return ps;
    }


    /**
     * Opens a matching session. prepare is the only method here that stores a session id, and
     * zhiJingMatchingExit is the only one that clears it.
     */
    public static ZhiDaoSubscriber<ZhiJingMatchingPrepareResp> zhiJingMatchingPrepare(Context context, boolean isShowLoading, String username,String mac, final BizListener<ZhiJingMatchingPrepareResp> listener) {
        ZhiDaoSubscriber<ZhiJingMatchingPrepareResp> ps = new ZhiDaoSubscriber<ZhiJingMatchingPrepareResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhiJingMatchingPrepareResp body) {
                if("1".equals(body.status+"")){
                    // Stored before the listener runs, so the new session id is already saved when
                    // the caller goes on to the matching call.
                    ZhiDaoSpUtils.putSessionId(body.session_id);
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhiJingMatchingPrepare(username,mac), ps);

        return ps;
    }



    /**
     * Takes the session_id as a parameter rather than reading it from storage, so the caller must
     * pass the value from the prepare step.
     */
    public static ZhiDaoSubscriber<ZhiJingMatchingResp> zhiJingMatching(Context context, boolean isShowLoading, String username,String district,String type,String mac,String session_id, final BizListener<ZhiJingMatchingResp> listener) {
        ZhiDaoSubscriber<ZhiJingMatchingResp> ps = new ZhiDaoSubscriber<ZhiJingMatchingResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhiJingMatchingResp body) {
                if("1".equals(body.status+"")){
                    // data may be absent even when status is "1". In that case the stored matching
                    // username is left unchanged, not cleared.
                    if (body.data!=null){
                        ZhiDaoSpUtils.putMatchingUsername(body.data.username);
                    }
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhiJingMatching(username,district,type,mac,session_id), ps);

        return ps;
    }

    /**
     * Ends a matching session identified by session_id and mac. The stored session and partner
     * values are touched only on success.
     */
    public static ZhiDaoSubscriber<ZhiJingMatchingExitResp> zhiJingMatchingExit(Context context, boolean isShowLoading, String username,String session_id,String mac, final BizListener<ZhiJingMatchingExitResp> listener) {
        ZhiDaoSubscriber<ZhiJingMatchingExitResp> ps = new ZhiDaoSubscriber<ZhiJingMatchingExitResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhiJingMatchingExitResp body) {
                if("1".equals(body.status+"")){
                    // Both stored values are set to null only after the server confirms the exit.
                    // A failed exit leaves them in place.
                    ZhiDaoSpUtils.putMatchingUsername(null);
                    ZhiDaoSpUtils.putSessionId(null);
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhiJingMatchingExit(username,session_id,mac), ps);

        return ps;
    }

    /**
     * Sends time, num, freq and consume as strings in that order for the given session, with no
     * local checks.
     */
    public static ZhiDaoSubscriber<ZhiJingMatchingSportUploadResp> zhiJingMatchingSportUpload(Context context, boolean isShowLoading, String username, String session_id, String time, String num, String freq, String consume, final BizListener<ZhiJingMatchingSportUploadResp> listener) {
        ZhiDaoSubscriber<ZhiJingMatchingSportUploadResp> ps = new ZhiDaoSubscriber<ZhiJingMatchingSportUploadResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhiJingMatchingSportUploadResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhiJingMatchingSportUpload(username, session_id, time, num, freq, consume), ps);

        return ps;
    }

    /**
     * Reads match data for one session_id. Success is a status whose text is "1".
     */
    public static ZhiDaoSubscriber<ZhiJingMatchingSportInfoResp> zhiJingMatchingSportInfo(Context context, boolean isShowLoading, String username, String session_id, final BizListener<ZhiJingMatchingSportInfoResp> listener) {
        ZhiDaoSubscriber<ZhiJingMatchingSportInfoResp> ps = new ZhiDaoSubscriber<ZhiJingMatchingSportInfoResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhiJingMatchingSportInfoResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhiJingMatchingSportInfo(username, session_id), ps);

        return ps;
    }


    /**
     * Needs only the username and does not reference any session id.
     */
    public static ZhiDaoSubscriber<ZhiJingMatchingHistroyScoreResp> zhiJingMatchingHistroyScore(Context context, boolean isShowLoading, String username, final BizListener<ZhiJingMatchingHistroyScoreResp> listener) {
        ZhiDaoSubscriber<ZhiJingMatchingHistroyScoreResp> ps = new ZhiDaoSubscriber<ZhiJingMatchingHistroyScoreResp>(context,isShowLoading,false, context.getString(R.string.progress_doing)) {
            @Override
            public void onBusinessSuccess(ZhiJingMatchingHistroyScoreResp body) {
                if("1".equals(body.status+"")){
                    listener.onBusinessSuccess(body);
                }else{
                    onBusinessFail(null,body.message);
                }
            }
        };

        ZhiDaoApi api = HttpMethods.createRetrofit(Config.MMP_IP_DOMAIN).create(ZhiDaoApi.class);
        HttpMethods.getInstance().toSubscribe(api.zhiJingMatchingHistroyScore(username), ps);

        return ps;
    }


    /**
     * Builds the plaintext username + "_" + a timestamp and encodes it with AndroidDes3Util. Any
     * exception is caught, and an empty string is returned.
     */
    public static String getDesKey(String username){
        String desKey="";
        try{
            // Example: username "u1" produces "u1_" followed by a 19-character yyyy-MM-dd HH:mm:ss
            // timestamp, 22 characters in all, before encoding. A null username is concatenated as
            // the text "null".
            desKey=AndroidDes3Util.encode(username+"_"+getTimeByCalendar());
        }catch (Exception e){
            e.printStackTrace();
        }
        return desKey;
    }
    public static String getTimeByCalendar(){
        long l=System.currentTimeMillis();
        Date date=new Date(l);
        // Formats with the device's default time zone and locale. A new formatter is created on
        // each call, so no SimpleDateFormat, which is not thread-safe, is shared between threads.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }
}
