/*
 * Runs a password change for a phone number in three steps: it shows a random four-digit on-screen
 * code, requests an SMS code once the user types that code back, and posts the new password once
 * the typed SMS code matches. Both HTTP callbacks run off the UI thread and report only through
 * sendMessage. handleCallback then acts on code 10000 (toast the text), 10001 (store the SMS code
 * and start a 60-second resend countdown) or 10002 (confirm and close). The text watchers, getCode
 * and toChange all compare the user's input against graphicCode and verificationCode.
 */
package com.ixvoto.tieren.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.app.RegularExpression;
import com.ixvoto.tieren.utils.TextUtils;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePswActivity extends MyActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txtCode1)
    TextView txtCode1;
    @BindView(R.id.txtCode2)
    TextView txtCode2;
    @BindView(R.id.txtCode3)
    TextView txtCode3;
    @BindView(R.id.txtCode4)
    TextView txtCode4;
    @BindView(R.id.imgRight1)
    ImageView imgRight1;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtGraphic)
    EditText edtGraphic;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.edtVerification)
    EditText edtVerification;
    @BindView(R.id.imgRight2)
    ImageView imgRight2;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.edtConfirm)
    EditText edtConfirm;

    private String graphicCode;// 图形验证码
    private String verificationCode;// 手机验证码
    /**
     * Resend countdown, created on each successful code request and cancelled in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_change_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edtGraphic.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Shows the tick only on an exact match; it stays hidden while no code has been
                // generated.
                if (!TextUtils.isEmpty(graphicCode)) {
                    String code = s.toString();
                    if (graphicCode.equals(code)) {
                        imgRight1.setVisibility(View.VISIBLE);
                    } else {
                        imgRight1.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imgRight1.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtVerification.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same check for the SMS code. That code stays empty until a request succeeds, so
                // this tick cannot appear before then.
                if (!TextUtils.isEmpty(verificationCode)) {
                    String code = s.toString();
                    if (verificationCode.equals(code)) {
                        imgRight2.setVisibility(View.VISIBLE);
                    } else {
                        imgRight2.setVisibility(View.INVISIBLE);
                    }
                } else {
                    imgRight2.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Generated once here; nothing in this class calls it again, so the same four digits stay
        // valid for the life of the screen.
        getGraphicCode();
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer update the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void handleCallback(Message msg) {
        // Each case hides the loading dialog opened by getCode or toChange before acting.
        switch (msg.what) {
            case 10000:
                hideLoading();
                MyToast.showToast((String) msg.obj);
                break;

            case 10001:
                hideLoading();
                verificationCode = (String) msg.obj;

                // Keeps the button unclickable while counting: with 45,500 ms left it reads 45
                // followed by the seconds unit. At the end it becomes clickable again with a retry
                // label.
                timer = new CountDownTimer(60 * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnCode.setClickable(false);
                        btnCode.setText((millisUntilFinished / 1000) + "秒");
                    }

                    @Override
                    public void onFinish() {
                        btnCode.setText("重新验证");
                        btnCode.setClickable(true);
                    }
                };
                timer.start();
                break;

            case 10002:
                hideLoading();
                MyToast.showToast("密码修改成功");
                finish();
                break;
        }
    }

    /**
     * ButterKnife routes taps on both ids here; while the countdown runs, btnCode is unclickable,
     * so repeat code requests are blocked.
     */
    @OnClick({R.id.btnCode, R.id.toChange})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCode:
                getCode();
                break;

            case R.id.toChange:
                toChange();
                break;

            default:break;
        }
    }

    // 获取图形验证码
    private void getGraphicCode() {

        // Four independent digits from 0 to 9, each shown in its own view and appended in order,
        // so 3, 0, 7, 1 gives "3071". A leading zero is kept because the code is a string.
        StringBuffer codeBuffer = new StringBuffer();

        Random rd = new Random();
        int code1 = rd.nextInt(10);
        txtCode1.setText(Integer.toString(code1));
        codeBuffer.append(code1);

        int code2 = rd.nextInt(10);
        txtCode2.setText(Integer.toString(code2));
        codeBuffer.append(code2);

        int code3 = rd.nextInt(10);
        txtCode3.setText(Integer.toString(code3));
        codeBuffer.append(code3);

        int code4 = rd.nextInt(10);
        txtCode4.setText(Integer.toString(code4));
        codeBuffer.append(code4);

        graphicCode = codeBuffer.toString().trim();
    }

    // 获取手机验证码
    private void getCode() {
        // Checks run in order and stop at the first failure with a toast: empty phone, bad phone
        // format, empty on-screen code, then wrong on-screen code.
        final String phone = edtPhone.getText().toString().trim();
        String code = edtGraphic.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            MyToast.showToast("请输入手机号码");
        } else if (!RegularExpression.isMobileNO(phone)) {
            MyToast.showToast("手机号码格式错误");
        } else if (TextUtils.isEmpty(code)) {
            MyToast.showToast("请输入图形码");
        } else if (!code.equals(graphicCode)) {
            MyToast.showToast("图形码错误");
        } else {
            showLoading("获取验证码", true);
            MyOkHttp.get("http://203.0.113.10:5004/tapi/del02001.action?username=" + phone, new okhttp3.Callback() {
                // A transport failure gives a fixed network-error toast through code 10000.
                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessage(10000, "网络异常，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {

                    // The body is read once into a string; a body that is not JSON ends in the
                    // parse-error toast.
                    String result = response.body().string();
                    // The response carries the verification code, so only the HTTP status is logged
                    MyLog.d("ChangePswActivity----getCode----" + response.code());

                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String state = jsonObj.optString("status");

                        // Status "6" means the message field holds the SMS code. "1" to "5" map to
                        // fixed error texts, and any other value, including a missing status, gets
                        // the generic empty-status text.
                        if ("6".equals(state)) {
                            String code = jsonObj.optString("message");
                            sendMessage(10001, code);
                        } else if ("1".equals(state)) {
                            sendMessage(10000, "不是正确的手机号码");
                        } else if ("2".equals(state)) {
                            sendMessage(10000, "系统繁忙");
                        } else if ("3".equals(state)) {
                            sendMessage(10000, "当前手机号当天获取短信次数过多");
                        } else if ("4".equals(state)) {
                            sendMessage(10000, "当前IP获取短信次数过多");
                        } else if ("5".equals(state)) {
                            sendMessage(10000, "获取短信验证码过于频繁，请于60秒后再试");
                        } else {
                            sendMessage(10000, "返回状态值为空");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(10000, "数据解析错误");
                    }
                }
            });
        }
    }

    // 修改密码
    private void toChange() {

        // Validation order: the phone is present and well formed, an SMS code has already been
        // received, the typed code equals it, the password is present and at least 6 characters
        // after trimming, and it equals the confirmation. Only then is the password posted.
        final String phone = edtPhone.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        String confirm = edtConfirm.getText().toString().trim();
        String code = edtVerification.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            MyToast.showToast("请输入手机号码");
        } else if (!RegularExpression.isMobileNO(phone)) {
            MyToast.showToast("手机号码格式错误");
        } else if (TextUtils.isEmpty(verificationCode)) {
            MyToast.showToast("请先获取验证码");
        } else if (!verificationCode.equals(code)) {
            MyToast.showToast("验证码错误");
        } else if (TextUtils.isEmpty(password)) {
            MyToast.showToast("请输入密码");
        } else if (password.length() < 6){
            MyToast.showToast("密码不能少于6位");
        } else if (!password.equals(confirm)){
            MyToast.showToast("密码不一致");
        } else {
            showLoading("正在修改", true);
            // The phone number travels in the query string and the password in the form body.
            MyOkHttp.post("http://203.0.113.10:5004/tapi/info/del07001.action?username=" + phone,
                    new FormBody.Builder().add("password", password).build(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessage(10000, "网络异常，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    MyLog.d("ChangePswActivity----toChange----" + result);

                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // This reply uses the key "state", not "status" as in getCode.
                        String state = jsonObj.optString("state");

                        if ("1".equals(state)) {
                            sendMessage(10002, "密码修改成功");
                        } else if (!TextUtils.isEmpty(state)) {
                            // getString throws if message is absent, which lands in the
                            // parse-error toast below.
                            sendMessage(10000, jsonObj.getString("message"));
                        } else {
                            sendMessage(10000, "返回状态值为空");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        sendMessage(10000, "数据解析错误");
                    }
                }
            });
        }
    }
}
