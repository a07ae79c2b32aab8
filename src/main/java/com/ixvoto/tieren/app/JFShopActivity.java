/*
 * Points shop screen: on creation it builds a Volley queue, binds the views, loads the user's
 * points summary and goods grid, fetches the profile for avatar and nickname, and prepares the
 * points-notice popup. The username for each request comes from ClientManager's client user phone,
 * falling back to the value saved in the zhipao preferences. Tapping an available good runs a
 * check call, a confirmation dialog and the exchange call in turn, then reloads the shop data.
 * Each request shows a long toast as a busy sign and cancels it in both its success and error
 * callbacks.
 */
package com.ixvoto.tieren.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.adapter.ShopListAdapter;
import com.ixvoto.tieren.business.JfBusiness;
import com.ixvoto.tieren.model.CheckJfExchangeResp;
import com.ixvoto.tieren.model.JfExchangeResp;
import com.ixvoto.tieren.model.ResultJfShopBean;
import com.ixvoto.tieren.model.ShopBean;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.utils.DialogHelper;
import com.ixvoto.tieren.utils.UiUtils;
import com.ixvoto.tieren.widget.NoScrollGridView;
import com.google.gson.Gson;
import com.welrerel.lib.app.MyImageLoader;
import com.fentavia.tools.DensityUtil;
import com.fentavia.views.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JFShopActivity extends Activity implements View.OnClickListener {
    private ImageButton ibtn_back;//返回
    /**
     * Prefix to which the server's image_url file name is appended to form the avatar address.
     */
    private final String AVATAR = "http://www.app-server.example/trail/images/logo_personal/";
    /**
     * Preference file and key that hold the saved username, read when the client user has no
     * phone.
     */
    private final String SP_NAME = "zhipao";
    private final String USERNAME = "username";
    /**
     * getPerson only tests these two for emptiness; its request URL is built from BaseRequest.URL1
     * instead.
     */
    private final String APP = "http://203.0.113.10:5004/";
    private final String urls = "tapi/info/qry06001.action?username=";//个人头像网址
    TextView tv_nickname;//用户昵称
    TextView txt_kdhjf;//可兑换积分
    /**
     * tv_finish and view are the filled and unfilled parts of the completion bar, sized by layout
     * weight in getData.
     */
    TextView tv_per, tv_finish, view;
    TextView txt_mqdj;//当期等级
    TextView txt_ksdj;//晋升等级
    TextView txt_needpoints;//兑换当前等级还需积分
    Button btn_jfxz;//积分须知
    NoScrollGridView sp_grid;//物品列表
    ImageView iv_avatar;//用户头像
    ImageView icon_level;//用户等级标识
    private RequestQueue mQueue;
    private ToastUtils jfjl;
    private ToastUtils tu;
    private List<ShopBean> listItems;
    private ShopListAdapter adapter;
    private SharedPreferences shared;
    ViewGroup menuView;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jfsc);
        // Every request in this screen goes through this queue, which is stopped in onDestroy.
        mQueue = Volley.newRequestQueue(JFShopActivity.this);
        shared=getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // shared must be set before this call, because initviews starts getData, which reads it
        // for the username.
        initviews();
        getPerson();
        initPopuWindow();
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatchers so no further queued requests are processed for this
        // finished activity.
        mQueue.stop();
        super.onDestroy();
    }

    private void initviews() {
        ibtn_back = findViewById(R.id.ibtn_back);
        ibtn_back.setOnClickListener(this);
        tv_nickname = findViewById(R.id.tv_nickname);
        txt_kdhjf = findViewById(R.id.txt_kdhjf);
        txt_mqdj = findViewById(R.id.txt_mqdj);
        txt_ksdj = findViewById(R.id.txt_ksdj);
        tv_per = findViewById(R.id.tv_per);//完成的百分比
        tv_finish = findViewById(R.id.tv_finish);//完成的进度
        view = findViewById(R.id.view);//没有完成的进度
        txt_needpoints=findViewById(R.id.txt_needpoints);
        iv_avatar = findViewById(R.id.iv_avatar);
        icon_level = findViewById(R.id.icon_level);
        btn_jfxz = findViewById(R.id.btn_jfxz);
        sp_grid = findViewById(R.id.sp_grid);
        sp_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only goods whose state is "1" react to taps; listItems holds the goods from the
                // latest getData response.
                if (listItems.get(position).getGoodsState().equals("1")) {
                    String username = ClientManager.getClientUser().phone;
                    // The client user's phone wins; the saved preference is the fallback, and an
                    // empty string is used if neither is set.
                    if(TextUtils.isEmpty(username)) username = shared.getString(USERNAME, "");
                    String goodsId = listItems.get(position).goodsId;
                    // A copy is needed because username is reassigned above, so it is not
                    // effectively final and cannot be captured by the nested listeners.
                    String finalUsername = username;
                    // The check must succeed before the confirmation dialog appears; a failed
                    // check only toasts its message.
                    JfBusiness.checkJfExchange(username, goodsId, new JfBusiness.CheckJfExchangeListener() {
                        @Override
                        public void onSuccess(CheckJfExchangeResp body) {
                            new android.app.AlertDialog.Builder(JFShopActivity.this).setTitle(null)
                                    .setMessage("确认兑换吗？")// 设置内容
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            dialogInterface.dismiss();
                                            // On success the whole shop is reloaded so the points
                                            // and goods list reflect the exchange.
                                            JfBusiness.jfExchange(finalUsername, goodsId, new JfBusiness.JfExchangeListener() {
                                                @Override
                                                public void onSuccess(JfExchangeResp resp) {
                                                    UiUtils.showToastShort(JFShopActivity.this, "兑换成功");
                                                    getData();
                                                }

                                                @Override
                                                public void onFail(String msg) {
                                                    // Joining with an empty string turns a null message
                                                    // into the text "null" rather than passing null to
                                                    // the toast.
                                                    UiUtils.showToastShort(JFShopActivity.this, ""+msg);
                                                }
                                            });
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.dismiss();
                                }
                            })//设置取消按钮
                                    .setCancelable(true).show();
                        }

                        @Override
                        public void onFail(String msg) {
                            UiUtils.showToastShort(JFShopActivity.this, msg);
                        }
                    });
                }
            }
        });
        // Starts the first shop load once all the views it updates have been found.
        getData();
        btn_jfxz.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dims the window to half opacity; the popup's dismiss listener restores it to 1.
                backgroundAlpha(0.5f);
                // ibtn_back only supplies the window to attach to; Gravity.CENTER with zero
                // offsets centres the popup on screen.
                popupWindow.showAtLocation(ibtn_back, Gravity.CENTER, 0, 0);
                popupWindow.update();
            }
        });

        findViewById(R.id.btn_fragment_dhgz).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_back:
                JFShopActivity.this.finish();
                break;
            case R.id.btn_fragment_dhgz:
                // The rules dialog has its own close image; the dialog reference is final so the
                // listener can dismiss it.
                final Dialog dialog = DialogHelper.showCustomDialog(this, R.layout.zhidao_dialog_jfshop_dhgz);
                dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    private void getData() {
        // A new long toast is made on each call and kept in jfjl so both callbacks can cancel it.
        jfjl = new ToastUtils(JFShopActivity.this);
        jfjl.showToastAlong();

        String username = ClientManager.getClientUser().phone;
        if(TextUtils.isEmpty(username)) username = shared.getString(USERNAME, "");
        // Example: username abc gives URL1 followed by /jifen/qryp100004.action?username=abc.
        String url = BaseRequest.URL1 + "/jifen/qryp100004.action?username=" + username;
        Log.e("url", "==>" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        {
                            Gson gson=new Gson();
                            // A null or empty body skips all parsing and view updates, leaving the
                            // previous content, but the toast is still cancelled.
                            if (result != null && !result.equals(""))
                            {
                                ResultJfShopBean resultffjlbean= gson.fromJson(result, ResultJfShopBean.class);
                                if (resultffjlbean!=null){
                                    listItems = resultffjlbean.getGoods();
                                    if (listItems.size() > 0) {
                                        adapter = new ShopListAdapter(JFShopActivity.this, listItems);
                                        sp_grid.setAdapter(adapter);
                                    }

                                    // Level numbers are prefixed with "lv", so a current level of
                                    // 3 shows as lv3; the points still needed are shown as
                                    // returned.
                                    txt_kdhjf.setText("可兑换积分:"+resultffjlbean.getData().getAvai_point());//可兑换积分
                                    txt_mqdj.setText("lv" + resultffjlbean.getData().getCurr_lev());
                                    txt_ksdj.setText("lv" + resultffjlbean.getData().getNext_lev());//晋升
                                    txt_needpoints.setText(resultffjlbean.getData().getNeed_point());//还需积分

                                    // User types "1" to "4" each pick one level badge; an empty
                                    // value, the text "null" or any other value leaves the badge
                                    // background as it was.
                                    if (!TextUtils.isEmpty(resultffjlbean.getData().getUserType())&&!resultffjlbean.getData().getUserType().equals("null")) {
                                        if(resultffjlbean.getData().getUserType().equals("1")){
                                            icon_level.setBackgroundResource(R.mipmap.icon_ydxr);
                                        }else if(resultffjlbean.getData().getUserType().equals("2")){
                                            icon_level.setBackgroundResource(R.mipmap.icon_yddr);
                                        }else if(resultffjlbean.getData().getUserType().equals("3")){
                                            icon_level.setBackgroundResource(R.mipmap.icon_ydjj);
                                        }else if(resultffjlbean.getData().getUserType().equals("4")){
                                            icon_level.setBackgroundResource(R.mipmap.icon_ydds);
                                        }
                                    }
                                    // A null rate gives "null%" and an empty one gives "%", and
                                    // both become "0%" so the parse below gets a number.
                                    String ps=resultffjlbean.getData().getComplete_rate()+"%";
                                    if(TextUtils.isEmpty(ps)||ps.equals("null%")||ps.equals("%")){
                                        ps="0%";
                                    }
                                    tv_per.setText(ps);
                                    // Strips the trailing percent sign before parsing, so "37%"
                                    // gives 37.
                                    String scale = ps.substring(0,ps.length()-1);
                                    int ss = Integer.parseInt(scale);
                                    // Above 99 the filled part uses the full-finish background; at
                                    // 100 or more the unfilled part is hidden, otherwise both
                                    // parts get zero width and a 24dp height with weights ss and
                                    // 100-ss, so 37 gives a 37:63 split.
                                    if (ss > 99) {
                                        tv_finish.setBackgroundResource(R.drawable.bg_full_finish2);
                                    } else {
                                        tv_finish.setBackgroundResource(R.drawable.bg_full_finish1);
                                    }
                                    // In the 100-or-more branch tv_finish keeps whatever layout
                                    // params it already had.
                                    if(ss>=100){
                                        view.setVisibility(View.GONE);
                                    }else{
                                        tv_finish.setLayoutParams(new LinearLayout.LayoutParams(
                                                0,DensityUtil.dip2px(JFShopActivity.this, 24),ss));
                                        view.setLayoutParams(new LinearLayout.LayoutParams(0,
                                                DensityUtil.dip2px(JFShopActivity.this, 24),100-ss));
                                        view.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                        jfjl.cancel();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                jfjl.cancel();
            }
        });
        mQueue.add(stringRequest);
    }


    private void getPerson() {
        String username = ClientManager.getClientUser().phone;
        if(TextUtils.isEmpty(username)) username = shared.getString(USERNAME, "");
        // The cached nick and head from ClientManager are shown only when APP or urls is empty;
        // otherwise the profile is requested from the info endpoint.
        if (TextUtils.isEmpty(APP) || TextUtils.isEmpty(urls)) {
            String nick = ClientManager.getClientUser().nick;
            tv_nickname.setText(nick);
            String ava = ClientManager.getClientUser().head;
            // A head of "null" or empty shows the default avatar; otherwise the image loads from
            // AVATAR plus the file name, with the default as placeholder.
            if (ava.equals("null") || TextUtils.isEmpty(ava)) {
                iv_avatar.setImageResource(R.mipmap.bg_null_avatar);
            } else {
                MyImageLoader.loadImage(iv_avatar, AVATAR + ava, R.mipmap.bg_null_avatar);
            }
        } else {
            String url = BaseRequest.URL1 + "/info/qry06001.action?username=" + username;
            tu = new ToastUtils(JFShopActivity.this);
            tu.showToastAlong();
            StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    // Empty bodies, the text "null" and an empty JSON object are ignored; only
                    // state "1" updates the views.
                    if(!TextUtils.isEmpty(result) && !result.equals("null") && !result.equals("{}")){
                        // getString and getJSONObject throw when a key is missing, which lands in
                        // the catch and shows the parse-error toast.
                        try {
                            JSONObject json = new JSONObject(result);
                            String status = json.getString("state");
                            if (status.equals("1")) {
                                JSONObject js = json.getJSONObject("personalInfo");
                                String ava = js.getString("image_url");
                                if (TextUtils.isEmpty(ava) || ava.equals("null")) {
                                    iv_avatar.setImageResource(R.mipmap.bg_null_avatar);
                                } else {
                                    MyImageLoader.loadImage(iv_avatar, AVATAR + ava, R.mipmap.bg_null_avatar);
                                    // A non-empty avatar file name is also stored back on the
                                    // client user.
                                    ClientManager.getClientUser().head = ava;
                                }
                                String name = js.getString("nick_name");
                                // A literal "null" nick clears the label and leaves the stored
                                // nick unchanged; only a non-empty name replaces it.
                                if (name.equals("null")) name = "";
                                if (!TextUtils.isEmpty(name)) {
                                    ClientManager.getClientUser().nick = name;
                                }
                                tv_nickname.setText(name);
                            }
                        } catch (JSONException e) {
                            UiUtils.showToastShort(JFShopActivity.this, "数据解析错误");
                        }
                    }
                    // The busy toast is cancelled whether or not the body was usable.
                    tu.cancel();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // Network errors are only logged; the views keep their current content.
                    Log.e("error", "==>" + volleyError.toString());
                    tu.cancel();
                }
            });
            mQueue.add(stringRequest);
        }
    }


    private void initPopuWindow() {
        menuView = (ViewGroup) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.jfxz_popuwindow, null, true);
        // Example: a 1080 by 1920 display gives a popup 720 + 154 = 874 wide and 1440 high, using
        // integer division.
        int widtht = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        popupWindow = new PopupWindow(menuView, (widtht * 2) / 3 + widtht / 7, (height * 3) / 4, true);
        // Touches outside do not dismiss it; the close image does, and being focusable the popup
        // also takes the back key.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the dimming applied when the notice button opened the popup, however it
                // was dismissed.
                backgroundAlpha(1f);
            }
        });
        // This img_close belongs to the popup layout, separate from the one in the rules dialog.
        ImageView img_close = menuView.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this activity's own window, so the whole screen behind the popup
        // fades.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
}
