/*
 * Drives phone-number registration: a locally generated four-digit picture code gates an SMS code
 * request, and the SMS code returned by the server gates the register call. Each network callback
 * reports its outcome by calling sendMessage with a numeric code, and handleCallback switches on
 * that code to update the UI and start the next step. A successful registration chains into a
 * password login (toLogin), then a profile fetch (getUserInfo), and finally marks the stored
 * ClientUser as logged in before opening the device-binding screen. The fields graphicCode,
 * verificationCode, loginResult and personalInfo carry data between these steps, so each step
 * reads what the one before it stored.
 */
package com.ixvoto.tieren.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.tieren.MainActivity;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.app.RegularExpression;
import com.ixvoto.tieren.bean.ClientUser;
import com.ixvoto.tieren.business.UIDATA;
import com.ixvoto.tieren.business.UserBusiness;
import com.ixvoto.tieren.model.LoginResult;
import com.ixvoto.tieren.model.PersonalInfo;
import com.ixvoto.tieren.utils.TextUtils;
import com.welrerel.lib.app.GsonUtils;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Layout views are injected by ButterKnife in init, so none of the bound fields may be used before
 * init has run.
 */
public class RegisterActivity extends MyActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtGraphic)
    EditText edtGraphic;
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
    @BindView(R.id.edtVerification)
    EditText edtVerification;
    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.edtConfirm)
    EditText edtConfirm;
    @BindView(R.id.imgRight2)
    ImageView imgRight2;
    @BindView(R.id.edtNick)
    EditText edtNick;
    /**
     * The four digits shown in txtCode1..txtCode4 joined in display order; getCode compares the
     * typed picture code with this value.
     */
    private String graphicCode;
    /**
     * Stays null until a code-6 reply to getCode arrives; toRegister refuses to submit while it is
     * empty.
     */
    private String verificationCode;
    /**
     * Written on the OkHttp callback thread in toLogin and read later in the 100001 branch of
     * handleCallback.
     */
    private LoginResult loginResult;
    /**
     * Created on each successful code request; onDestroy cancels it so no tick touches btnCode
     * after the screen is gone.
     */
    private CountDownTimer timer;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_register;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must come first because the toolbar and the text watchers below all use injected
        // views.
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
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The tick icon is shown only on an exact match with graphicCode, so a typed "307"
                // against "3071" keeps it hidden.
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
            public void afterTextChanged(Editable s) {

            }
        });
        // Same pattern as the picture-code watcher, but it checks the SMS code. It is evaluated
        // only when this field's text changes, not when verificationCode arrives.
        edtVerification.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before any code-6 reply to getCode, verificationCode is null and the icon stays
                // invisible.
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
            public void afterTextChanged(Editable s) {

            }
        });
        // Builds the picture code: each nextInt(10) gives one digit from 0 to 9, which is shown in
        // its own TextView and appended to the buffer, so digits 3, 0, 7, 1 produce "3071".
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
        // The buffer holds only digits, so trim leaves the four-character string unchanged.
        graphicCode = codeBuffer.toString().trim();
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void handleCallback(Message msg) {
        // Codes 10000 and 100000 only hide the loader and toast the message. The others hold the
        // success paths for the code request, registration, login and profile fetch.
        switch (msg.what) {
            case 10000: {
                hideLoading();
                MyToast.showToast((String) msg.obj);
            }
            break;
            // The server's SMS code arrives in msg.obj and is kept so the watcher and toRegister
            // can compare against it.
            case 10001: {
                hideLoading();
                verificationCode = (String) msg.obj;
                // Sixty seconds in one-second ticks. Each tick keeps the button unclickable and
                // shows the seconds left, e.g. 59000 ms / 1000 = 59, and onFinish enables it again
                // for a new request.
                timer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        btnCode.setClickable(false);
                        btnCode.setText(millisUntilFinished / 1000 + "秒");
                    }

                    @Override
                    public void onFinish() {
                        btnCode.setText("重新验证");
                        btnCode.setClickable(true);
                    }
                };
                timer.start();
            }
            break;
            // Registration succeeded: the phone and nickname go into the stored ClientUser before
            // toLogin starts the automatic login with the same phone and password.
            case 10002: {
                hideLoading();
                MyToast.showToast("注册成功");
                String phone = edtPhone.getText().toString().trim();
                String nick = edtNick.getText().toString().trim();
                ClientUser user = ClientManager.getClientUser();
                user.isVisitor = false;
                user.account = phone;
                user.name = nick;
                user.nick = nick;
                ClientManager.setClientUser(user);
                toLogin();
            }
            break;
            // Last step of the chain, reached after getUserInfo. Profile fields override what the
            // login reply filled in, and ClientManager.login is called even when no profile was
            // parsed.
            case 10003: {
                hideLoading();
                ClientUser login = ClientManager.getClientUser();
                if (personalInfo != null) {
                    login.nick = TextUtils.getNoNull(personalInfo.nick_name, "");
                    login.head = TextUtils.getNoNull(personalInfo.image_url, "");
                    // A gender of "0" maps to sex 0, and any other value, including a missing one
                    // that defaults to "1", maps to 1.
                    if ("0".equals(TextUtils.getNoNull(personalInfo.gender, "1"))) {
                        login.sex = 0;
                    } else {
                        login.sex = 1;
                    }
                    login.birth = TextUtils.getNoNull(personalInfo.birthday, "1991-01-01");
                    // Missing height and weight default to "0", so the parsed value is 0 rather
                    // than the parse failing on null.
                    login.height = Integer.parseInt(TextUtils.getNoNull(personalInfo.height, "0"));
                    login.weight = Integer.parseInt(TextUtils.getNoNull(personalInfo.weight, "0"));
                }
                ClientManager.login(login);
                ZhiDaoBindCodeActivity.start(this);
                finish();
            }
            break;
            // Login failure reported by toLogin: the message names the cause taken from the login
            // reply's data value.
            case 100000: {
                hideLoading();
                MyToast.showToast((String) msg.obj);
            }
            break;
            // Login succeeded: the typed phone and password go into the stored user along with the
            // fields parsed from the login reply. The loader stays visible because getUserInfo is
            // still pending, and it is hidden in 10003 or 10000.
            case 100001: {
                ClientUser user = ClientManager.getClientUser();
                String account = edtPhone.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                user.isVisitor = false;
                user.account = account;
                user.password = password;
                user.phone = account;
                // loginResult is set just before 100001 is sent, so it is normally present here.
                // The null check keeps the account and password update even without it.
                if (loginResult != null) {
                    user.userId = loginResult.id;
                    user.name = TextUtils.getNoNull(loginResult.user_name, "");
                    user.nick = TextUtils.getNoNull(loginResult.nick_name, "");
                    user.head = TextUtils.getNoNull(loginResult.img_url, "");
                    user.status = TextUtils.getNoNull(loginResult.user_status, "");
                    user.points = TextUtils.getNoNull(loginResult.points, "");
                    user.sign = TextUtils.getNoNull(loginResult.sign, "");
                    user.user_points = TextUtils.getNoNull(loginResult.user_points, "");
                    user.user_lev = TextUtils.getNoNull(loginResult.user_lev, "");
                    user.user_sign = TextUtils.getNoNull(loginResult.user_sign, "");
                    Log.e("  user.user_sign", user.user_sign);
                    user.userType = TextUtils.getNoNull(loginResult.userType, "");
                }
                ClientManager.setClientUser(user);
                getUserInfo();
            }
            break;
            // Stores the user as a visitor whose account comes from the message, logs in and opens
            // the main screen.
            case 100002: {
                hideLoading();
                ClientUser visitor = ClientManager.getClientUser();
                visitor.isVisitor = true;
                visitor.account = (String) msg.obj;
                ClientManager.login(visitor);
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
            break;
        }
    }


    /**
     * Filled by getUserInfo on the callback thread and read in the 10003 branch.
     */
    private PersonalInfo personalInfo;
    /**
     * Fetches the profile of the account that the 100001 branch has just stored in ClientManager,
     * so it must run after that update.
     */
    private void getUserInfo() {
        final ClientUser clientUser = ClientManager.getClientUser();
        String api = "http://203.0.113.10:5004/tapi/info/qry06001.action?username=" + clientUser.account;
        MyOkHttp.get(api, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("LoginActivity----getUserInfo----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    String state = jsonObj.optString("state");
                    // Only a state of "1" parses personalInfo. Any other state leaves it unchanged
                    // but still falls through to send 10003.
                    if ("1".equals(state)) {
                        personalInfo = GsonUtils.parseJSON(jsonObj
                                .optJSONObject("personalInfo").toString(), PersonalInfo.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(10000, "数据解析错误");
                    return;
                }
                // Reached only when parsing threw no JSONException. A parse error returns early
                // after sending 10000 instead.
                sendMessage(10003, "获取用户信息");
            }
        });
    }
    /**
     * Runs UserBusiness.checkUserInfo on a new thread and moves both outcomes back to the UI
     * thread with runOnUiThread: a failure shows a toast, and success opens MainActivity when
     * isFull is true or ProfileActivity otherwise.
     */
    private void checkUserInfo() {
        new Thread() {
            @Override
            public void run() {
                UserBusiness.checkUserInfo(RegisterActivity.this, new UserBusiness.CheckUserInfoListener() {
                    @Override
                    public void onFail(final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final boolean isFull) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isFull) {
                                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    Intent it = new Intent(RegisterActivity.this, ProfileActivity.class);
                                    startActivity(it);
                                    finish();
                                }
                            }
                        });
                    }
                });
            }
        }.start();
    }

    /**
     * Clears the session through ClientManager.logout, then stores the raw, untrimmed phone and
     * password in the client user and sets LoginActivity.isRefresh before opening LoginActivity.
     */
    public void toLogin2() {
        ClientManager.logout();
        String pwd = edtPassword.getText().toString();
        String phone = edtPhone.getText().toString();
        ClientUser clientUser = ClientManager.getClientUser();
        clientUser.account = phone;
        clientUser.password = pwd;
        ClientManager.setClientUser(clientUser);
        LoginActivity.isRefresh = true;
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    //登录账号密码
    private void toLogin() {
        // Reads the phone and password again from the form, which toRegister has already validated
        // on this path.
        String account = edtPhone.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        showLoading("正在登录", true);
        String api = "http://203.0.113.10:5004/tapi/qry04001.action?username=" + account;
        // The account goes in the query string and the password in a form body, in the same way as
        // the register request.
        MyOkHttp.post(api, new FormBody.Builder().add("password", password).build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("LoginActivity----toLogin----" + result);
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // Login outcome is read from the "data" field, while the code and register
                    // replies use "status".
                    String state = jsonObj.optString("data");
                    if ("4".equals(state)) {//4-登陆成功；1-用户名不存在；2-密码不正确；3-账号状态异常
                        // The whole reply is parsed into LoginResult, which must happen before
                        // 100001 is sent because that branch reads it.
                        loginResult = GsonUtils.parseJSON(result, LoginResult.class);
                        sendMessage(100001, "登录成功");
                    } else if ("1".equals(state)) {
                        sendMessage(100000, "用户名不存在");
                    } else if ("2".equals(state)) {
                        sendMessage(100000, "密码不正确");
                    } else if ("3".equals(state)) {
                        sendMessage(100000, "账号状态异常");
                    } else {
                        sendMessage(100000, "返回状态值为空");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    sendMessage(100000, "数据解析错误");
                }
            }
        });
    }

    /**
     * A single handler serves all three buttons and dispatches on the view id.
     */
    @OnClick({R.id.btnCode, R.id.btnRegister, R.id.btnLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCode:
                getCode();
                break;
            case R.id.btnRegister:
                toRegister();
                break;
            case R.id.btnLogin:
                // A user who is already logged in goes to MainActivity with the UIDATA.EXIT type
                // extra, and anyone else is sent to LoginActivity. In both cases this screen
                // finishes.
                if (ClientManager.hadLogin()) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.putExtra("type", UIDATA.EXIT);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
        }

    }

    //获取验证码
    private void getCode() {
        // Checks run in order and stop at the first failure, each showing one toast: empty phone,
        // phone format, empty picture code, then a mismatch with graphicCode.
        String phone = edtPhone.getText().toString().trim();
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
            // The request is sent only after every local check has passed. The phone has passed
            // isMobileNO, so it goes into the URL unencoded.
            String api = "http://203.0.113.10:5004/tapi/del02001.action?username=" + phone;
            MyOkHttp.get(api,  new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessage(10000, "网络异常，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    MyLog.d("RegisterActivity----getCode----" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String state = jsonObj.optString("status");
                        // Status "6" means success, and the reply's "message" field carries the
                        // code that handleCallback stores. Statuses 1 to 5 map to fixed error
                        // texts, and any other value, including a missing one, reports an empty
                        // status.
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

    /**
     * Validation order: phone, phone format, that a code was requested, code match, password
     * present, password length of at least 6, password confirmation, then nickname. The first
     * failure toasts and stops the method.
     */
    private void toRegister() {
        String phone = edtPhone.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        String confirm = edtConfirm.getText().toString().trim();
        String nick = edtNick.getText().toString().trim();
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
        } else if (password.length() < 6) {
            MyToast.showToast("密码不能少于6位");
        } else if (!password.equals(confirm)) {
            MyToast.showToast("密码不一致");
        } else if (TextUtils.isEmpty(nick)) {
            MyToast.showToast("请输入昵称");
        } else {
            showLoading("正在注册", true);
            // The nickname is URL-encoded for the query string. If UTF-8 were unsupported, the raw
            // nickname would be used.
            try {
                nick = URLEncoder.encode(nick, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String api = "http://203.0.113.10:5004/tapi/del02002.action?username=" + phone
                    + "&nickname=" + nick;
            MyOkHttp.post(api, new FormBody.Builder().add("password", password).build(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessage(10000, "网络异常，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    MyLog.d("RegisterActivity----toRegister----" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        // Status "1" is success. Any other non-empty status shows the server's
                        // "message". If that key is missing, getString throws and the catch
                        // reports a parse error instead.
                        String state = jsonObj.optString("status");
                        if ("1".equals(state)) {
                            sendMessage(10002, "注册成功");
                        } else if (!TextUtils.isEmpty(state)) {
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
