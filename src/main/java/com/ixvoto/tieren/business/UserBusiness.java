/*
 * Checks whether the current user's profile is complete by fetching it with Volley and testing for
 * a non-empty height. The username comes from ClientManager and falls back to the value saved in
 * the zhipao preferences. Requests go through one lazily created RequestQueue shared by all calls.
 * Each call ends in exactly one onSuccess or onFail, on Volley's delivery thread.
 */
package com.ixvoto.tieren.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoto.tieren.user.ClientManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UserBusiness {

    /**
     * These private values repeat constants of the same value in URLDATA and UIDATA, so a host or
     * path change must be made in both places.
     */
    private static final String AVATAR = "http://www.app-vendor.example/trail/images/logo_personal/";
    private static final String APP = "http://203.0.113.10:5004/";
    private static final String USERNAME = "username";
    private static final String urls = "tapi/info/qry06001.action?username=";
    private static final String SP_NAME = "zhipao";
    private static final String url1 = "tapi/info/del06001.action?username=";
    private static final String url2 = "tapi/info/del06002.action?username=";
    /**
     * Built on the first call from the context passed in; the method is synchronized on the class,
     * so concurrent first calls cannot create two queues.
     */
    private static RequestQueue mQueue;

    /**
     * 检查用户信息
     */
    public interface CheckUserInfoListener {
        /**
         * Receives true when the profile has a height and false otherwise; onFail covers request,
         * state and parse errors.
         */
        void onSuccess(boolean isComplete);  // 是否完整
        void onFail(String msg);
    }

    /**
     * 检查用户信息是否完整，目前是判断身高是否存在
     */
    public static synchronized void checkUserInfo(Context context, CheckUserInfoListener listener){
        if (mQueue == null)
            mQueue = Volley.newRequestQueue(context);
        final CheckUserInfoListener l = listener;
        SharedPreferences shared = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The in-memory client name takes precedence; the saved preference is read only when that
        // name is null or empty.
        String username = ClientManager.getClientUser().name;
        if( TextUtils.isEmpty(username))
            username = shared.getString(USERNAME, "");

        // APP and urls are non-empty constants, so this fails only on a missing username, reported
        // without sending any request.
        if(TextUtils.isEmpty(APP) || TextUtils.isEmpty(urls) || TextUtils.isEmpty(username)) {
            l.onFail("用户名为空");
            return;
        }

        String url = APP + urls + username;
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // The bodies "", "null" and "{}" are treated as no data before any
                        // parsing.
                        if( TextUtils.isEmpty(result) || result.equals("null") || result.equals("{}") ){
                            l.onFail("返回值为空");
                        }else{
                            try {
                                JSONObject json = new JSONObject(result);
                                // A missing state key throws and lands in the parse-error branch,
                                // while state "1" means success.
                                String rcode = json.getString("state");
                                if(rcode.equals("1")){
                                    JSONObject object = json.getJSONObject("personalInfo");
                                    // optString returns "" for a missing key and the text "null"
                                    // for JSON null, so both checks are needed: height "170" gives
                                    // true, while null gives false.
                                    String height = object.optString("height");
                                    if(height != null && height.length() > 0 && !height.equals("null")){
                                        l.onSuccess(true);
                                    }else{
                                        l.onSuccess(false);
                                    }
                                }else if(!TextUtils.isEmpty(rcode)){
                                    l.onFail(json.getString("message"));
                                }else{
                                    l.onFail("返回状态错误");
                                }
                            } catch (JSONException e) {
                                l.onFail("数据解析错误");
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures and HTTP error codes arrive here as the
                // VolleyError text.
                l.onFail(error.toString());
            }
        });
        // Sending is asynchronous, so this method returns before any callback runs.
        mQueue.add(stringRequest);
    }
}
