/*
 * Shows the signed-in user's profile tab. It reads points, level and a user-type badge from
 * ClientManager, fetches a 3×3 medal grid over OkHttp for the located province and city, and
 * fetches a short points-record list through a Volley queue. Tapping the sign-in text loads
 * sign-in stats and opens a popup with 31 day slots, whose button posts the sign-in and redraws
 * the same popup views. OkHttp callbacks reach the UI either through sendMessage codes, matched by
 * the cases in handleCallback, or through runOnUiThread. The popup's views are kept in fields, so
 * initPopuWindow must run before TOQdData writes to them.
 */
package com.ixvoto.tieren.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.adapter.JFJLListAdapter;
import com.ixvoto.tieren.app.JFJLActivity;
import com.ixvoto.tieren.contacts.SOSActivity;
import com.ixvoto.tieren.model.JFBean;
import com.ixvoto.tieren.model.Medal;
import com.ixvoto.tieren.model.ResultFfjlBean;
import com.ixvoto.tieren.model.ResultQDBean;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.user.HistoryActivity;
import com.ixvoto.tieren.user.PersonalInfoActivity;
import com.ixvoto.tieren.utils.TextUtils;
import com.ixvoto.tieren.widget.GridSpacingItemDecoration;
import com.google.gson.Gson;
import com.welrerel.lib.amap.MyLocationClient;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;
import com.welrerel.lib.app.ScreenUtils;
import com.fentavia.views.MyListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends TabFragment, which supplies mLayout, mActivity, showLoading, hideLoading and sendMessage
 * as they are used below.
 */
