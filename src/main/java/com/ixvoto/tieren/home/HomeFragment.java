/*
 * Builds the home tab: a side drawer menu that switches tabs or opens screens, and a list made of
 * a sport-tracking header, a news grid header and article rows. Loading starts once location
 * permission is granted and a city is found, or when the user swipes to refresh; both send message
 * 8888 to handleCallback. That message starts the news request for the city and, at once, a chain
 * that fetches the recommended plan, then the actual results, then rebinds the header. Network
 * callbacks report back only through sendMessage/sendEmptyMessage codes. The fields mList, mData,
 * recommend, actual and tabSelect hold the state that the adapters read when binding, and a
 * broadcast receiver can replace actual between loads.
 */
package com.ixvoto.tieren.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.ViewDragHelper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.adapter.DrawerMenuAdapter;
import com.ixvoto.tieren.app.HealthActivity;
import com.ixvoto.tieren.app.JFShopActivity;
import com.ixvoto.tieren.app.MyPermissions;
import com.ixvoto.tieren.dialog.InputDialog;
import com.ixvoto.tieren.gait.GaitIntroductionActivity;
import com.ixvoto.tieren.health.HealthRiskActivity;
import com.ixvoto.tieren.model.NewsInformation;
import com.ixvoto.tieren.model.SportsActual;
import com.ixvoto.tieren.model.SportsRecommend;
import com.ixvoto.tieren.newsinfo.NewsInfoDetailsctivity;
import com.ixvoto.tieren.newsinfo.NewsInfoListActivity;
import com.ixvoto.tieren.sportscourse.SportsCourseActivity;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.user.PersonalInfoActivity;
import com.ixvoto.tieren.utils.TextUtils;
import com.ixvoto.tieren.widget.LinearSpacingItemDecoration;
import com.ixvoto.tieren.widget.OnItemClickListener;
import com.ixvoto.zhipao.activities.huodong.HuodongActivity;
import com.google.gson.reflect.TypeToken;
import com.welrerel.lib.amap.MyLocationClient;
import com.welrerel.lib.app.GsonUtils;
import com.welrerel.lib.app.MyImageLoader;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;
import com.welrerel.lib.app.ScreenUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on TabFragment for mLayout, mActivity, the loading dialog and the message handler that
 * delivers codes to handleCallback.
 */
