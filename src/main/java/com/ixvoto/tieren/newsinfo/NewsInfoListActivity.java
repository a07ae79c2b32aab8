/*
 * Shows one category of items in a list. init reads info_type from the launching intent to choose
 * news ("1") or articles (anything else), titles the toolbar, attaches an adapter over mList and
 * calls getData. getData shows a loader and requests every item for the user's account and current
 * city; its callback parses and filters them by mode, then posts message 10001 with the items or
 * 10000 with a text to show. handleCallback hides the loader and either toasts the text or appends
 * to mList and refreshes, so mList only changes there.
 */
package com.ixvoto.tieren.newsinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.google.gson.reflect.TypeToken;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.model.NewsInformation;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.utils.TextUtils;
import com.welrerel.lib.amap.MyLocationClient;
import com.welrerel.lib.app.GsonUtils;
import com.welrerel.lib.app.MyImageLoader;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多资讯（info_type "1"）或更多文章（info_type "0"）
 */
public class NewsInfoListActivity extends MyActivity {

    private final List<NewsInformation> mList = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    /**
     * True for news, false for articles; set once in init and read by the response filter.
     */
    private boolean isNews;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_news_info_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra yields null, which does not equal "1", so the screen falls back to
        // articles.
        isNews = "1".equals(getIntent().getStringExtra("info_type"));
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(isNews ? "更多资讯" : "更多文章");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Rows read mList at bind time, so the list must only change together with a notify call,
        // as handleCallback does.
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An empty anonymous holder is enough because each bind looks its views up by id.
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.list_item_article, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final NewsInformation item = mList.get(position);
                // The click listener is set on every bind so a recycled row opens the item it now
                // shows; item is final so the listener can capture it.
                MyImageLoader.loadImage(holder.itemView.findViewById(R.id.imgItem), item.image, R.drawable.shape_loading_img_buffer);
                ((TextView) holder.itemView.findViewById(R.id.txtItem)).setText(item.title);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the item's info_id and is_over to the detail screen under those
                        // same key names.
                        Intent newsDetail = new Intent(NewsInfoListActivity.this, NewsInfoDetailsctivity.class);
                        newsDetail.putExtra("info_id", item.info_id);
                        newsDetail.putExtra("is_over", item.is_over);
                        startActivity(newsDetail);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mList.size();
            }
        };
        ((RecyclerView) findViewById(R.id.listView)).setAdapter(mAdapter);
        getData();
    }

    @Override
    public void handleCallback(Message msg) {
        // 10000 carries a string to toast and 10001 a list to append; both hide the loading
        // indicator first.
        switch (msg.what) {
            case 10000:
                hideLoading();
                MyToast.showToast((String) msg.obj);
                break;
            case 10001:
                hideLoading();
                // Items are appended, not replaced, so calling getData a second time would show
                // each item twice.
                mList.addAll((List<NewsInformation>) msg.obj);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    // the same request as the home page, which splits the items by info_type "1" or not
    private void getData() {
        showLoading("正在加载...", true);
        AMapLocation location = MyLocationClient.getMyLocation();
        // Without a location fix the city is sent empty; a city of null or "null" also becomes
        // empty through getNoNull.
        String city = location == null ? "" : TextUtils.getNoNull(location.getCity(), "");
        // The account comes from the current client user, which must be set before this screen
        // opens.
        String urlString = "http://203.0.113.10:5004/tapi/data/qry11013.action?username=" + ClientManager.getClientUser().account + "&regionName=" + city;
        MyOkHttp.get(urlString, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string once, because OkHttp's response body can be
                // consumed only once.
                String result = response.body().string();
                MyLog.d("NewsInfoListActivity----getData----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("code");
                    // Success needs both code "1" and a data key; any other combination falls to
                    // the message branches below.
                    if ("1".equals(state) && jsonObj.has("data")) {
                        List<NewsInformation> tempList = GsonUtils.parseJSONArray(jsonObj.optJSONArray("data").toString(),
                                new TypeToken<ArrayList<NewsInformation>>() {
                                }.getType());
                        List<NewsInformation> items = new ArrayList<>();
                        if (tempList != null) {
                            for (NewsInformation newsInformation : tempList) {
                                // Keeps an item when its "is type 1" test matches the mode: with
                                // isNews true only info_type "1" passes, with isNews false every
                                // other value passes, null included.
                                if (isNews == "1".equals(newsInformation.info_type)) {
                                    items.add(newsInformation);
                                }
                            }
                        }
                        // An empty filtered result is shown as no data instead of posting an empty
                        // list, so the adapter is only refreshed when something was added.
                        if (items.isEmpty()) {
                            sendMessage(10000, "暂无数据");
                        } else {
                            sendMessage(10001, items);
                        }
                    } else if (!TextUtils.isEmpty(state)) {
                        sendMessage(10000, jsonObj.optString("message"));
                    } else {
                        sendMessage(10000, "返回状态值错误");
                    }
                } catch (JSONException e) {
                    // A malformed body becomes a toast instead of an exception escaping the
                    // callback.
                    e.printStackTrace();
                    sendMessage(10000, "返回值解析错误");
                }
            }
        });
    }
}
