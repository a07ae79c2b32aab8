/*
 * Lists the current user's past records with trail name, date, duration and distance. init sets up
 * a toolbar that closes the screen, attaches an adapter over mList and calls getData once. getData
 * shows a loader and requests the records for the user's account; the response callback posts
 * message 10001 with a non-empty list or 10000 with a text, and handleCallback hides the loader
 * and either toasts the text or appends the list and refreshes.
 */
package com.ixvoto.tieren.user;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.model.HistoryInfo;
import com.welrerel.lib.app.GsonUtils;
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
 * 历史记录
 */
public class HistoryActivity extends MyActivity {

    /**
     * Only handleCallback adds to this list, and the adapter reads it on every bind.
     */
    private final List<HistoryInfo> mList = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.list_item_history, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Values are shown as sent; duration and distance get a label prefix, so a null
                // there displays as the label followed by "null", while a null trail name or date
                // shows an empty view.
                HistoryInfo item = mList.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txtTrailName)).setText(item.trailName);
                ((TextView) holder.itemView.findViewById(R.id.txtDate)).setText(item.date);
                ((TextView) holder.itemView.findViewById(R.id.txtTime)).setText("时长：" + item.time);
                ((TextView) holder.itemView.findViewById(R.id.txtDistants)).setText("里程：" + item.distants);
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
        // Both messages hide the loader; 10000 carries text to toast and 10001 a list of records.
        switch (msg.what) {
            case 10000:
                hideLoading();
                MyToast.showToast((String) msg.obj);
                break;
            case 10001:
                hideLoading();
                // Appends rather than replaces, so another getData call would show records twice.
                mList.addAll((List<HistoryInfo>) msg.obj);
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void getData() {
        showLoading("正在加载...", true);
        // The account is appended straight after the URLDATA base and path, so that path must end
        // where the account value belongs.
        String url = URLDATA.APP + URLDATA.HistoryRecord + ClientManager.getClientUser().account;
        MyOkHttp.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into a string, since OkHttp allows a response body to be
                // consumed only once.
                String result = response.body().string();
                MyLog.d("HistoryActivity----getData----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // This endpoint reports its outcome in status, whereas the news list request
                    // reads code.
                    String state = jsonObj.optString("status");
                    if ("1".equals(state)) {
                        // String.valueOf turns a missing data array into the text "null" instead
                        // of throwing; a parse that then yields null is caught by the check below.
                        List<HistoryInfo> list = GsonUtils.parseJSONArray(String.valueOf(jsonObj.optJSONArray("data")),
                                new TypeToken<ArrayList<HistoryInfo>>() {
                                }.getType());
                        if (list == null || list.isEmpty()) {
                            sendMessage(10000, "暂无数据");
                        } else {
                            sendMessage(10001, list);
                        }
                    } else if (!state.isEmpty()) {
                        sendMessage(10000, jsonObj.optString("message"));
                    } else {
                        // Reached only when the status key is missing or empty.
                        sendMessage(10000, "返回状态错误");
                    }
                } catch (JSONException e) {
                    // A malformed body is reported to the user instead of propagating out of the
                    // callback.
                    e.printStackTrace();
                    sendMessage(10000, "数据解析错误");
                }
            }
        });
    }
}
