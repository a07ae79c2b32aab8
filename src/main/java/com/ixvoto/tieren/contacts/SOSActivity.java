/*
 * Lets the user see and change the phone number of an emergency contact. init fills the phone
 * field from the cached client user, or fetches the number from the server when the cached value
 * is empty. onViewClicked checks the two entered numbers and then calls toSave. Both network
 * callbacks store their result in the shared contact field and post a message code that
 * handleCallback matches: 10000 shows an error toast, 10001 fills the field after a fetch, and
 * 10002 confirms a save and closes the screen.
 */
package com.ixvoto.tieren.contacts;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.app.RegularExpression;
import com.ixvoto.tieren.data.URLDATA;
import com.ixvoto.tieren.user.ClientManager;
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

public class SOSActivity extends MyActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtConfirm)
    EditText edtConfirm;
    /**
     * Last known number, taken from the cache, the server or a successful save; the network
     * callbacks write it before posting 10001 or 10002 so handleCallback can read it.
     */
    private String contact;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_sos;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // 绑定事件
        ButterKnife.bind(this);

        // 初始化标题
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // 获取紧急联系人手机号
        contact = ClientManager.getClientUser().contact;
        // An empty cached number starts a server fetch, and getData later fills the field through
        // code 10001.
        if (!TextUtils.isEmpty(contact)) {
            edtPhone.setText(contact);
        } else {
            getData();
        }
    }

    @Override
    public void handleCallback(Message msg) {
        // Codes posted by getData and toSave; each branch hides the loading indicator that was
        // shown when the request started.
        switch (msg.what) {
            case 10000:
                hideLoading();
                MyToast.showToast((String) msg.obj);
                break;
            case 10001:
                hideLoading();
                edtPhone.setText(contact);
                // Caching the fetched number means a later visit with a non-empty value reads it
                // here instead of fetching again.
                ClientManager.getClientUser().contact = contact;
                break;
            case 10002:
                hideLoading();
                MyToast.showToast((String) msg.obj);
                ClientManager.getClientUser().contact = contact;
                // The screen closes only after a successful save; failures go through 10000 and
                // leave it open.
                finish();
                break;
        }
    }

    @OnClick(R.id.btnSave)
    public void onViewClicked() {
        String phone = edtPhone.getText().toString();
        String confirm = edtConfirm.getText().toString();

        // Checks run in order and only the first failure is shown. For example, a valid number
        // with an empty confirm field shows the re-enter prompt. The save runs only when both
        // fields hold the same valid mobile number.
        if (TextUtils.isEmpty(phone)) {
            MyToast.showToast("请输入紧急联系人手机");
        } else if (!RegularExpression.isMobileNO(phone)) {
            MyToast.showToast("手机号码格式错误");
        } else if (TextUtils.isEmpty(confirm)) {
            MyToast.showToast("请再次输入紧急联系人手机");
        } else if (!phone.equals(confirm)) {
            MyToast.showToast("手机号码不一致");
        } else {
            toSave(phone);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        showLoading("正在加载...", true);
        // The account is appended directly after the endpoint's username= query key.
        String url = URLDATA.APP + URLDATA.UrgentContact + ClientManager.getClientUser().account;
        MyOkHttp.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("SOSActivity----getData----" + result);

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // optString gives an empty string when status is absent, which selects the
                    // last branch.
                    String state = jsonObj.optString("status");

                    // Status "1" means success; any other non-empty status shows the server's
                    // message field.
                    if ("1".equals(state)) {
                        String sos = jsonObj.optString("SOS");
                        // Stored before posting 10001 so that handleCallback sets this value into
                        // the field and the cache.
                        contact = TextUtils.getNoNull(sos, "");
                        sendEmptyMessage(10001);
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
     * 保存
     *
     * @param sos 紧急联系人手机号
     */
    private void toSave(final String sos) {
        showLoading("正在提交...", true);
        // The new number follows the account as the sos query parameter.
        String url = URLDATA.APP + URLDATA.EditSOS + ClientManager.getClientUser().account + "&sos=" + sos;
        MyOkHttp.get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("SOSActivity----toSave----" + result);

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("status");

                    if ("1".equals(state)) {
                        // contact changes only on success, just before 10002 copies it into the
                        // cached user.
                        contact = sos;
                        sendMessage(10002, jsonObj.optString("message"));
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
}
