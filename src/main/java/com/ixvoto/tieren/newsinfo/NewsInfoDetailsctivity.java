/*
 * Shows one news or activity item in a WebView and lets the user sign up for it. init reads
 * info_id and is_over from the Intent, styles the join button and calls getData. getData's
 * callback parses the reply into the shared info field and sends message codes that handleCallback
 * turns into title, button and page updates. toJoin reuses info's times and ntype in the sign-up
 * request, so it does nothing until getData has succeeded. A Timer started on each page load shows
 * a warning if loading is still under 100 percent after five seconds.
 */
package com.ixvoto.tieren.newsinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyWebActivity;
import com.ixvoto.tieren.model.NewsInfo;
import com.ixvoto.tieren.user.ClientManager;
import com.welrerel.lib.app.GsonUtils;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯页面--详情页面
 */

public class NewsInfoDetailsctivity extends MyWebActivity {

    /**
     * These views are injected by ButterKnife.bind in init, so they are null until init has run.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.btnJoin)
    Button btnJoin;

    /**
     * Id of the item, taken from the Intent; both getData and toJoin put it into their request
     * URLs.
     */
    private String info_id;
    /**
     * Only the exact string "0" greys out the join button; any other value, including null, leaves
     * it active.
     */
    private String is_over;
    /**
     * Written from the getData callback and read by handleCallback and toJoin; it stays null until
     * a reply with code "000" and a data key arrives.
     */
    private NewsInfo info;

    /**
     * Slow-load watchdog; it is replaced on each page start and cancelled on page finish, after a
     * slow-load warning, or in onDestroy.
     */
    private Timer timer = null;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_newsinfo_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        Intent data = getIntent();
        info_id = data.getStringExtra("info_id");
        is_over = data.getStringExtra("is_over");

        setSupportActionBar(toolbar);
        // The toolbar back arrow first steps back through WebView history and only closes the
        // screen when no history is left.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // webView 初始化
        initWebView(webView, new MyWebChromeClient(), new MyWebViewClient());

        // With no info_id nothing is fetched and the button keeps its layout defaults, so info
        // stays null and toJoin returns at once.
        if (!TextUtils.isEmpty(info_id)) {

            if ("0".equals(is_over)) {
                btnJoin.setClickable(false);
                btnJoin.setBackgroundColor(ContextCompat.getColor(this, R.color.colorGray));
            } else {
                btnJoin.setClickable(true);
                btnJoin.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTheme));
            }

            getData();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the WebView is destroyed so that no scheduled check
        // touches the WebView afterwards.
        if (null != timer) {
            timer.cancel();
            timer.purge();
        }
        webView.clearHistory();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // 判断WebView是否能后退
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                // Returning true consumes the back key, so the activity is not finished while
                // WebView history remains.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handleCallback(Message msg) {
        switch (msg.what) {
            // 10000 carries an error or server message string in obj and also ends the loading
            // dialog.
            case 10000: {
                hideLoading();
                MyToast.showToast((String) msg.obj);
                break;
            }
            // 10001 follows a successful getData parse and renders info: the title, button
            // visibility by info_type, and the description.
            case 10001: {
                hideLoading();
                if (null != info) {
                    txtTitle.setText(info.title);

                    // 1可报名 0不能报名
                    if ("1".equals(info.info_type))
                        btnJoin.setVisibility(View.VISIBLE);
                    else
                        btnJoin.setVisibility(View.GONE);

                    // The description is loaded as inline HTML rather than fetched from a URL.
                    webView.loadData(info.description, "text/html; charset=utf-8", "utf-8");
                }
                break;
            }
            // 10002 follows a sign-up reply with status "1" and hides the button, so the same item
            // cannot be joined again from this screen.
            case 10002: {
                btnJoin.setVisibility(View.GONE);
                break;
            }
        }
    }

    @OnClick(R.id.btnJoin)
    public void onViewClicked() {
        toJoin();
    }

    /**
     * 获取资讯详情
     */
    private void getData() {
        // The loading dialog is hidden only by codes 10000 or 10001, so each result path below
        // sends one of them.
        showLoading("请稍侯...", true);

        // Results go back through sendMessage codes instead of touching views directly from the
        // callback.
        MyOkHttp.get("http://203.0.113.10:5004/tapi/data/qry11014.action?username=" + ClientManager.getClientUser().account
                + "&infoid=" + info_id, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("NewsInfoDetailsctivity----getData----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("code");
                    // Success needs code "000" plus a data key. Any other non-empty code shows the
                    // server's message; for example, {"code":"001","message":"x"} shows x. If
                    // message is absent, getString throws and the parse-error toast appears
                    // instead.
                    if ("000".equals(state) && jsonObj.has("data")) {
                        info = GsonUtils.parseJSON(jsonObj.optJSONObject("data").toString(), NewsInfo.class);
                        sendEmptyMessage(10001);
                    } else if (!TextUtils.isEmpty(state)) {
                        sendMessage(10000, jsonObj.getString("message"));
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

    /**
     * 报名
     */
    private void toJoin() {
        if (null == info) {
            return;
        }
        showLoading("正在提交", true);

        // Sign-up sends info's stime and etime URL-encoded and passes ntype as sort_type, so it
        // depends on getData having filled info.
        MyOkHttp.get("http://203.0.113.10:5004/tapi/del02003.action?username=" + ClientManager.getClientUser().account
                + "&activityID=" + info_id + "&begin_time=" + URLEncoder.encode(info.stime) + "&end_time="
                + URLEncoder.encode(info.etime) + "&sort_type=" + info.ntype, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("NewsInfoDetailsctivity----toJoin----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // This endpoint reports status instead of code. Any non-empty status shows the
                    // message, and only "1" also hides the button via 10002.
                    String state = jsonObj.optString("status");
                    if (!TextUtils.isEmpty(state)) {
                        sendMessage(10000, jsonObj.getString("message"));
                        if ("1".equals(state)) {
                            sendEmptyMessage(10002);
                        }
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

    private class MyWebViewClient extends WebViewClient {

        // 证书校验失败时不继续加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        // 开始加载url的时候会进入此方法;最开始加载的地方
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Any earlier timer is cancelled so that only one watchdog runs for each page load.
            if (null != timer) {
                timer.cancel();
            }
            timer = new Timer();
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {
                    // The check is posted to the WebView because Timer tasks run on the timer's
                    // own thread, and WebView calls belong on its UI thread.
                    webView.post(new Runnable() {
                        public void run() {
                            // If progress is still under 100, the warning shows once and the timer
                            // stops. If progress is already 100, the task keeps repeating until
                            // onPageFinished cancels it.
                            if (webView.getProgress() < 100) {
                                MyToast.showToast("当前网络加载很慢");
                                if (null != timer) {
                                    timer.cancel();
                                    timer.purge();
                                }
                            }
                        }
                    });
                }
            };
            // The first run comes after 5000 ms, then it repeats every 1 ms until cancelled; a
            // page at 60 percent after five seconds triggers the warning on the first run.
            timer.schedule(tt, 5000, 1);
        }

        // 当url加载完成的时候会进入此方法 加载完成取消定时器
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (null != timer) {
                timer.cancel();
                timer.purge();
            }
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        // 获取地理位置
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants geolocation to every origin without asking; passing false for retain means
            // the grant is not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }
    }
}
