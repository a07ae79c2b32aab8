/*
 * Shows a ranking screen. onCreate binds the header views and a list adapter, then getData fetches
 * one page of ranking data on a background thread and hands the response back to the UI thread.
 * Gson parses the JSON into the nested static response classes. The rank rows replace the mData
 * list that RankAdapter reads, and the owner record fills the header. A failed request, a status
 * other than "1", or a parsing error shows a short toast and leaves the views as they are.
 */
package com.ixvoto.zhipao.activities.huodong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.commonlib.utils.GlideUtils;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.utils.CommonNetTool;
import com.ixvoto.tieren.utils.UiUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HuodongActivity extends Activity {

    ImageView mIvHeadPortrait;
    TextView mTvNickname;
    TextView mTvSignNum;
    TextView mTvMileage;
    TextView mTvRank, mTvState;
    ImageView mIvSex;
    ListView mLvContent;
    RankAdapter mAdapter;
    /**
     * Preference file and key that getData reads only when the current client user has an empty
     * phone value.
     */
    private final String SP_NAME = "zhipao";
    private final String USERNAME = "username";
    /**
     * Prefix for avatar addresses; each non-empty img_url from the response is appended to it.
     */
    private final String AVATAR = "http://images.example/trail/images/logo_personal/";

    /**
     * getData sends these as the pageNo and pageNum query values, so as set here it requests page
     * "1" with "50" rows.
     */
    String pageNo = "1";
    String pageNum = "50";
    /**
     * Opens this screen from the given activity with a plain explicit intent and no extras.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,HuodongActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhidao_act_huodong);
        mIvHeadPortrait = findViewById(R.id.iv_head_portrait);
        mTvNickname = findViewById(R.id.tv_nickname);
        mTvSignNum = findViewById(R.id.tv_sign_num);
        mTvMileage = findViewById(R.id.tv_mileage);
        mTvRank = findViewById(R.id.tv_rank);
        mTvState = findViewById(com.ixvoto.manage.R.id.tv_state);
        mIvSex = findViewById(R.id.iv_sex);
        mLvContent = findViewById(R.id.lv_content);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The adapter is attached before getData runs, because the response callback only calls
        // notifyDataSetChanged and never sets an adapter itself.
        mAdapter = new RankAdapter();
        mLvContent.setAdapter(mAdapter);
        getData();
    }

    /**
     * Shared by the response callback in getData and RankAdapter; getData changes it only inside
     * runOnUiThread, so the adapter reads it on the same thread that changes it.
     */
    List<RankData> mData = new ArrayList<>();

    /**
     * The HTTP call blocks, so it runs on a new Thread, and all view updates are posted back with
     * runOnUiThread.
     */
    private void getData() {
        new Thread() {
            @Override
            public void run() {
                // The client user's phone is sent as the username; if it is empty, the stored
                // username is used, and if that is also missing an empty string goes into the
                // query.
                String username = ClientManager.getClientUser().phone;
                if(TextUtils.isEmpty(username)){
                    username = getSharedPreferences(SP_NAME,MODE_PRIVATE).getString(USERNAME,"");
                }
                // The code below treats ret[0] as a result marker compared with "netSuccess", and
                // ret[1] as the response body or, otherwise, the text shown in a toast.
                final String[] ret = CommonNetTool.sendGetByHttp("http://203.0.113.10:5004/tapi/activity/activity10001.action?username="
                                +username+"&pageNo=" + pageNo + "&pageNum=" + pageNum);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if("netSuccess".equals(ret[0])){
                            try {
                                HuodongRankResp resp = new Gson().fromJson(ret[1], HuodongRankResp.class);
                                if("1".equals(resp.status)){
                                    // A missing or empty rankData leaves the previous rows in
                                    // place instead of clearing the list.
                                    if(resp.data!=null && resp.data.rankData!=null && resp.data.rankData.size()>0){
                                        mData.clear();
                                        mData.addAll(resp.data.rankData);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    if(resp.data!=null && resp.data.ownerData != null){
                                        OwnerData item = resp.data.ownerData;
                                        // When img_url is empty or null no load is started, so the
                                        // header keeps whatever image it already shows.
                                        if (item.img_url != null && item.img_url.length() > 0) {
                                            GlideUtils.loadNetImgCircle(HuodongActivity.this, AVATAR + item.img_url,
                                                    R.drawable.bg_null_avatar, mIvHeadPortrait);
                                        }
                                        mTvNickname.setText(item.nick_name);
                                        mTvSignNum.setText("打卡："+item.signNum+"次");
                                        mTvMileage.setText("里程："+item.total_mileage+"km");
                                        mTvRank.setText("排名："+item.rank);
                                        // Only gender 1 picks the male icon; any other value,
                                        // including 0, shows the female icon.
                                        if (item.gender == 1) {
                                            mIvSex.setImageResource(R.drawable.icon_male);
                                        } else {
                                            mIvSex.setImageResource(R.drawable.icon_female);
                                        }
                                        // currentSignState is turned into a string before the
                                        // comparison, so only the value 1 selects the first label
                                        // and every other value selects the second.
                                        if("1".equals(""+item.currentSignState)){
                                            mTvState.setText("今日已打卡");
                                        }else{
                                            mTvState.setText("今日未打卡");

                                        }
                                    }
                                }else{
                                    // The server message goes into the toast through string
                                    // concatenation, so a null message appears as the text "null".
                                    UiUtils.showToastShort(HuodongActivity.this,""+resp.message);
                                }
                            } catch (Exception e) {
                                // Any exception from parsing or from binding the header ends here,
                                // and the raw response body is shown as the toast.
                                e.printStackTrace();
                                UiUtils.showToastShort(HuodongActivity.this,""+ret[1]);
                            }
                        }else{
                            // Any marker other than "netSuccess" shows ret[1] without trying to
                            // parse it.
                            UiUtils.showToastShort(HuodongActivity.this,""+ret[1]);
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * Gson fills these public fields by name from the JSON keys, so renaming a field makes that
     * value stay null or 0.
     */
    public static class HuodongRankResp {
        public String status;
        public String message;
        public Data data;
    }

    public static class Data {
        public List<RankData> rankData;
        public OwnerData ownerData;
    }

    /**
     * The current user's own entry, shown in the header rather than in the list.
     */
    public static class OwnerData {
        public String user_id;
        public String nick_name;
        public String img_url;
        public int signNum;
        public int gender;
        public String total_mileage;
        public int rank;
        public int currentSignState;
    }

    /**
     * One list row; it has the same fields as OwnerData but is a separate type.
     */
    public static class RankData {
        public String user_id;
        public String nick_name;
        public String img_url;
        public int signNum;
        public int gender;
        public int rank;
        public String total_mileage;
        public int currentSignState;
    }

    /**
     * Caches the row's child views; the constructor stores the holder as the root view's tag so
     * getView can get it back from a recycled row.
     */
    public class ViewHolder {
        ImageView ivHeadPortrait;
        TextView tvNickname;
        TextView tvSignNum;
        TextView tvMileage;
        TextView tvRank;
        ImageView ivSex;
        public View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            ivHeadPortrait = rootView.findViewById(R.id.iv_head_portrait);
            this.tvNickname = rootView.findViewById(R.id.tv_nickname);
            this.tvSignNum = rootView.findViewById(R.id.tv_sign_num);
            this.tvRank = rootView.findViewById(R.id.tv_rank);
            this.tvMileage = rootView.findViewById(R.id.tv_mileage);
            this.ivSex = rootView.findViewById(R.id.iv_sex);
            this.rootView.setTag(this);
        }
    }

    public class RankAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id, so ids change when the list is reloaded.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A null view means there is no row to recycle, so a row is inflated and a new holder
            // is built; otherwise the holder is read from the tag.
            if (view == null) {
                view = View.inflate(HuodongActivity.this, R.layout.zhidao_item_huodong_rank, null);
                holder = new ViewHolder(view);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            RankData item = mData.get(i);
            if (item.img_url != null && item.img_url.length() > 0) {
                GlideUtils.loadNetImgCircle(HuodongActivity.this, AVATAR + item.img_url,
                        R.drawable.bg_null_avatar, holder.ivHeadPortrait);
            }
            holder.tvNickname.setText(item.nick_name);
            holder.tvSignNum.setText("打卡："+item.signNum+"次");
            holder.tvMileage.setText("里程："+item.total_mileage+"km");
            // The row shows the bare rank number, while the header adds a label in front of it.
            holder.tvRank.setText(""+item.rank);

            if (item.gender == 1) {
                holder.ivSex.setImageResource(R.drawable.icon_male);
            } else {
                holder.ivSex.setImageResource(R.drawable.icon_female);
            }
            return holder.rootView;
        }
    }
}
