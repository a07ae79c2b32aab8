/*
 * Shows the user's points shop: nickname and avatar, points balance, level, a progress bar toward
 * the next level, and a grid of goods that can be exchanged for points. init creates a Volley
 * queue and reads shared preferences before getData loads points and goods and getPerson loads the
 * profile. Both requests are tagged with the fragment so onDestroyView can cancel them. Tapping an
 * exchangeable item runs a check call, then a confirm dialog, then the exchange call, and finally
 * getData again to refresh. A popup sized from the screen explains how to earn points and dims the
 * window while it is open.
 */
package com.ixvoto.tieren.home;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JFShopFragment extends TabFragment implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Unbinder unbinder;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.icon_level)
    ImageView icon_level;
    @BindView(R.id.txt_kdhjf)
    TextView txt_kdhjf;//可兑换积分
    @BindView(R.id.txt_mqdj)
    TextView txt_mqdj;//当前等级
    @BindView(R.id.txt_ksdj)
    TextView txt_ksdj;//下一等级
    @BindView(R.id.txt_needpoints)
    TextView txt_needpoints;//还需积分
    @BindView(R.id.view)
    TextView view; //进度条下剩余的view
    @BindView(R.id.tv_per)
    TextView tv_per; //百分比
    @BindView(R.id.tv_finish)
    TextView tv_finish; //完成的百分比
    @BindView(R.id.btn_jfxz)
    Button btn_jfxz; //获取积分
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    /**
     * Built once by initPopuWindow; the earn-points button shows it, and its dismiss listener
     * undoes the dimming.
     */
    private PopupWindow popupWindow;
    ViewGroup menuView;
    /**
     * Created in init and stopped in onDestroyView; every request is tagged with this fragment so
     * that cancelAll(this) matches it.
     */
    private RequestQueue mQueue;
    private ShopListAdapter adapter;
    /**
     * Goods from the latest getData answer; the grid click handler indexes it by tap position at
     * click time, so it has to line up with what the adapter shows.
     */
    private List<ShopBean> listItems;
    @BindView(R.id.sp_grid)
    NoScrollGridView sp_grid;
    /**
     * Base for the avatar image names the server returns; the name is appended as is.
     */
    private final String AVATAR = "http://www.shop-host.example/trail/images/logo_personal/";
    private final String SP_NAME = "zhipao";
    /**
     * Preference key read for the username when the client user has no phone.
     */
    private final String USERNAME = "username";
    /**
     * Server base to which getData and getPerson append their endpoint path and the username.
     */
    private final String APP = "http://203.0.113.139:5004/";
    private final String urls = "tapi/info/qry06001.action?username=";

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.fragment_jfsc;
    }

    @Override
    protected void init(boolean first, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The queue must exist before getData and getPerson add requests, and shared must be set
        // before they read the fallback username, which is why these lines come first.
        mQueue = Volley.newRequestQueue(getActivity());
        unbinder = ButterKnife.bind(this, mLayout);
        shared = getActivity().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        initviews();
        getPerson();
        // The popup only has to exist by the first tap on btn_jfxz, because the listener set in
        // initviews reads popupWindow at click time.
        initPopuWindow();
        initviews();
    }

    @Override
    public void onDestroyView() {
        // answers that come after the views are gone are dropped, and the queue's threads end
        mQueue.cancelAll(this);
        mQueue.stop();
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity.setSupportActionBar(toolbar);
        mActivity.setStatusBarLayout(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActivity instanceof TabHostController) {
                    ((TabHostController) mActivity).setCurrentTab(0);
                }
            }
        });
    }

    private void initviews() {
        getData();
        //获取积分
        btn_jfxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dims the whole activity window to half opacity behind the popup; the dismiss
                // listener from initPopuWindow sets it back to 1.
                backgroundAlpha(0.5f);
                popupWindow.showAtLocation(txt_kdhjf, Gravity.CENTER, 0, 0);
                popupWindow.update();
            }
        });
        // The rules button goes to this fragment's onClick, which switches on the view id.
        mLayout.findViewById(R.id.btn_fragment_dhgz).setOnClickListener(this);

        sp_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // 商品状态为 "1" 时可以兑换
                if (listItems.get(i).getGoodsState().equals("1")) {
                    // 调检查接口
                    String username = ClientManager.getClientUser().phone;
                    if (TextUtils.isEmpty(username)) {
                        username = shared.getString(USERNAME, "");
                    }
                    // Anonymous classes can only capture final locals, so the name and goods id
                    // are fixed here for the exchange call made inside the dialog.
                    final String finalUsername = username;
                    final String goodsId = listItems.get(i).goodsId;
                    JfBusiness.checkJfExchange(username, goodsId, new JfBusiness.CheckJfExchangeListener() {
                        @Override
                        public void onSuccess(CheckJfExchangeResp body) {

                            // The confirm dialog appears only after the check call succeeds; a
                            // failed check shows its message as a toast instead.
                            new AlertDialog.Builder(getActivity())
                                    .setTitle(null)
                                    .setMessage("确认兑换吗？")
                                    .setPositiveButton("确认",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                    // 兑换接口
                                                    JfBusiness.jfExchange(finalUsername, goodsId, new JfBusiness.JfExchangeListener() {
                                                        @Override
                                                        public void onSuccess(JfExchangeResp resp) {
                                                            UiUtils.showToastShort(getActivity(), "兑换成功");
                                                            // Reloads points, level and goods so the balance and
                                                            // item states reflect the exchange.
                                                            getData();
                                                        }

                                                        @Override
                                                        public void onFail(String msg) {
                                                            UiUtils.showToastShort(getActivity(), "" + msg);
                                                        }
                                                    });
                                                }
                                            })
                                    .setNegativeButton("取消",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {
                                                    dialog.dismiss();
                                                }
                                            }).setCancelable(true).show();
                        }

                        @Override
                        public void onFail(String msg) {
                            UiUtils.showToastShort(getActivity(), msg);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_fragment_dhgz:

                // Shows the exchange rules dialog; the close image inside it dismisses it.
                final Dialog dialog = DialogHelper.showCustomDialog(getActivity(), R.layout.zhidao_dialog_jfshop_dhgz);
                dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Fetches points, level, completion rate and goods for the current username and fills the
     * header, progress bar and grid.
     */
    private void getData() {
        String username = ClientManager.getClientUser().phone;
        if (TextUtils.isEmpty(username)) {
            username = shared.getString(USERNAME, "");
        }
        // The username is appended to the query string without encoding.
        String url = APP + "tapi/jifen/qryp100004.action?username=" + username;
        Log.e("url", "==>" + url);
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        String scale = null;
                        Gson gson = new Gson();
                        // A null or empty answer leaves every view unchanged; otherwise Gson maps
                        // the JSON onto ResultJfShopBean.
                        if (result != null && !result.equals("")) {
                            ResultJfShopBean resultffjlbean = gson.fromJson(result, ResultJfShopBean.class);
                            if (resultffjlbean == null) return;
                            // listItems is replaced on every answer, but the adapter is rebuilt
                            // only when goods came back, so an empty list leaves the grid's old
                            // adapter in place.
                            listItems = resultffjlbean.getGoods();
                            if (listItems.size() > 0) {
                                adapter = new ShopListAdapter(getActivity(), listItems);
                                sp_grid.setAdapter(adapter);
                            }
                            txt_kdhjf.setText("可兑换积分:" + resultffjlbean.getData().getAvai_point());
                            txt_mqdj.setText("lv" + resultffjlbean.getData().getCurr_lev());
                            txt_ksdj.setText("lv" + resultffjlbean.getData().getNext_lev());
                            txt_needpoints.setText(resultffjlbean.getData().getNeed_point());
                            // userType "1" to "4" each pick a level icon; an empty value, the
                            // literal "null" or any other value leaves the icon unchanged.
                            if (!TextUtils.isEmpty(resultffjlbean.getData().getUserType()) && !resultffjlbean.getData().getUserType().equals("null")) {
                                if (resultffjlbean.getData().getUserType().equals("1")) {
                                    icon_level.setBackgroundResource(R.mipmap.icon_ydxr);
                                } else if (resultffjlbean.getData().getUserType().equals("2")) {
                                    icon_level.setBackgroundResource(R.mipmap.icon_yddr);
                                } else if (resultffjlbean.getData().getUserType().equals("3")) {
                                    icon_level.setBackgroundResource(R.mipmap.icon_ydjj);
                                } else if (resultffjlbean.getData().getUserType().equals("4")) {
                                    icon_level.setBackgroundResource(R.mipmap.icon_ydds);
                                }
                            }
                            //完成百分比
                            scale = resultffjlbean.getData().getComplete_rate() + "%";
                            // A null rate concatenates to "null%", which is turned into "0%" so
                            // the parse below gets a number.
                            if (TextUtils.isEmpty(scale) || scale.equals("null%")) {
                                scale = "0%";
                            }
                            tv_per.setText(scale);
                            // Strips the percent sign before parsing, so "37%" becomes 37;
                            // parseInt needs the rate to be a whole number here.
                            scale = scale.substring(0, scale.length() - 1);

                            int ss = Integer.parseInt(scale);
                            // Above 99 the finished part gets the full-bar background, otherwise
                            // the partial one.
                            if (ss > 99) {
                                tv_finish.setBackgroundResource(R.drawable.bg_full_finish2);
                            } else {
                                tv_finish.setBackgroundResource(R.drawable.bg_full_finish1);
                            }
                            // At 100 or more the remainder view is hidden and tv_finish keeps its
                            // current layout params.
                            if (ss >= 100) {
                                view.setVisibility(View.GONE);
                            } else {
                                // The two views share one row by weight with zero width, so the
                                // weights alone decide their shares: with ss = 37, tv_finish gets
                                // weight 37 and view gets 63, both 24dp high.
                                tv_finish.setLayoutParams(new LinearLayout.LayoutParams(
                                        0,
                                        DensityUtil.dip2px(getActivity(), 24),
                                        ss));
                                view.setLayoutParams(new LinearLayout.LayoutParams(
                                        0,
                                        DensityUtil.dip2px(getActivity(), 24),
                                        100 - ss));
                                view.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Any network or HTTP error only shows a retry toast; the views keep their
                // previous values.
                UiUtils.showToastShort(getActivity(), "网络异常，请稍后重试");
            }
        });
        // The tag lets onDestroyView's cancelAll(this) drop this request if the views go away
        // first.
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
    }

    private SharedPreferences shared;

    /**
     * Fills the nickname and avatar, either from the cached client user or from the profile
     * endpoint.
     */
    private void getPerson() {
        String username = ClientManager.getClientUser().phone;
        if (TextUtils.isEmpty(username)) {
            username = shared.getString(USERNAME, "");
        }
        // When either URL part is empty, the nickname and avatar come from the cached client user
        // instead of the server, and no request is sent.
        if (TextUtils.isEmpty(APP) || TextUtils.isEmpty(urls)) {
            String nick = ClientManager.getClientUser().nick;
            tv_nickname.setText(nick);
            String ava = ClientManager.getClientUser().head;
            if (!ava.equals("null") && !TextUtils.isEmpty(ava)) {
                MyImageLoader.loadImage(iv_avatar, "http://www.shop-host.example/trail/images/logo_personal/" + ava, R.mipmap.bg_null_avatar);
            } else {
                iv_avatar.setImageResource(R.mipmap.bg_null_avatar);
            }
            return;
        }
        String url = APP + urls + username;
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        // Empty, "null" and "{}" answers are ignored, and only state "1" updates
                        // the views.
                        if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                            try {
                                if (!result.equals("{}")) {
                                    JSONObject json = new JSONObject(result);
                                    if (json.getString("state").equals("1")) {
                                        JSONObject js = json.getJSONObject("personalInfo");
                                        String ava = js.getString("image_url");
                                        if (!TextUtils.isEmpty(ava) && !ava.equals("null")) {
                                            MyImageLoader.loadImage(iv_avatar, AVATAR + ava, R.mipmap.bg_null_avatar);
                                            // Caching the image name, and below a non-empty
                                            // nickname, on the client user supplies the values the
                                            // fallback branch at the top of this method reads.
                                            ClientManager.getClientUser().head = ava;
                                        } else {
                                            iv_avatar.setImageResource(R.mipmap.bg_null_avatar);
                                        }
                                        String name = js.getString("nick_name");
                                        // getString on a JSON null yields the text "null"; it is
                                        // shown as blank and does not overwrite the cached
                                        // nickname.
                                        if (name.equals("null")) {
                                            name = "";
                                        }
                                        if (!TextUtils.isEmpty(name)) {
                                            ClientManager.getClientUser().nick = name;
                                        }
                                        tv_nickname.setText(name);
                                    }
                                }
                            } catch (JSONException e) {
                                // A missing key or malformed JSON stops the update partway and
                                // shows a parse error toast.
                                UiUtils.showToastShort(getActivity(), "数据解析错误");
                            }

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures are only logged; the nickname and avatar stay as they were laid out.
                Log.e("error", "==>" + volleyError.toString());
            }
        });
        stringRequest.setTag(this);
        mQueue.add(stringRequest);
    }

    private void initPopuWindow() {

        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, since the PopupWindow becomes its container.
        menuView = (ViewGroup) inflater.inflate(R.layout.jfxz_popuwindow, null, true);
        // 创建PopupWindow实例
        int widtht = getActivity().getWindowManager().getDefaultDisplay()
                .getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay()
                .getHeight();
        // Width is two thirds plus a seventh of the screen width and height is three quarters of
        // the screen height; a 1080 by 1920 screen gives 720 + 154 = 874 by 1440 pixels. The last
        // argument makes the popup focusable.
        popupWindow = new PopupWindow(menuView, widtht * 2 / 3 + widtht / 7,
                height * 3 / 4, true);
        // Outside touches don't close it; the close image wired below dismisses it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Restoring full opacity in the dismiss listener covers every way the popup closes, not
        // just the close image.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        ImageView img_close = menuView.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void handleCallback(Message msg) {
    }

    /**
     * Changes the alpha of the whole activity window, not only this fragment: 0.5 dims it and 1
     * restores it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

}