public class PersonalInfoFragment extends TabFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.gridView)
    RecyclerView gridView;
    @BindView(R.id.img_qd)
    TextView img_qd;
    @BindView(R.id.img_sport)
    ImageView img_sport;
    @BindView(R.id.txt_ydname)
    TextView txt_ydname;
    @BindView(R.id.txt_level)
    TextView txt_level;
    @BindView(R.id.txtAttention)
    TextView txtAttention;
    /**
     * Not bound by ButterKnife; it is looked up in the popup layout by initPopuWindow and stays
     * null until a popup has been built.
     */
    TextView txt_vs;
    @BindView(R.id.txtFans)
    TextView txtFans;

    @BindView(R.id.list_jf)
    MyListView list_jf;
    /**
     * Also a popup view rather than a bound one; it is assigned in initPopuWindow, and TOQdData
     * changes its look after a successful sign-in.
     */
    TextView btn_qiandao;
    @BindView(R.id.tv_more_jf)
    TextView tv_more_jf;
    @BindView(R.id.tv_none_jf)
    TextView tv_none_jf;
    @BindView(R.id.ll_jftop)
    LinearLayout ll_jftop;

    /**
     * A new PopupWindow replaces this field on every successful getQdData response, so only the
     * latest popup can be dismissed through img_close.
     */
    private PopupWindow popupWindow;
    /**
     * The root of the latest popup and its stat text views; TOQdData writes to these, so they must
     * be set by initPopuWindow first.
     */
    ViewGroup menuView;
    TextView has_qd_day, licheng, leiji_lc, jc_day, txt_zjc;
    private ImageView img_close;
    /**
     * Medals in the order the server array gives them, area-major (nation, province, city, each as
     * month, week, day); MyAdapter reorders them for the grid.
     */
    private List<Medal> mData = new ArrayList<>();


    /**
     * Carries only the points-record request; the request is tagged with this fragment so
     * onDestroyView can cancel it.
     */
    private RequestQueue mQueue;
    private MyAdapter mAdapter;
    private JFJLListAdapter jf_adapter;
    /**
     * Static, so the last loaded points list outlives this fragment instance; tv_more_jf checks it
     * for null before opening the records screen.
     */
    public static List<JFBean> jf_listItems;

    Unbinder unbinder;

    /**
     * Message 0 dims the activity window to half alpha and shows the popup centred over the
     * toolbar; initPopuWindow posts it one second after building the popup.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    backgroundAlpha(0.5f);
                    popupWindow.showAtLocation(toolbar, Gravity.CENTER, 0, 0);
                    popupWindow.update();

                }
                break;
            }
        }
    };
    /**
     * Guards against loading twice while one enter animation is in effect; onCreateAnimation flips
     * it.
     */
    private boolean isGetData = false;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // reload the points records each time the fragment is shown
        if (enter && !this.isGetData) {
            this.isGetData = true;
            getjfjlData();
        } else {
            // Any exit animation, or an enter while the flag is still set, clears the flag, so the
            // next enter loads the points records again.
            this.isGetData = false;


        }

        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.fragment_personal_info;
    }

    @Override
    protected void init(boolean isNewInstance, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, mLayout);

        // A fresh queue is created on every init because onDestroyView stops the previous one.
        mQueue = Volley.newRequestQueue(getActivity());
        // The adapter, the grid decoration and the medal request are set up only for a new
        // instance; a reused view keeps its grid, while points, level and badge are refreshed
        // every time.
        if (isNewInstance) {
            mAdapter = new MyAdapter();
            // 30 dp converted to pixels and rounded; at a density of 3 that is 90, so the
            // decoration gets 18 and 90.
            int space = Math.round(ScreenUtils.dp2px(mActivity, 30));
            gridView.addItemDecoration(new GridSpacingItemDecoration(space / 5, space));
            gridView.setAdapter(mAdapter);
            AMapLocation aMapLocation = MyLocationClient.getMyLocation();
            // The medal request needs a located province or city, so a missing fix or a
            // non-success error code skips it and the grid stays empty.
            if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                String province = aMapLocation.getProvince();
                String city = aMapLocation.getCity();
                // Only one of the two needs a value; an empty one is still sent as an empty
                // parameter.
                if (!TextUtils.isEmpty(province) || !TextUtils.isEmpty(city)) {
                    MyToast.debug("定位成功" + province + city);
                    getData(province, city);
                }
            }
        }
        String user_points = ClientManager.getClientUser().user_points;
        // The stored field can hold the literal text "null", which is treated the same as empty,
        // so the label keeps its layout text.
        if ((!TextUtils.isEmpty(user_points)) && !user_points.equals("null")) {
            txt_ydname.setText("积分:" + user_points);

        }
        String user_lev = ClientManager.getClientUser().user_lev;
        if ((!TextUtils.isEmpty(user_lev)) && !user_lev.equals("null")) {
            txt_level.setText("lv:" + user_lev);
        }
        String userType = ClientManager.getClientUser().userType;
        // Types "1" to "4" each pick a badge image; any other value leaves the badge unchanged.
        if ((!TextUtils.isEmpty(userType)) && !userType.equals("null")) {
            if (userType.equals("1")) {
                img_sport.setBackgroundResource(R.mipmap.icon_ydxr);
            } else if (userType.equals("2")) {
                img_sport.setBackgroundResource(R.mipmap.icon_yddr);

            } else if (userType.equals("3")) {
                img_sport.setBackgroundResource(R.mipmap.icon_ydjj);

            } else if (userType.equals("4")) {
                img_sport.setBackgroundResource(R.mipmap.icon_ydds);

            }
        }
        // onCreateAnimation also calls this on an enter animation, so the records can be requested
        // twice when the view is first shown.
        getjfjlData();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity.setSupportActionBar(toolbar);
        mActivity.setStatusBarLayout(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon switches to the first tab only when the host activity
                // implements TabHostController; otherwise the tap does nothing.
                if (mActivity instanceof TabHostController) {
                    ((TabHostController) mActivity).setCurrentTab(0);
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_logout, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Whichever menu item is chosen, logout is requested; the item id is not checked.
        if (mActivity instanceof TabHostController) {
            ((TabHostController) mActivity).logout();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        // answers that come after the views are gone are dropped, and the queue's threads end
        mQueue.cancelAll(this);
        mQueue.stop();
        hideLoading();
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Receives the codes posted by the OkHttp callbacks: 10000 carries a message to toast, and
     * 10001 carries the parsed medal list.
     */
    @Override
    public void handleCallback(Message msg) {
        switch (msg.what) {
            case 10000: {
                hideLoading();
                MyToast.showToast((String) msg.obj);
            }
            break;
            case 10001: {
                hideLoading();
                // The list is replaced as a whole, so a repeat load does not append duplicates.
                mData.clear();
                mData.addAll((List<Medal>) msg.obj);
                mAdapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * The head image and the info button both open PersonalInfoActivity.
     */
    @OnClick({R.id.imgHead, R.id.btnSOS, R.id.btnInfo, R.id.btnHistory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgHead: {
                startActivity(new Intent(mActivity, PersonalInfoActivity.class));
            }
            break;
            case R.id.btnSOS: {
                startActivity(new Intent(mActivity, SOSActivity.class));
            }
            break;
            case R.id.btnInfo: {
                startActivity(new Intent(mActivity, PersonalInfoActivity.class));
            }
            break;
            case R.id.btnHistory: {
                startActivity(new Intent(mActivity, HistoryActivity.class));
            }
            break;
        }
    }

    /**
     * Holds one medal cell; ButterKnife binds its three views from the inflated grid item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgMedal)
        ImageView imgMedal;
        @BindView(R.id.txtName)
        TextView txtName;
        @BindView(R.id.txtRanking)
        TextView txtRanking;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * names is laid out row by row, one row per period (month, week, day) and one column per area
     * (nation, province, city). The two image arrays are indexed by that column.
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {
        private String names[] = {"全国本月", "全省本月", "全市本月", "全国本周", "全省本周", "全市本周", "全国本日", "全省本日", "全市本日"};
        private int imgGot[] = {R.mipmap.icon_medal_country, R.mipmap.icon_medal_province, R.mipmap.icon_medal_city};
        private int imgLoss[] = {R.mipmap.icon_medal_country_loss, R.mipmap.icon_medal_province_loss, R.mipmap.icon_medal_city_loss};

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = getLayoutInflater().inflate(R.layout.grid_item_medal_achievement, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Medal item = getItem(position);
            if (item != null) {
                // The column picks the area icon, so position 4 (row 1, column 1) uses the
                // province image.
                int column = position % 3;
                // Only flag "1" counts as earned and shows the ranking text; any other flag,
                // including an empty one, shows the lost icon and clears the text.
                if ("1".equals(item.flag)) {
                    holder.imgMedal.setImageDrawable(ContextCompat.getDrawable(mActivity, imgGot[column]));
                    if (!TextUtils.isEmpty(item.wide)) {
                        holder.txtRanking.setText(item.wide);
                    } else {
                        holder.txtRanking.setText(null);
                    }
                } else {
                    holder.imgMedal.setImageDrawable(ContextCompat.getDrawable(mActivity, imgLoss[column]));
                    holder.txtRanking.setText(null);
                }
                // names has nine entries, and getItemCount never exceeds nine, so the position
                // always indexes it.
                holder.txtName.setText(names[position]);
            }
        }

        @Override
        public int getItemCount() {
            // The grid shows at most nine cells and fewer when the server sends fewer medals; an
            // empty list shows none.
            return Math.min(mData.size(), names.length);
        }

        // the grid is filled row by row, the data is ordered column by column
        public Medal getItem(int position) {
            Medal medal = null;
            try {
                int line = position / 3;
                int column = position % 3;
                medal = mData.get(column * 3 + line);
            } catch (IndexOutOfBoundsException e) {
            }
            return medal;
        }
    }

    /***
     * @Description 运动成就
     */
    private void getData(String province, String city) {
        showLoading("正在加载运动成就", true);
        // Account, province and city are concatenated into the query string as they are; a loading
        // indicator is already showing, and the 10000 or 10001 paths hide it.
        MyOkHttp.get("http://203.0.113.10:5004/tapi/data/qry11003.action?&username=" + ClientManager.getClientUser().account + "&province=" + province + "&city=" + city, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread, which is why results go back
                // through sendMessage instead of touching views here.
                String result = response.body().string();
                MyLog.d("PersonalInfoFragment----getData----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("status");
                    // A status other than "1", or a missing "data" key, goes to the error branch;
                    // the server's message is used only when a status value is present.
                    if ("1".equals(state) && jsonObj.has("data")) {
                        JSONArray jsonArr = jsonObj.optJSONArray("data");
                        String[] area = new String[]{"nation", "province", "city"};
                        String[] date = new String[]{"month", "week", "day"};
                        List<Medal> medals = new ArrayList<>();
                        int len = jsonArr.length();
                        // Each element i yields one Medal. For i = 7 the keys are "flag8" and
                        // area[2] + "_wide_" + date[1], that is "city_wide_week".
                        for (int i = 0; i < len; i++) {
                            JSONObject obj = jsonArr.optJSONObject(i);
                            Medal medal = new Medal();
                            medal.flag = obj.optString("flag" + (i + 1));
                            medal.wide = obj.optString(area[i / 3] + "_wide_" + date[i % 3]);
                            medals.add(medal);
                        }
                        sendMessage(10001, medals);
                    } else {
                        // An empty status falls back to a fixed error text, while a non-empty
                        // status shows the server's own message.
                        if (!TextUtils.isEmpty(state)) {
                            sendMessage(10000, jsonObj.optString("message"));
                        } else {
                            sendMessage(10000, "返回状态错误");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(10000, "数据解析错误");
                }
            }
        });
    }

    /***
     * 签到
     */
    private void getQdData() {

        // Fetches the sign-in stats used to build the popup; unlike the other requests, it shows
        // no loading indicator.
        String url = "http://203.0.113.10:5004/tapi/jifen/qryp100001.action?username=" + ClientManager.getClientUser().account;
        Log.e("url", "==>" + url);
        MyOkHttp.get(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final Gson gson = new Gson();
                final String result = response.body().string();

                // initPopuWindow creates and touches views, so the parsed result is handed to the
                // UI thread. An empty or unparsable body opens no popup.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && !result.equals("")) {
                            final ResultQDBean resultqdbean = gson.fromJson(result, ResultQDBean.class);
                            if (resultqdbean != null) {
                                initPopuWindow(resultqdbean);
                            }
                        }
                    }
                });

            }
        });


    }

    private void TOQdData() {

        // Posts the sign-in. It is reachable only from the popup's button, so the popup views it
        // updates already exist.
        String url = "http://203.0.113.10:5004/tapi/jifen/qryp100002.action?username=" + ClientManager.getClientUser().account;
        Log.e("url", "==>" + url);
        showLoading("加载中", true);
        MyOkHttp.get(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String result = response.body().string();
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("result", "==>" + result);
                        final Gson gson = new Gson();
                        if (result != null && !result.equals("")) {
                            final ResultQDBean resultqdbean = gson.fromJson(result, ResultQDBean.class);
                            // A status other than "1" only toasts the server message and leaves
                            // the popup as it is. Status "1" marks the button as signed and
                            // refreshes the stats.
                            if (resultqdbean != null && !"1".equals(resultqdbean.getStatus())) {
                                MyToast.showToast(resultqdbean.getMessage());
                            } else if (resultqdbean != null) {
                                btn_qiandao.setBackgroundResource(R.mipmap.btn_has_qiandao);
                                btn_qiandao.setText("已签到");

                                btn_qiandao.setEnabled(false);
                                has_qd_day.setText(resultqdbean.getData().getTotalSignDayNum());
                                leiji_lc.setText(resultqdbean.getData().getTotalConsum());
                                if (resultqdbean.getData().getTotalMiles() != null && !resultqdbean.getData().getTotalMiles().equals("")) {
                                    // The miles string is divided by 1000 and kept to one decimal:
                                    // "12345" gives 123.45, rounded to 123, then 12.3. A
                                    // non-numeric value throws NumberFormatException.
                                    licheng.setText(Math.round(Integer.parseInt(resultqdbean.getData().getTotalMiles()) / 100.0) / 10.0 + "");

                                }
                                jc_day.setText(resultqdbean.getData().getTotalDay());

                                // Redraws the day slots on the same popup root with the new count,
                                // so the freshly signed day turns on.
                                initImage(menuView, resultqdbean);
                            }
                        }
                        // Runs for every response body, including error statuses; the
                        // network-failure path hides the indicator through code 10000 instead.
                        hideLoading();
                    }
                });

            }
        });


    }

    /**
     * The 31 per-day marker images in the popup; initImage makes the first N of them visible,
     * where N is the signed-day count.
     */
    private ImageView img1, img2, img3, img4, img5, img6, img7, img8, img9, img10;
    private ImageView img11, img12, img13, img14, img15, img16, img17, img18, img19, img20;
    private ImageView img21, img22, img23, img24, img25, img26, img27, img28, img29, img30;
    private ImageView img31;

    /**
     * The 31 per-day figures in the popup; initImage swaps in pressed images for the first N days.
     */
    private ImageView person1, person2, person3, person4, person5, person6, person7, person8, person9, person10;
    private ImageView person11, person12, person13, person14, person15, person16, person17, person18, person19, person20;
    private ImageView person21, person22, person23, person24, person25, person26, person27, person28, person29, person30;
    private ImageView person31;

    @SuppressLint("InflateParams")
    private
    void initPopuWindow(final ResultQDBean bean) {

        // Inflated without a parent, so the layout's root layout parameters are not applied; the
        // PopupWindow size below sets the size instead.
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        menuView = (ViewGroup) inflater.inflate(R.layout.qiandao_popuwindow, null, true);
        int widtht = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // Width is two thirds of the screen plus one seventh, and height is three quarters. A
        // 1080×1920 display gives 720+154 = 874 by 1440.
        popupWindow = new PopupWindow(menuView, widtht * 2 / 3 + widtht / 7, height * 3 / 4, true);

        // The popup takes focus and ignores outside touches, so it closes through img_close or
        // through a dismissal that PopupWindow handles itself; the dismiss listener restores full
        // window alpha.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);

            }
        });
        has_qd_day = menuView.findViewById(R.id.has_qd_day);
        licheng = menuView.findViewById(R.id.licheng);
        leiji_lc = menuView.findViewById(R.id.leiji_lc);
        jc_day = menuView.findViewById(R.id.jc_day);
        txt_zjc = menuView.findViewById(R.id.txt_zjc);
        txt_vs = menuView.findViewById(R.id.txt_vs);

        img_close = menuView.findViewById(R.id.img_close);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btn_qiandao = menuView.findViewById(R.id.btn_qiandao);
        // Each tap sends a new sign-in request. The button is disabled only after a successful
        // response.
        btn_qiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                TOQdData();
            }
        });
        // The day slots are drawn before the stat texts are set. A count of 28 or more hides
        // jc_day inside initImage, so the text set below is not shown.
        initImage(menuView, bean);
        has_qd_day.setText(bean.getData().getTotalSignDayNum());
        leiji_lc.setText(bean.getData().getTotalConsum());
        if (bean.getData().getTotalMiles() != null && !bean.getData().getTotalMiles().equals("")) {
            licheng.setText(Math.round(Integer.parseInt(bean.getData().getTotalMiles()) / 100.0) / 10.0 + "");

        }

        jc_day.setText(bean.getData().getTotalDay());
        // The popup is shown by popupHandler after a one-second delay rather than at once.
        popupHandler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Every threshold below parses the signed-day count again. A missing or non-numeric count
     * throws NumberFormatException, and a count of 0 changes nothing.
     */
    private void initImage(View menuView, ResultQDBean bean) {
        // Slot k gets its pressed image when the count is at least k; with a count of 9, person1
        // to person9 change and the rest keep the layout image.
        person1 = menuView.findViewById(R.id.person1);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 1) {
            person1.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person2 = menuView.findViewById(R.id.person2);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 2) {
            person2.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person3 = menuView.findViewById(R.id.person3);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 3) {
            person3.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person4 = menuView.findViewById(R.id.person4);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 4) {
            person4.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person5 = menuView.findViewById(R.id.person5);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 5) {
            person5.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person6 = menuView.findViewById(R.id.person6);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 6) {
            person6.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person7 = menuView.findViewById(R.id.person7);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 7) {
            // Days 7, 14, 21 and 28 use the gift image instead of the figure image.
            person7.setBackgroundResource(R.mipmap.icon_gift_press);
        }
        person8 = menuView.findViewById(R.id.person8);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 8) {
            person8.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person9 = menuView.findViewById(R.id.person9);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 9) {
            person9.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person10 = menuView.findViewById(R.id.person10);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 10) {
            person10.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person11 = menuView.findViewById(R.id.person11);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 11) {
            person11.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person12 = menuView.findViewById(R.id.person12);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 12) {
            person12.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person13 = menuView.findViewById(R.id.person13);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 13) {
            person13.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person14 = menuView.findViewById(R.id.person14);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 14) {
            person14.setBackgroundResource(R.mipmap.icon_gift_press);
        }
        person15 = menuView.findViewById(R.id.person15);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 15) {
            person15.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person16 = menuView.findViewById(R.id.person16);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 16) {
            person16.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person17 = menuView.findViewById(R.id.person17);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 17) {
            person17.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person18 = menuView.findViewById(R.id.person18);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 18) {
            person18.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person19 = menuView.findViewById(R.id.person19);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 19) {
            person19.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person20 = menuView.findViewById(R.id.person20);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 20) {
            person20.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person21 = menuView.findViewById(R.id.person21);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 21) {
            person21.setBackgroundResource(R.mipmap.icon_gift_press);
        }
        person22 = menuView.findViewById(R.id.person22);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 22) {
            person22.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person23 = menuView.findViewById(R.id.person23);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 23) {
            person23.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person24 = menuView.findViewById(R.id.person24);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 24) {
            person24.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person25 = menuView.findViewById(R.id.person25);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 25) {
            person25.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person26 = menuView.findViewById(R.id.person26);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 26) {
            person26.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person27 = menuView.findViewById(R.id.person27);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 27) {
            person27.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person28 = menuView.findViewById(R.id.person28);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 28) {
            person28.setBackgroundResource(R.mipmap.icon_gift_press);
        }
        person29 = menuView.findViewById(R.id.person29);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 29) {
            person29.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person30 = menuView.findViewById(R.id.person30);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 30) {
            person30.setBackgroundResource(R.mipmap.icon_man_press);
        }
        person31 = menuView.findViewById(R.id.person31);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 31) {
            person31.setBackgroundResource(R.mipmap.icon_man_press);
        }

        // The img views only become visible here and are never hidden, so on a reused popup root a
        // smaller count leaves earlier slots visible.
        img1 = menuView.findViewById(R.id.img1);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 1) {
            img1.setVisibility(View.VISIBLE);
        }
        img2 = menuView.findViewById(R.id.img2);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 2) {
            img2.setVisibility(View.VISIBLE);
        }
        img3 = menuView.findViewById(R.id.img3);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 3) {
            img3.setVisibility(View.VISIBLE);
        }
        img4 = menuView.findViewById(R.id.img4);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 4) {
            img4.setVisibility(View.VISIBLE);
        }
        img5 = menuView.findViewById(R.id.img5);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 5) {
            img5.setVisibility(View.VISIBLE);
        }
        img6 = menuView.findViewById(R.id.img6);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 6) {
            img6.setVisibility(View.VISIBLE);
        }
        img7 = menuView.findViewById(R.id.img7);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 7) {
            img7.setVisibility(View.VISIBLE);
        }
        img8 = menuView.findViewById(R.id.img8);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 8) {
            img8.setVisibility(View.VISIBLE);
        }
        img9 = menuView.findViewById(R.id.img9);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 9) {
            img9.setVisibility(View.VISIBLE);
        }
        img10 = menuView.findViewById(R.id.img10);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 10) {
            img10.setVisibility(View.VISIBLE);
        }
        img11 = menuView.findViewById(R.id.img11);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 11) {
            img11.setVisibility(View.VISIBLE);
        }
        img12 = menuView.findViewById(R.id.img12);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 12) {
            img12.setVisibility(View.VISIBLE);
        }
        img13 = menuView.findViewById(R.id.img13);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 13) {
            img13.setVisibility(View.VISIBLE);
        }
        img14 = menuView.findViewById(R.id.img14);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 14) {
            img14.setVisibility(View.VISIBLE);
        }
        img15 = menuView.findViewById(R.id.img15);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 15) {
            img15.setVisibility(View.VISIBLE);
        }
        img16 = menuView.findViewById(R.id.img16);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 16) {
            img16.setVisibility(View.VISIBLE);
        }
        img17 = menuView.findViewById(R.id.img17);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 17) {
            img17.setVisibility(View.VISIBLE);
        }
        img18 = menuView.findViewById(R.id.img18);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 18) {
            img18.setVisibility(View.VISIBLE);
        }
        img19 = menuView.findViewById(R.id.img19);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 19) {
            img19.setVisibility(View.VISIBLE);
        }
        img20 = menuView.findViewById(R.id.img20);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 20) {
            img20.setVisibility(View.VISIBLE);
        }
        img21 = menuView.findViewById(R.id.img21);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 21) {
            img21.setVisibility(View.VISIBLE);
        }
        img22 = menuView.findViewById(R.id.img22);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 22) {
            img22.setVisibility(View.VISIBLE);
        }
        img23 = menuView.findViewById(R.id.img23);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 23) {
            img23.setVisibility(View.VISIBLE);
        }
        img24 = menuView.findViewById(R.id.img24);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 24) {
            img24.setVisibility(View.VISIBLE);
        }
        img25 = menuView.findViewById(R.id.img25);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 25) {
            img25.setVisibility(View.VISIBLE);
        }
        img26 = menuView.findViewById(R.id.img26);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 26) {
            img26.setVisibility(View.VISIBLE);
        }
        img27 = menuView.findViewById(R.id.img27);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 27) {
            img27.setVisibility(View.VISIBLE);
        }
        img28 = menuView.findViewById(R.id.img28);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 28) {
            img28.setVisibility(View.VISIBLE);
        }
        img29 = menuView.findViewById(R.id.img29);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 29) {
            img29.setVisibility(View.VISIBLE);
        }
        img30 = menuView.findViewById(R.id.img30);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 30) {
            img30.setVisibility(View.VISIBLE);
        }
        img31 = menuView.findViewById(R.id.img31);
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 31) {
            img31.setVisibility(View.VISIBLE);
        }
        // Once all four gift days are reached, the day counter and its separator are hidden and a
        // message replaces the summary text.
        if (Integer.parseInt(bean.getData().getTotalSignDayNum()) >= 28) {

            jc_day.setVisibility(View.GONE);
            txt_vs.setVisibility(View.GONE);
            txt_zjc.setText("您已获得当月签到全部额外奖励");
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     * 不改变背景的颜色
     */
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the activity's whole window attributes, so everything behind the
        // popup dims; a value of 1 restores it.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    /**
     * 获取积分记录
     */
    private void getjfjlData() {
        // A sign flag of "1" shows the signed text and disables the label. Any other non-empty
        // value offers sign-in. An empty or "null" flag leaves the label unchanged.
        String user_sign = ClientManager.getClientUser().user_sign;
        if ((!TextUtils.isEmpty(user_sign)) && !user_sign.equals("null")) {
            if (user_sign.equals("1")) {
                img_qd.setText("已签到");
                img_qd.setEnabled(false);
            } else {
                img_qd.setText("去签到>");
                // The click listener is only attached in the not-signed branch; the signed branch
                // disables the label instead.
                img_qd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getQdData();
                    }
                });
            }
        }
        // The records are keyed by the user's phone field. Without one, no request is sent and the
        // list keeps its current visibility.
        String username = ClientManager.getClientUser().phone;
        if (!TextUtils.isEmpty(username)) {
            showLoading("加载数据中...", true);
            // The page size is Integer.MAX_VALUE, so the whole record history is asked for in one
            // page.
            String url = "http://203.0.113.10:5004/tapi/jifen/qryp100003.action?username=" + username + "&currentPage=1&pageSize=" + Integer.MAX_VALUE;
            Log.e("url", "==>" + url);
            StringRequest stringRequest = new StringRequest(url, new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String result) {
                    Gson gson = new Gson();
                    if (result != null && !result.equals("")) {
                        final ResultFfjlBean resultffjlbean = gson.fromJson(result, ResultFfjlBean.class);
                        if (resultffjlbean != null && resultffjlbean.getData() != null && resultffjlbean.getData().size() > 0) {
                            jf_listItems = resultffjlbean.getData();

                            // With three or more records the adapter gets subList(0, 2), which is
                            // the first two records. With one or two records, the full list is
                            // passed.
                            if (jf_listItems.size() >= 3) {
                                jf_adapter = new JFJLListAdapter(getActivity(), jf_listItems.subList(0, 2));
                            } else {
                                jf_adapter = new JFJLListAdapter(getActivity(), jf_listItems);
                            }
                            list_jf.setAdapter(jf_adapter);
                            ll_jftop.setVisibility(View.VISIBLE);
                            list_jf.setVisibility(View.VISIBLE);
                            tv_none_jf.setVisibility(View.GONE);
                        } else {
                            ll_jftop.setVisibility(View.GONE);
                            list_jf.setVisibility(View.GONE);
                            tv_none_jf.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ll_jftop.setVisibility(View.GONE);
                        list_jf.setVisibility(View.GONE);
                        tv_none_jf.setVisibility(View.VISIBLE);
                    }


                    // The listener is attached only after a successful response, so tv_more_jf
                    // does nothing until the first load returns.
                    tv_more_jf.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (jf_listItems != null) {
                                Intent it = new Intent(getActivity(), JFJLActivity.class);
                                startActivity(it);
                            } else {
                                MyToast.showToast("没有积分记录");
                            }
                        }
                    });
                    hideLoading();

                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A Volley error only hides the indicator; the list, header and empty-state
                    // views keep whatever state they had before.
                    hideLoading();
                }

            });
            // The tag lets mQueue.cancelAll(this) in onDestroyView drop this request if its answer
            // arrives after the views are gone.
            stringRequest.setTag(this);
            mQueue.add(stringRequest);
        }
    }
}
