/*
 * Drives the login screen: phone and password login, visitor login, face login, and links to
 * password reset and registration. Network callbacks report back by passing a code to sendMessage,
 * which handleCallback switches on: 10000 is an error, 10001 a successful login, 10002 a visitor
 * login and 10003 a finished profile fetch. Password login runs as a chain: POST the credentials,
 * copy the parsed LoginResult into the shared ClientUser, fetch personal info, copy that too, log
 * in, then check whether the profile is complete to pick the next screen. The loginResult and
 * personalInfo fields carry parsed data from the HTTP callbacks to the handler.
 */
package com.ixvoto.tieren.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.qmzd.func.face.FaceScanActivity;
import com.ixvoto.tieren.MainActivity;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.app.RegularExpression;
import com.ixvoto.tieren.bean.ClientUser;
import com.ixvoto.tieren.business.UserBusiness;
import com.ixvoto.tieren.model.LoginResult;
import com.ixvoto.tieren.model.PersonalInfo;
import com.ixvoto.tieren.utils.TextUtils;
import com.welrerel.lib.app.GsonUtils;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends MyActivity {

    @BindView(R.id.edtAccount)
    EditText edtAccount;
    @BindView(R.id.edtPassword)
    EditText edtPassword;

    private LoginResult loginResult;
    private PersonalInfo personalInfo;

    /**
     * Because it is static, it can be set without an instance of this activity; onResume clears it
     * after reloading the fields once, so later resumes keep whatever the user typed.
     */
    public static boolean isRefresh;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Binding must come first, because edtAccount and edtPassword are null until ButterKnife
        // fills them.
        ButterKnife.bind(this);
        ClientUser clientUser = ClientManager.getClientUser();
        // A visitor session leaves both fields empty, so the visitor account name from code 10002
        // is never prefilled as a login.
        edtAccount.setText(clientUser.isVisitor ? "" : clientUser.account);
        edtPassword.setText(clientUser.isVisitor ? "" : clientUser.password);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            // 刷新账户信息
            ClientUser clientUser = ClientManager.getClientUser();
            edtAccount.setText(clientUser.isVisitor ? "" : clientUser.account);
            edtPassword.setText(clientUser.isVisitor ? "" : clientUser.password);
        }
    }

    @Override
    public void handleCallback(Message msg) {
        switch (msg.what) {
            // For this code msg.obj is always the error text that a callback passed to
            // sendMessage.
            case 10000: // 错误
                hideLoading();
                MyToast.showToast((String) msg.obj);
                break;
            case 10001: // 登录成功，获取用户信息
                // Account, password and phone come from the trimmed input fields read at this
                // moment, so the typed phone number also becomes client.phone.
                ClientUser client = ClientManager.getClientUser();
                String account = edtAccount.getText().toString().trim();
                String password = edtPassword.getText().toString().trim();
                client.isVisitor = false;
                client.account = account;
                client.password = password;
                client.phone = account;
                // If Gson produced no LoginResult, only the account fields above are updated and
                // the flow still goes on to fetch user info.
                if (loginResult != null) {
                    client.userId = loginResult.id;
                    client.name = TextUtils.getNoNull(loginResult.user_name, "");
                    client.nick = TextUtils.getNoNull(loginResult.nick_name, "");
                    client.head = TextUtils.getNoNull(loginResult.img_url, "");
                    client.status = TextUtils.getNoNull(loginResult.user_status, "");
                    client.points = TextUtils.getNoNull(loginResult.points, "");
                    client.sign = TextUtils.getNoNull(loginResult.sign, "");
                    client.user_points = TextUtils.getNoNull(loginResult.user_points, "");
                    client.user_lev = TextUtils.getNoNull(loginResult.user_lev, "");
                    client.user_sign = TextUtils.getNoNull(loginResult.user_sign, "");
                    Log.e("  user.user_sign",client.user_sign);
                    client.userType = TextUtils.getNoNull(loginResult.userType, "");
                }
                // Only stored here, not logged in; ClientManager.login is called after the profile
                // step in code 10003.
                ClientManager.setClientUser(client);
                // 获取基本信息
                getUserInfo();
                break;
            case 10002: // 游客登录
                hideLoading();
                ClientUser visitor = ClientManager.getClientUser();
                visitor.isVisitor = true;
                // msg.obj carries the user_name returned by the visitor endpoint.
                visitor.account = (String) msg.obj;
                ClientManager.login(visitor);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case 10003: // 获取用户信息
                hideLoading();
                ClientUser user = ClientManager.getClientUser();
                if (personalInfo != null) {
                    user.nick = TextUtils.getNoNull(personalInfo.nick_name, "");
                    user.head = TextUtils.getNoNull(personalInfo.image_url, "");
                    // A missing gender defaults to "1", so only an explicit "0" gives sex 0; for
                    // example, null becomes "1", which gives sex 1.
                    if ("0".equals(TextUtils.getNoNull(personalInfo.gender, "1"))) {
                        user.sex = 0;
                    } else {
                        user.sex = 1;
                    }
                    user.birth = TextUtils.getNoNull(personalInfo.birthday, "1991-01-01");
                    // A missing height or weight becomes "0" before parsing, so it is stored as 0
                    // or 0.0.
                    user.height = Integer.parseInt(TextUtils.getNoNull(personalInfo.height, "0"));
                    user.weight = Float.parseFloat(TextUtils.getNoNull(personalInfo.weight, "0"));
                }
                // This runs even when the info fetch failed, in which case login goes ahead with
                // the data from the login step alone.
                ClientManager.login(user);
                checkUserInfo();
                break;
            default:
                break;
        }
    }

    // 判断用户信息是否已完善
    private void checkUserInfo() {
        // The check runs on a new thread, and both listener callbacks switch back through
        // runOnUiThread before they show a toast or start an activity.
        new Thread() {
            @Override
            public void run() {
                UserBusiness.checkUserInfo(LoginActivity.this, new UserBusiness.CheckUserInfoListener() {
                    @Override
                    public void onFail(final String msg) {
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(final boolean isFull) {
                        LoginActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A complete profile goes to MainActivity and an incomplete one to
                                // ProfileActivity; both branches finish this screen, so Back does
                                // not return to login.
                                if (isFull) {
                                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                    finish();
                                } else {
                                    Intent it = new Intent(LoginActivity.this, ProfileActivity.class);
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


    @OnClick({R.id.btnForget, R.id.btnLogin, R.id.btnFaceLogin, R.id.btnRegister, R.id.btnVisitor})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnForget: // 忘记密码
                startActivity(new Intent(this, ChangePswActivity.class));
                break;
            case R.id.btnLogin: // 登录
                toLogin();
                break;
            case R.id.btnFaceLogin: // 人脸登录
                faceLogin();
                break;
            case R.id.btnVisitor: // 游客登录
                toVisitor();
                break;
            case R.id.btnRegister: // 注册
                // Clears the visitor flag so that a session started as a visitor is treated as a
                // normal account while registering.
                ClientUser clientUser = ClientManager.getClientUser();
                clientUser.isVisitor = false;
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    // 人脸登录
    private void faceLogin() {
        FaceScanActivity.start(this, 1);
    }

    // 正常登录
    private void toLogin() {
        String account = edtAccount.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        // The checks run in order (empty account, phone format, empty password); the first one
        // that fails shows its toast and no request is sent.
        if (TextUtils.isEmpty(account)) {
            MyToast.showToast("请输入手机号码");
        } else if (!RegularExpression.isMobileNO(account)) {
            MyToast.showToast("手机号码格式错误");
        } else if (TextUtils.isEmpty(password)) {
            MyToast.showToast("请输入密码");
        } else {
            showLoading("正在登录", true);
            // The account travels in the query string, while the password goes in the form body of
            // the POST.
            String url = "http://203.0.113.10:5004/tapi/qry04001.action?username=" + account;
            MyOkHttp.post(url, new FormBody.Builder().add("password", password).build(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    sendMessage(10000, "网络异常，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String result = response.body().string();
                    MyLog.d("LoginActivity----toLogin----" + result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The login status is in "data": "4" means success, "1" unknown user, "2"
                        // wrong password, "3" abnormal account state. Any other value, including a
                        // missing key (optString returns ""), falls through to the final message.
                        String state = jsonObject.optString("data");
                        if ("4".equals(state)) { // data 为 4 时登录成功
                            // The whole response body is parsed into LoginResult and assigned
                            // before sendMessage, so the handler reads it when it handles code
                            // 10001.
                            loginResult = GsonUtils.parseJSON(result, LoginResult.class);
                            sendMessage(10001, "登录成功");
                        } else if ("1".equals(state)) {
                            sendMessage(10000, "用户名不存在");
                        } else if ("2".equals(state)) {
                            sendMessage(10000, "密码不正确");
                        } else if ("3".equals(state)) {
                            sendMessage(10000, "账号状态异常");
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

    // 游客身份登录
    private void toVisitor() {
        showLoading("正在登录", true);
        MyOkHttp.get("http://203.0.113.10:5004/tapi/data/qry11011.action", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("LoginActivity----toVisitor----" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Unlike login, this endpoint reports success as the string "success" in
                    // "state", and the generated account name is in "user_name".
                    String state = jsonObject.optString("state");
                    if ("success".equals(state)) {
                        String account = jsonObject.optString("user_name");
                        sendMessage(10002, account);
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

    // 获取用户信息
    private void getUserInfo() {
        String urlStatus = "http://203.0.113.10:5004/tapi/info/qry06001.action?username="
                + ClientManager.getClientUser().account;
        MyOkHttp.get(urlStatus, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure still sends 10003 rather than 10000, so the handler goes on with
                // whatever personalInfo holds; the text in msg.obj is not read for this code.
                sendMessage(10003, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                MyLog.d("LoginActivity----getUserInfo----" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String state = jsonObject.optString("state");
                    // Only state "1" updates personalInfo; otherwise it keeps its earlier value,
                    // which is null if no fetch has succeeded yet.
                    if ("1".equals(state)) {
                        // 解析个人信息
                        String info = jsonObject.optJSONObject("personalInfo").toString();
                        personalInfo = GsonUtils.parseJSON(info, PersonalInfo.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is sent whether parsing succeeded or threw, so the login chain always
                // reaches code 10003.
                sendMessage(10003, "获取用户信息");
            }
        });
    }
}
