/*
 * Fragment that shows an empty layout and, on its first init, sends one HTTP request whose reply
 * is turned into handler messages. The network callback only posts message 10000 with a text to
 * show or 10001 for success, and handleCallback then hides the loading dialog and shows a toast.
 * The view binding made in init is released in onDestroyView.
 */
package com.ixvoto.tieren.app;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.utils.TextUtils;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空白页面
 */
public class EmptyFragment extends MyFragment {
    //region 控件定义
    @BindView(R.id.txtEmpty)
    TextView txtEmpty;
    //endregion

    Unbinder unbinder;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void init(boolean first, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        unbinder = ButterKnife.bind(this, mLayout);
        if (first) {
            getData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in init so the bound fields stop pointing at the
        // destroyed view.
        unbinder.unbind();
    }

    private void getData() {
        // The dialog is cancelable, so the user can close it before the reply arrives.
        showLoading("正在加载...", true);
        String url = "";
        MyOkHttp.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("EmptyFragment----getData----" + result);
                // A state of "1" means success; any other non-empty state forwards the server's
                // message, and an empty or absent state gets a generic error text. A body that is
                // not JSON ends in the parse-error text.
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("state");
                    if ("1".equals(state)) {
                        sendEmptyMessage(10001);
                    } else {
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

    @Override
    public void handleCallback(Message msg) {
        switch (msg.what) {
            case 10000:
                hideLoading();
                MyToast.showToast((String) msg.obj);
                break;
            case 10001:
                hideLoading();
                MyToast.showToast("成功");
                break;
        }
    }

    @OnClick(R.id.txtEmpty)
    public void onViewClicked() {
    }
}
