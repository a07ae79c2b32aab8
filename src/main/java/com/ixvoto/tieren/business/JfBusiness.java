/*
 * Wraps two points-exchange server calls. Each starts a new background thread that performs a
 * blocking HTTP GET through CommonNetTool, then posts the outcome to the main looper, so listener
 * callbacks run on the UI thread. checkJfExchange asks whether a goods item may be exchanged, and
 * jfExchange carries out the exchange with an extra desKey built from the username and the local
 * time. Both read a two-slot result array: slot 0 is "netSuccess" when the transport succeeded,
 * and slot 1 holds the body to parse or else the text passed to onFail.
 */
package com.ixvoto.tieren.business;

import android.os.Handler;
import android.os.Looper;

import com.ixvoto.tieren.model.CheckJfExchangeResp;
import com.ixvoto.tieren.model.JfExchangeResp;
import com.ixvoto.tieren.utils.AndroidDes3Util;
import com.ixvoto.tieren.utils.CommonNetTool;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 积分业务类
 */
public class JfBusiness {
    /**
     * 积分兑换的回调
     */
    public interface JfExchangeListener{
        void onSuccess(JfExchangeResp resp);
        void onFail(String msg);
    }

    /**
     * Callback for checkJfExchange; onSuccess fires only when the server reports both a success
     * status and permission to exchange.
     */
    public interface CheckJfExchangeListener{
        void onSuccess(CheckJfExchangeResp resp);
        void onFail(String msg);
    }

    /**
     * 判断积分是否能够兑换
     */
    public static void checkJfExchange(String username, final String goodsId, final CheckJfExchangeListener listener){
        Thread thread = new Thread() {// 耗时的访问用线程来做
            @Override public void run() {
                // Blocks this worker thread until the request completes; ret[0] holds the
                // transport outcome and ret[1] the response body or error text.
                final String[] ret = CommonNetTool.sendGetByHttp(URLDATA.APP + URLDATA.JF_CHECK_EXCHANGE + "?username=" + username + "&goodsId=" + goodsId);
                // Delivery goes through the main looper, so listeners may update views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if("netSuccess".equals(ret[0])){
                            Gson gson = new Gson();
                            CheckJfExchangeResp model = gson.fromJson(ret[1], CheckJfExchangeResp.class);
                            // Both fields must match; for example status "1" with isExchange "0"
                            // goes to onFail with the server's message.
                            if(ZhidaoConstant.STATUS_SUCCESS.equals(model.status) && ZhidaoConstant.JF_EXCHANGE_YES.equals(model.isExchange)){
                                // 请求成功
                                listener.onSuccess(model);
                            }else{
                                listener.onFail(model.message);
                            }
                        }else {
                            // Transport failure: the text in ret[1] is forwarded unchanged as the
                            // failure message.
                            listener.onFail(ret[1]);
                        }
                    }
                });
            }
        };
        // start returns at once; the listener is called later on the main thread.
        thread.start();
    }

    /**
     * 积分兑换商品
     */
    public static void jfExchange(String username, final String goodsId, final JfExchangeListener listener){
        Thread thread = new Thread() {// 耗时的访问用线程来做
            @Override public void run() {
                // Joined to the username with an underscore before encryption, so user "abc"
                // yields "abc_" followed by the formatted local time.
                String timeByCalendar = getTimeByCalendar();
                String desKey = "";
                try {
                    // The cipher text is URL-encoded as UTF-8 so it fits in the query string; if
                    // encryption or encoding throws, desKey stays empty and the request is still
                    // sent.
                    desKey = URLEncoder.encode(AndroidDes3Util.encode(username + "_" + timeByCalendar), "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String[] ret = CommonNetTool.sendGetByHttp(URLDATA.APP + URLDATA.JF_EXCHANGE + "?username=" + username + "&goodsId=" + goodsId + "&desKey=" + desKey);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if("netSuccess".equals(ret[0])){
                            Gson gson = new Gson();
                            JfExchangeResp model = gson.fromJson(ret[1], JfExchangeResp.class);
                            // Unlike the check call, only the status field decides success here.
                            if(ZhidaoConstant.STATUS_SUCCESS.equals(model.status)){
                                // 请求成功
                                listener.onSuccess(model);
                            }else{
                                listener.onFail(model.message);
                            }
                        }else {
                            listener.onFail(ret[1]);
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Uses the device's default time zone and locale. A new SimpleDateFormat per call keeps the
     * formatter from being shared across worker threads.
     */
    public static String getTimeByCalendar(){
        long timeStamp = System.currentTimeMillis();
        Date date = new Date(timeStamp);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }
}