public class HomeFragment extends TabFragment {
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.drawerLeft)
    View drawerLeft;
    /**
     * Two separate bindings are kept so onDestroyView can release both.
     */
    Unbinder unbinder;
    Unbinder unbinderDrawer;
    @BindView(R.id.btnExit)
    Button btnExit;
    /**
     * Adapter for the main list; created once, in the create branch of init, and read by the
     * ViewHolder and the receiver.
     */
    private MyAdapter mAdapter;
    private DrawerMenuAdapter menuAdapter;
    /**
     * News items whose info_type is "1"; they feed the grid in the second header. Both lists are
     * cleared and refilled together on message 10001.
     */
    private List<NewsInformation> mList = new ArrayList<>();
    /**
     * Every other item; each one is an article row in the main list, placed two positions after
     * its index here.
     */
    private List<NewsInformation> mData = new ArrayList<>();
    /**
     * Created lazily on the first tap of the custom-energy tab and reused afterwards, so its click
     * listener is set up once.
     */
    private InputDialog inputDialog = null;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init(boolean create, LayoutInflater inflater, ViewGroup contentFL, Bundle savedInstanceState) {
        // Binding runs on every init call, and so does receiver registration at the end; the
        // listeners and adapters in between are set up only when create is true.
        unbinder = ButterKnife.bind(this, mLayout);
        unbinderDrawer = ButterKnife.bind(R.layout.layout_drawer_menu, drawerLeft);
        if (create) {
            // Widens the drawer's swipe edge before any listeners are attached.
            setDrawerLayout(drawerLayout);
            menuAdapter = new DrawerMenuAdapter(mActivity);
            menuAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder) {
                    // The adapter position picks the menu entry. For entries 1, 2, 4, 5 and 6 a
                    // visitor account gets the profile-completion dialog instead. Entries 0, 3, 7
                    // and 8 open for anyone, and positions outside 0–8 do nothing.
                    int position = holder.getAdapterPosition();
                    MyToast.debug("点击了" + position);
                    switch (position) {
                        case 0: {
                            // Each tab switch or dialog goes through the host activity, and only
                            // when that activity implements TabHostController; otherwise the tap
                            // is ignored.
                            if (mActivity instanceof TabHostController) {
                                ((TabHostController) mActivity).setCurrentTab(2);
                            }
                        }
                        break;

                        case 2: {
                            if (ClientManager.getClientUser().isVisitor) {
                                if (mActivity instanceof TabHostController) {
                                    ((TabHostController) mActivity).showPerfectDialog();
                                }
                            } else {
                                if (mActivity instanceof TabHostController) {
                                    ((TabHostController) mActivity).setCurrentTab(1);
                                }
                            }
                        }
                        break;

                        case 1: {
                            if (ClientManager.getClientUser().isVisitor) {
                                if (mActivity instanceof TabHostController) {
                                    ((TabHostController) mActivity).showPerfectDialog();
                                }
                            } else {
                                Intent it_xjkc = new Intent(mActivity, SportsCourseActivity.class);
                                startActivity(it_xjkc);
                            }
                        }
                        break;

                        case 3: {
                            HuodongActivity.start(getActivity());
                        }
                        break;

                        case 5: {
                            if (ClientManager.getClientUser().isVisitor) {
                                if (mActivity instanceof TabHostController) {
                                    ((TabHostController) mActivity).showPerfectDialog();
                                }
                            } else {
                                Intent it_jfsc = new Intent(getActivity(), JFShopActivity.class);
                                startActivity(it_jfsc);
                            }
                        }
                        break;

                        case 4: {
                            if (ClientManager.getClientUser().isVisitor) {
                                if (mActivity instanceof TabHostController) {
                                    ((TabHostController) mActivity).showPerfectDialog();
                                }
                            } else {
                                Intent it_jksp = new Intent(mActivity, HealthActivity.class);
                                startActivity(it_jksp);
                            }
                        }
                        break;

                        case 6: {
                            if (ClientManager.getClientUser().isVisitor) {
                                if (mActivity instanceof TabHostController) {
                                    ((TabHostController) mActivity).showPerfectDialog();
                                }
                            } else {
                                if (mActivity instanceof TabHostController) {
                                    ((TabHostController) mActivity).setCurrentTab(4);
                                }
                            }
                        }
                        break;

                        case 7: {
                            Intent it_bscsqy = new Intent(mActivity, GaitIntroductionActivity.class);
                            startActivity(it_bscsqy);
                        }
                        break;

                        case 8: {
                            Intent it_jkfx = new Intent(mActivity, HealthRiskActivity.class);
                            startActivity(it_jkfx);
                        }
                        break;
                    }
                }
            });

            mAdapter = new MyAdapter();
            // This listener only logs and shows debug toasts; it does not change any state.
            drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                    MyLog.i("DrawerLayout----onDrawerSlide" + slideOffset);
                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    MyToast.debug("打开了左侧边栏");
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                    MyToast.debug("关闭了侧边栏");
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    MyLog.i("DrawerLayout----onDrawerStateChanged" + newState);
                }
            });
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    MyToast.debug("正在刷新");
                    // The same reload code the location callback uses, so a manual refresh reloads
                    // news, the plan and the actual results together.
                    sendEmptyMessage(8888);
                }
            });
            // A 10dp gap converted to pixels and rounded. At density 2.0 that is 20px, passed as
            // the last argument of the item decoration.
            int space = Math.round(ScreenUtils.dp2px(mActivity, 10));
            listView.addItemDecoration(new LinearSpacingItemDecoration(0, 0, 0, space));
            ((LinearLayoutManager) listView.getLayoutManager()).setAutoMeasureEnabled(true);
            // The drawer menu list and the main list are separate RecyclerViews with separate
            // adapters.
            recyclerView.setAdapter(menuAdapter);
            listView.setAdapter(mAdapter);
            // 请求定位权限
            //调用Rxpermission进行申请
            RxPermissions rxPermission = new RxPermissions(mActivity);
            // The first load depends on this grant. If it is denied, only a debug toast appears,
            // and data loads only on a manual pull-to-refresh.
            rxPermission.request(MyPermissions.LOCATION).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean) {
                        MyToast.debug("同意权限");
                        // The loading dialog shown here is hidden either by a failed or empty
                        // location result below, or later by the 10000 or 10001 messages from the
                        // news request.
                        showLoading("请稍侯...", true);
                        // Starts location updates in high-accuracy mode with a 2 * 1000 = 2000 ms
                        // interval. This callback can run more than once, and each successful fix
                        // with a city triggers a full reload.
                        MyLocationClient.startLocation(mActivity, AMapLocationClientOption.AMapLocationMode.Hight_Accuracy, 2 * 1000, true, true, new AMapLocationListener() {
                            @Override
                            public void onLocationChanged(AMapLocation aMapLocation) {
                                // A null location, a non-success error code or an empty city all
                                // end the wait by hiding the loading dialog, with no request sent.
                                if (null != aMapLocation && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                                    String city = aMapLocation.getCity();
                                    if (!TextUtils.isEmpty(city)) {
                                        MyToast.debug("定位成功" + city);
                                        // Posting to the refresh view queues the spinner change
                                        // and the reload message on that view's message queue
                                        // instead of running them inside the location callback.
                                        refreshLayout.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshLayout.setRefreshing(true);
                                                sendEmptyMessage(8888);
                                            }
                                        });
                                    } else {
                                        hideLoading();
                                    }
                                } else {
                                    hideLoading();
                                }
                            }
                        });
                    } else {
                        MyToast.debug("拒绝权限");
                    }
                }
            });
        }
        // Registered on every init and unregistered in onDestroyView, so each view creation and
        // destruction pair up one registration with one removal.
        IntentFilter filter = new IntentFilter("com.ixvoto.tieren.model.SportsActual");
        mActivity.registerReceiver(mReceiver, filter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Makes the toolbar the activity's action bar; its navigation button then toggles the left
        // drawer open or shut, depending on its current state.
        mActivity.setSupportActionBar(toolbar);
        mActivity.setStatusBarLayout(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(drawerLeft)) {
                    drawerLayout.closeDrawer(drawerLeft);
                } else {
                    drawerLayout.openDrawer(drawerLeft);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base class tears down the view, matching the registration made in
        // init.
        mActivity.unregisterReceiver(mReceiver);
        super.onDestroyView();
        unbinderDrawer.unbind();
        unbinder.unbind();
    }

    @Override
    public void handleCallback(Message msg) {
        // Message codes: 8888 starts a reload; 10000 shows an error string from msg.obj; 10001
        // delivers the news list; 10002, 10003 and 10004 are the steps of the plan chain
        // (recommend, actual, header refresh).
        switch (msg.what) {
            case 8888:
                // The city comes from the location client's last fix, not from the callback that
                // triggered the reload. Sending 10002 right away means the plan chain runs
                // alongside the news request, not after it.
                getData(MyLocationClient.getMyLocation().getCity());
                sendEmptyMessage(10002);
                break;

            case 10000:
                hideLoading();
                // Any failed request ends here: the loading dialog and the refresh spinner both
                // stop, and the string in msg.obj is shown.
                MyToast.showToast((String) msg.obj);
                refreshLayout.setRefreshing(false);
                break;

            case 10001:
                hideLoading();
                mList.clear();
                mData.clear();
                // Splits the server list by info_type: "1" goes to the grid header, anything else
                // (including null) becomes an article row. One notifyDataSetChanged rebinds both
                // headers and the rows.
                for (NewsInformation newsInformation : (List<NewsInformation>) msg.obj) {
                    if ("1".equals(newsInformation.info_type)) {
                        mList.add(newsInformation);
                    } else {
                        mData.add(newsInformation);
                    }
                }
                mAdapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                break;

            case 10002:
                getRecommend();
                break;

            case 10003:
                getActual();
                break;

            case 10004: {
                if (recommend != null) {
                    // A missing energy_target counts as "150". The value picks the preset tab: 150
                    // gives tab 0, 300 gives 1, 450 gives 2, and any other number, for example
                    // 600, gives the custom tab 3. If recommend is null, tabSelect keeps its last
                    // value.
                    int energy = Integer.parseInt(TextUtils.getNoNull(recommend.energy_target, "150"));
                    if (energy == 150) {
                        tabSelect = 0;
                    } else if (energy == 300) {
                        tabSelect = 1;
                    } else if (energy == 450) {
                        tabSelect = 2;
                    } else {
                        tabSelect = 3;
                    }
                }
                // Only position 0, the tracking header, is rebound; the news grid and the article
                // rows are left as they are.
                mAdapter.notifyItemChanged(0);
                refreshLayout.setRefreshing(false);
            }
            break;
        }
    }

    /**
     * Makes the scrim transparent and widens the area from which a swipe opens the left drawer.
     * Does nothing when drawerLayout is null.
     */
    private void setDrawerLayout(DrawerLayout drawerLayout) {
        if (drawerLayout == null) {
            return;
        }

        drawerLayout.setScrimColor(Color.TRANSPARENT);
        try {
            //根据源码知道DrawerLayout有个属性mLeftDragger是私有的，但我们可以用反射的方式得到
            Field mLeftDragger = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            //注意授权
            mLeftDragger.setAccessible(true);
            //得到拖拽辅助类ViewDragHelper的对象
            ViewDragHelper vdh = (ViewDragHelper) mLeftDragger.get(drawerLayout);
            //同样方式得到ViewDragHelper的mEdgeSize
            Field mEdgeSize = vdh.getClass().getDeclaredField("mEdgeSize");
            mEdgeSize.setAccessible(true);
            // Reads the drag helper's current edge size through reflection on private DrawerLayout
            // and ViewDragHelper fields.
            int currentSize = mEdgeSize.getInt(vdh);
            //比较之后，使用大的那个值。
            int newSize = ScreenUtils.getScreenWidth(mActivity);
            // The new edge is 10% of the screen width, but never smaller than the current one. On
            // a 1080px-wide screen that is 108px; if the current edge were 120px, 120px would
            // stay.
            mEdgeSize.setInt(vdh, Math.max(currentSize, (int) (newSize * 0.1F)));
        } catch (Exception e) {
            // If a field is missing or inaccessible, the exception is only printed and the drawer
            // keeps its default edge, although the transparent scrim still applies.
            e.printStackTrace();
        }
    }

    @OnClick({R.id.imgHead, R.id.btnExit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the header image opens personal info for a full account, or the
            // profile-completion dialog for a visitor.
            case R.id.imgHead: {
                if (ClientManager.getClientUser().isVisitor) {
                    if (mActivity instanceof TabHostController) {
                        ((TabHostController) mActivity).showPerfectDialog();
                    }
                } else {
                    startActivity(new Intent(mActivity, PersonalInfoActivity.class));
                }
            }
            break;

            case R.id.btnExit: {
                if (mActivity instanceof TabHostController) {
                    ((TabHostController) mActivity).logout();
                }
            }
            break;
        }
    }

    //网络数据请求部分
    private void getData(String city) {
        // Builds the query from the current account and city, added to the URL without encoding.
        // The callback turns each outcome into a 10000 error message or a 10001 list message.
        String urlString = "http://203.0.113.10:5004/tapi/data/qry11013.action?username=" + ClientManager.getClientUser().account + "&regionName=" + city;
        MyOkHttp.get(urlString, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("HomeFragment----getData----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("code");
                    // This endpoint reports its result under "code", while the plan endpoints
                    // below use "status". Success requires "1" and a "data" key.
                    if ("1".equals(state) && jsonObj.has("data")) {
                        Type type = new TypeToken<ArrayList<NewsInformation>>() {
                        }.getType();
                        List<NewsInformation> tempList = GsonUtils.parseJSONArray(jsonObj.optJSONArray("data").toString(), type);
                        // A parse that yields null or an empty list is reported as an error
                        // message, so the current lists stay as they are.
                        if (tempList == null || tempList.isEmpty()) {
                            sendMessage(10000, "暂无数据");
                        } else {
                            sendMessage(10001, tempList);
                        }
                    } else if (!TextUtils.isEmpty(state)) {
                        sendMessage(10000, jsonObj.optString("message"));
                    } else {
                        sendMessage(10000, "返回状态值错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(10000, "返回值解析错误");
                }
            }
        });
    }

    //网络数据请求部分
    private SportsRecommend recommend;
    private SportsActual actual;

    /**
     * First step of the plan chain. Whether the request succeeds, fails or parses badly, it moves
     * on to message 10003, so the actual results are fetched in every case.
     */
    private void getRecommend() {
        String urlString = "http://203.0.113.10:5004/tapi/direct/qry27001.action?username=" + ClientManager.getClientUser().account;
        MyOkHttp.get(urlString, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendEmptyMessage(10003);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("HomeFragment----getRecommend----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("status");
                    if ("1".equals(state)) {
                        // The whole response body is parsed into SportsRecommend, not a nested
                        // data object.
                        recommend = GsonUtils.parseJSON(result, SportsRecommend.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEmptyMessage(10003);
            }
        });
    }

    /**
     * Second step of the chain. Like getRecommend, every outcome sends 10004, so the header
     * refresh and the spinner stop always follow.
     */
    private void getActual() {
        String urlString = "http://203.0.113.10:5004/tapi/direct/qry27002.action?username=" + ClientManager.getClientUser().account;
        MyOkHttp.get(urlString, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendEmptyMessage(10004);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("HomeFragment----getActual----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("status");
                    if ("1".equals(state)) {
                        actual = GsonUtils.parseJSON(result, SportsActual.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendEmptyMessage(10004);
            }
        });
    }

    /**
     * Sends the chosen energy target to the server. On status "1" it restarts the plan chain at
     * 10002, so the header shows the server's new recommendation and tabSelect is recomputed from
     * it. Other outcomes become a 10000 error message.
     */
    private void modifyPlan(String energy) {
        String urlString = "http://203.0.113.10:5004/tapi/direct/del27001.action?username=" + ClientManager.getClientUser().account + "&energy=" + energy;
        MyOkHttp.get(urlString, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("HomeFragment----modifyPlan----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("status");
                    if ("1".equals(state)) {
                        sendEmptyMessage(10002);
                    } else if (!TextUtils.isEmpty(state)) {
                        sendMessage(10000, jsonObj.optString("message"));
                    } else {
                        sendMessage(10000, "返回状态错误");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(10000, "数据解析错误");
                }
            }
        });
    }

    /**
     * Index of the highlighted energy tab, 0–3. A click sets it before the server answers, and
     * message 10004 overwrites it from the server's energy_target.
     */
    private int tabSelect = 0;

    /**
     * One holder class serves all three row types; viewType decides which views it looks up and
     * how onClick reacts.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, AdapterView.OnItemClickListener {
        int viewType = 0;
        ImageView imgItem;
        TextView txtItem;
        TextView[] btnTabs;
        View[] tabs;
        TextView tabStepNumber, tabMotionTimeLength, tabSpeed;
        TextView txtStepNumber, txtMotionTimeLength, txtSpeed;
        ProgressBar progressBar;
        TextView txtProgress;
        GridView gridView;

        public ViewHolder(View convertView, int viewType) {
            super(convertView);
            this.viewType = viewType;
            // Type 1 is the tracking header. btnTabs and tabs are parallel four-element arrays
            // indexed the same way as tabSelect.
            if (viewType == 1) {
                btnTabs = new TextView[4];
                tabs = new View[4];
                btnTabs[0] = convertView.findViewById(R.id.btnTab1);
                btnTabs[1] = convertView.findViewById(R.id.btnTab2);
                btnTabs[2] = convertView.findViewById(R.id.btnTab3);
                btnTabs[3] = convertView.findViewById(R.id.btnTab4);
                tabs[0] = convertView.findViewById(R.id.tab1);
                tabs[1] = convertView.findViewById(R.id.tab2);
                tabs[2] = convertView.findViewById(R.id.tab3);
                tabs[3] = convertView.findViewById(R.id.tab4);
                tabStepNumber = convertView.findViewById(R.id.tabStepNumber);
                tabMotionTimeLength = convertView.findViewById(R.id.tabMotionTimeLength);
                tabSpeed = convertView.findViewById(R.id.tabSpeed);
                txtStepNumber = convertView.findViewById(R.id.txtStepNumber);
                txtMotionTimeLength = convertView.findViewById(R.id.txtMotionTimeLength);
                txtSpeed = convertView.findViewById(R.id.txtSpeed);
                progressBar = convertView.findViewById(R.id.progressBar);
                txtProgress = convertView.findViewById(R.id.txtProgress);
                int len = btnTabs.length;
                for (int i = 0; i < len; i++) {
                    btnTabs[i].setOnClickListener(this);
                }
                convertView.findViewById(R.id.btnTrack).setOnClickListener(this);
            } else if (viewType == 2) {
                gridView = convertView.findViewById(R.id.gridView);
                convertView.findViewById(R.id.btnMoreNews).setOnClickListener(this);
                convertView.findViewById(R.id.btnMoreArticle).setOnClickListener(this);
                gridView.setOnItemClickListener(this);
            } else {
                // Any other type is an article row; tapping its title opens that article.
                imgItem = convertView.findViewById(R.id.imgItem);
                txtItem = convertView.findViewById(R.id.txtItem);
                txtItem.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            if (viewType == 1) {
                switch (v.getId()) {
                    case R.id.btnTab1: {
                        // Tapping the tab that is already selected sends nothing. The preset tabs
                        // send 150, 300 or 450.
                        if (tabSelect != 0) {
                            tabSelect = 0;
                            modifyPlan("150");
                        }
                    }
                    break;

                    case R.id.btnTab2: {
                        if (tabSelect != 1) {
                            tabSelect = 1;
                            modifyPlan("300");
                        }
                    }
                    break;

                    case R.id.btnTab3: {
                        if (tabSelect != 2) {
                            tabSelect = 2;
                            modifyPlan("450");
                        }
                    }
                    break;

                    case R.id.btnTab4: {
                        MyToast.debug("自定义输入");
                        // Unlike the preset tabs, the custom tab opens the dialog on every tap,
                        // even when it is already selected.
                        tabSelect = 3;
                        if (inputDialog == null) {
                            inputDialog = new InputDialog(mActivity, R.style.MyDialog);
                            inputDialog.setClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v.getId() == R.id.btnLeft) {
                                        inputDialog.dismiss();
                                    } else if (v.getId() == R.id.btnRight) {
                                        // The trimmed input must be a whole number from 1 to 3000.
                                        // For example, "3000" is accepted and sent unchanged, "0"
                                        // keeps the dialog open with a range message, and empty
                                        // input gets a prompt.
                                        String energy = inputDialog.getInput().trim();
                                        if (TextUtils.isEmpty(energy)) {
                                            MyToast.showToast("请输入自定义能量值");
                                        } else {
                                            int inputInt = Integer.parseInt(energy);
                                            if (inputInt >= 1 && inputInt <= 3000) {
                                                inputDialog.dismiss();
                                                modifyPlan(energy);
                                            } else {
                                                MyToast.showToast("请输入1~3000范围内的数值");
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        // Pre-fills the dialog with the recommended energy target, or "0" when
                        // there is no recommendation or no target.
                        inputDialog.show("自定义", "输入自定义能量值", "Kcal", "取消", "确定",recommend == null ? "0" : TextUtils.getNoNull(recommend.energy_target,"0"));
                    }
                    break;

                    case R.id.btnTrack: {
                        MyToast.debug("开始轨迹跟踪");
                        if (mActivity instanceof TabHostController) {
                            ((TabHostController) mActivity).setCurrentTab(2);
                        }
                    }
                    break;
                }
            } else if (viewType == 2) {
                switch (v.getId()) {
                    case R.id.btnMoreNews: {
                        MyToast.debug("更多资讯");
                        Intent it_gdzx = new Intent(mActivity, NewsInfoListActivity.class);
                        // The list screen receives the info_type to show: "1" for the news list,
                        // "0" for the article list.
                        it_gdzx.putExtra("info_type", "1");
                        startActivity(it_gdzx);
                    }
                    break;

                    case R.id.btnMoreArticle: {
                        MyToast.debug("更多文章");
                        Intent it_gdwz = new Intent(mActivity, NewsInfoListActivity.class);
                        it_gdwz.putExtra("info_type", "0");
                        startActivity(it_gdwz);
                    }
                    break;
                }
            } else {
                // Article rows map to mData through the adapter's offset of two. A position
                // outside the data gives null, and then nothing opens.
                int position = getAdapterPosition();
                NewsInformation newsInformation = mAdapter.getItem(position);
                if (newsInformation != null) {
                    Intent newsDetail = new Intent(mActivity, NewsInfoDetailsctivity.class);
                    newsDetail.putExtra("info_id", newsInformation.info_id);
                    newsDetail.putExtra("is_over", newsInformation.is_over);
                    startActivity(newsDetail);
                }
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (viewType == 2) {
                // The grid's position indexes mList directly, since the grid has no header rows.
                NewsInformation newsInformation = mList.get(position);
                if (newsInformation != null) {
                    Intent newsDetail = new Intent(mActivity, NewsInfoDetailsctivity.class);
                    newsDetail.putExtra("info_id", newsInformation.info_id);
                    newsDetail.putExtra("is_over", newsInformation.is_over);
                    startActivity(newsDetail);
                }
            }
        }
    }

    /**
     * Holder for one grid cell, stored as the view's tag so a recycled cell can find it again.
     */
    class NewsViewHolder {
        @BindView(R.id.imgItem)
        ImageView imgItem;
        @BindView(R.id.imgState)
        ImageView imgState;
        @BindView(R.id.txtState)
        TextView txtState;
        @BindView(R.id.txtItem)
        TextView txtItem;

        public NewsViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            convertView.setTag(this);
        }

    }

    /**
     * Position 0 is the tracking header, position 1 is the news grid, and positions from 2 up are
     * the rows of mData.
     */
    private class MyAdapter extends RecyclerView.Adapter<ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View convertView;
            if (viewType == 1) {
                convertView = getLayoutInflater().inflate(R.layout.list_head_track, parent, false);
            } else if (viewType == 2) {
                convertView = getLayoutInflater().inflate(R.layout.list_head_news, parent, false);
            } else {
                convertView = getLayoutInflater().inflate(R.layout.list_item_article, parent, false);
            }
            return new ViewHolder(convertView, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.viewType == 1) {
                // Text fields are written only when recommend is present; an empty field shows
                // "0". With recommend null, the header keeps whatever text it had.
                if (recommend != null) {
                    if (!TextUtils.isEmpty(recommend.stepCountSuggest)) {
                        holder.tabStepNumber.setText(recommend.stepCountSuggest);
                    } else {
                        holder.tabStepNumber.setText("0");
                    }
                    if (!TextUtils.isEmpty(recommend.time)) {
                        holder.tabMotionTimeLength.setText(recommend.time);
                    } else {
                        holder.tabMotionTimeLength.setText("0");
                    }
                    if (!TextUtils.isEmpty(recommend.speed)) {
                        holder.tabSpeed.setText(recommend.speed);
                    } else {
                        holder.tabSpeed.setText("0");
                    }
                }
                if (actual != null) {
                    if (!TextUtils.isEmpty(actual.stepCountComplete)) {
                        holder.txtStepNumber.setText(actual.stepCountComplete);
                    } else {
                        holder.txtStepNumber.setText("0");
                    }
                    if (!TextUtils.isEmpty(actual.time)) {
                        holder.txtMotionTimeLength.setText(actual.time);
                    } else {
                        holder.txtMotionTimeLength.setText("0");
                    }
                    if (!TextUtils.isEmpty(actual.speed)) {
                        holder.txtSpeed.setText(actual.speed);
                    } else {
                        holder.txtSpeed.setText("0");
                    }
                    // 百分比字符串去掉末尾的"%"后解析
                    String ps = actual.percentComplete;
                    int progress = 0;
                    if (!TextUtils.isEmpty(ps)) {
                        try {
                            // Drops the last character and parses the rest, so "85%" gives 85. A
                            // value that does not parse, such as "abc%", leaves progress at 0.
                            String scale = ps.substring(0, ps.length() - 1);
                            progress = Integer.parseInt(scale);
                        } catch (Exception e) {
                        }
                    }
                    // The label color depends on progress: 40 or below uses the theme color, 60 or
                    // above is white, and 41–59 is black. For example, 50 is black.
                    if (progress <= 40) {
                        holder.txtProgress.setTextColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
                    } else if (progress >= 60) {
                        holder.txtProgress.setTextColor(Color.WHITE);
                    } else {
                        holder.txtProgress.setTextColor(Color.BLACK);
                    }
                    holder.txtProgress.setText(progress + "%");
                    holder.progressBar.setProgress(progress);
                }
                // Exactly one tab view is visible and selected, the one at tabSelect; the other
                // three are hidden but keep their space.
                int len = holder.btnTabs.length;
                for (int i = 0; i < len; i++) {
                    if (tabSelect == i) {
                        holder.tabs[tabSelect].setVisibility(View.VISIBLE);
                        holder.btnTabs[tabSelect].setSelected(true);
                    } else {
                        holder.tabs[i].setVisibility(View.INVISIBLE);
                        holder.btnTabs[i].setSelected(false);
                    }
                }
            } else if (holder.viewType == 2) {
                // A new grid adapter is created each time this row is bound; it reads mList as it
                // is at that moment.
                holder.gridView.setAdapter(new NewsAdapter());
            } else {
                NewsInformation newsInformation = getItem(position);
                // Article rows use mData directly through getItem, which returns null outside the
                // data; bind positions here start from 2.
                MyImageLoader.loadImage(holder.imgItem, newsInformation.image, R.drawable.shape_loading_img_buffer);
                holder.txtItem.setText(newsInformation.title);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size() + 2;//新闻数据为Header,跟踪数据也为Header
        }

        /**
         * Subtracts the two header rows. Position 2 gives mData[0]; positions 0 and 1 give a
         * negative index, which is caught and returns null.
         */
        public NewsInformation getItem(int position) {
            NewsInformation newsInformation = null;
            try {
                newsInformation = mData.get(position - 2);
            } catch (IndexOutOfBoundsException e) {
            }
            return newsInformation;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;//第一个Item是跟踪数据
            } else if (position == 1) {
                return 2;//第二个Item是新闻数据
            } else {
                return 0;
            }
        }
    }

    private class NewsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The grid shows every item of mList, and getItem uses the same index without any
            // offset.
            return mList.size();
        }

        @Override
        public NewsInformation getItem(int position) {
            NewsInformation newsInformation = null;
            try {
                newsInformation = mList.get(position);
            } catch (IndexOutOfBoundsException e) {
            }
            return newsInformation;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewsViewHolder viewHolder;
            if (convertView == null) {
                // The cell is inflated without a parent; a new NewsViewHolder is made only for a
                // fresh view, and recycled views reuse the one in their tag.
                convertView = getLayoutInflater().inflate(R.layout.grid_item_news_info, null);
                viewHolder = new NewsViewHolder(convertView);
            } else {
                viewHolder = (NewsViewHolder) convertView.getTag();
            }
            NewsInformation newsInformation = getItem(position);
            MyImageLoader.loadImage(viewHolder.imgItem, newsInformation.image, R.drawable.shape_loading_img_buffer);
            viewHolder.txtItem.setText(newsInformation.title);
            // A missing is_over counts as "0". "0" shows the ended label and image; any other
            // value shows the in-progress ones.
            String is_over = TextUtils.getNoNull(newsInformation.is_over, "0");
            if ("0".equals(is_over)) {
                viewHolder.txtState.setText("已结束");
                viewHolder.imgState.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.bg_news_state0));
            } else {
                viewHolder.txtState.setText("进行中");
                viewHolder.imgState.setImageDrawable(ContextCompat.getDrawable(mActivity, R.mipmap.bg_news_state));
            }
            return convertView;
        }
    }

    /**
     * On the sports-results broadcast, replaces actual with the parcel under "actual" and rebinds
     * only the tracking header. A broadcast without that extra changes nothing.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            MyToast.debug("实际完成指标刷新：" + action);
            if ("com.ixvoto.tieren.model.SportsActual".equals(action)) {
                SportsActual actual = intent.getParcelableExtra("actual");
                if (actual != null) {
                    HomeFragment.this.actual = actual;
                    mAdapter.notifyItemChanged(0);//跟踪Header
                }
            }
        }
    };
}
