/*
 * Collects up to five fitness measurements for the current user, sends them in one GET request,
 * and shows the returned scores and advice in a dialog. init binds the views, shows either the
 * sit-up or the push-up input based on the user's sex value, and attaches input watchers. submit
 * checks the fields and builds the query. Its network callback either stores the parsed reply in
 * mResult and posts code 10001, or posts code 10000 with a toast text. handleCallback acts on
 * those codes, so mResult must be set before 10001 is sent.
 */
package com.ixvoto.tieren.health;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.dialog.MessageDialog;
import com.ixvoto.tieren.model.AssessmentResult;
import com.ixvoto.tieren.user.ClientManager;
import com.ixvoto.tieren.utils.TextUtils;
import com.welrerel.lib.app.GsonUtils;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 五项目评估
 */

public class HealthRiskActivity extends MyActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtGrip)
    EditText edtGrip;
    @BindView(R.id.layoutMan)
    LinearLayout layoutMan;
    @BindView(R.id.edtPushUp)
    EditText edtPushUp;
    @BindView(R.id.layoutWoman)
    LinearLayout layoutWoman;
    @BindView(R.id.edtSitUp)
    EditText edtSitUp;
    @BindView(R.id.edtVitalCapacity)
    EditText edtVitalCapacity;
    @BindView(R.id.edtSitReach)
    EditText edtSitReach;
    @BindView(R.id.edtStand)
    EditText edtStand;

    /**
     * Filled by the network callback only when the reply's status is 1, and read by handleCallback
     * when code 10001 arrives; it stays null until the first successful reply.
     */
    private AssessmentResult mResult;

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_health_risk;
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

        // 显示隐藏 性别
        if (ClientManager.getClientUser().sex == 0) {
            layoutMan.setVisibility(View.GONE);
            layoutWoman.setVisibility(View.VISIBLE);
        } else {
            layoutWoman.setVisibility(View.GONE);
            layoutMan.setVisibility(View.VISIBLE);
        }

        // The grip field gets its own watcher class, while the sit-and-reach field below uses an
        // inline watcher whose rules allow a leading minus sign.
        edtGrip.addTextChangedListener(new MoneyTextWatcher(edtGrip));


        // Keeps the sit-and-reach text to an optional minus at index 0 and at most one decimal
        // point, which may be neither first nor directly after the minus. Whenever an edit breaks
        // these rules, the watcher deletes the character just before the cursor, on the assumption
        // that it is the one just typed.
        edtSitReach.addTextChangedListener(new TextWatcher() {

            private int selectionStart = 0;
            private int selectionEnd = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cursor positions are read before any change, so the deleted range is the
                // character just typed: typing '-' after '12' leaves the cursor at 3, and
                // delete(2, 3) removes the minus.
                selectionStart = edtSitReach.getSelectionStart();
                selectionEnd = edtSitReach.getSelectionEnd();
                String text = s.toString();
                int start = text.indexOf(".");
                int last = text.lastIndexOf("-");
                // A minus anywhere but index 0 is rejected; for example, '5-' gives last = 1.
                if (last > 0) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    // setText replaces the field content and moves the cursor, so the saved
                    // position is restored right after it.
                    edtSitReach.setText(s);
                    edtSitReach.setSelection(tempSelection);
                }
                // A decimal point in first place is rejected, as in '.5' where start = 0.
                if (start == 0) {
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    edtSitReach.setText(s);
                    edtSitReach.setSelection(tempSelection);
                } else {
                    // Rejects '-.', where the point comes straight after a leading minus; '-0.5'
                    // passes because its point is at index 2.
                    if (start == 1 && last == 0) {
                        s.delete(selectionStart - 1, selectionEnd);
                        int tempSelection = selectionStart;
                        edtSitReach.setText(s);
                        edtSitReach.setSelection(tempSelection);
                    } else {
                        // When the first and last point positions differ the text holds two
                        // points, as in '1.2.' (start 1, end 3), and the newest one is removed.
                        int end = text.lastIndexOf(".");
                        if (start != end) {
                            s.delete(selectionStart - 1, selectionEnd);
                            int tempSelection = selectionStart;
                            edtSitReach.setText(s);
                            edtSitReach.setSelection(tempSelection);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void handleCallback(Message msg) {
        // Code 10000 carries a ready toast text in msg.obj for both network and server errors;
        // code 10001 carries nothing and takes its data from mResult.
        switch (msg.what) {
            case 10000:
                hideLoading();
                MyToast.showToast((String) msg.obj);
                break;
            case 10001:
                hideLoading();
                if (mResult != null) {
                    MyToast.debug("提交成功，显示结果");
                    // Lines follow the form's order, not the score numbering. Grip uses score1,
                    // the sex-dependent exercise uses score4 or score3, vital capacity uses
                    // score2, sit-and-reach uses score5, and standing uses score6.
                    StringBuffer builder = new StringBuffer();
                    builder.append("1、握力：");
                    builder.append("\t\t评分：" + getNull(mResult.score1));
                    builder.append("\t\t建议：" + getNull(mResult.ext1));
                    builder.append("\n");
                    if (ClientManager.getClientUser().sex == 0) {
                        builder.append("2、仰卧起坐：");
                        builder.append("\t\t评分：" + getNull(mResult.score4));
                        builder.append("\t\t建议：" + getNull(mResult.ext4));
                    } else {
                        builder.append("2、俯卧撑：");
                        builder.append("\t\t评分：" + getNull(mResult.score3));
                        builder.append("\t\t建议：" + getNull(mResult.ext3));
                    }
                    builder.append("\n");
                    builder.append("3、肺活量：");
                    builder.append("\t\t评分：" + getNull(mResult.score2));
                    builder.append("\t\t建议：" + getNull(mResult.ext2));
                    builder.append("\n");
                    builder.append("4、坐位体前屈：");
                    builder.append("\t\t评分：" + getNull(mResult.score5));
                    builder.append("\t\t建议：" + getNull(mResult.ext5));
                    builder.append("\n");
                    builder.append("5、闭眼单脚站立：");
                    builder.append("\t\t评分：" + getNull(mResult.score6));
                    builder.append("\t\t建议：" + getNull(mResult.ext6));
                    builder.append("\n");

                    MessageDialog dialog = new MessageDialog(this, R.style.MyDialog);
                    dialog.show("评估结果", builder.toString(), "我知道了");
                }
                break;
        }
    }

    @OnClick(R.id.btnSubmit)
    public void onViewClicked() {
        MyToast.debug("提交");
        submit();
    }

    /**
     * Substitutes a placeholder word for any field TextUtils.isEmpty reports as empty, so the
     * dialog shows text instead of a blank entry.
     */
    private String getNull(String value) {
        return TextUtils.isEmpty(value) ? "无" : value;
    }

    private void submit() {
        String grip = edtGrip.getText().toString(); // 握力
        String fhl = edtVitalCapacity.getText().toString(); // 肺活量
        String sitReach = edtSitReach.getText().toString(); // 坐位体前屈
        String stand = edtStand.getText().toString(); // 闭眼单脚站立
        // Only the visible exercise field is read, chosen by the same sex test that init uses.
        String onlyUp;
        if (ClientManager.getClientUser().sex == 0)
            onlyUp = edtSitUp.getText().toString(); // 仰卧起坐
        else
            onlyUp = edtPushUp.getText().toString(); // 俯卧撑
        // At least one value must be present. A sit-and-reach field holding only '-' counts as
        // empty, since the watcher lets a lone minus through.
        if (TextUtils.isEmpty(grip) && TextUtils.isEmpty(onlyUp) && TextUtils.isEmpty(fhl)
                && (TextUtils.isEmpty(sitReach) || sitReach.equals("-")) && TextUtils.isEmpty(stand)) {
            MyToast.showToast("各项评估值至少填写一个");
        } else {
            showLoading("请稍侯...", true);
            String url = "http://203.0.113.10:5004/tapi/direct/qry29001.action?username=" + Uri.encode(ClientManager.getClientUser().account)
                    + "&wl=" + Uri.encode(grip) + "&fhl=" + Uri.encode(fhl) + "&zwtqq=" + Uri.encode(sitReach) + "&bydjzl=" + Uri.encode(stand);
            // Both exercise parameters are always sent, and the one that does not apply has an
            // empty value.
            if (ClientManager.getClientUser().sex == 0) {
                url += "&fwc=" + "&ywqz=" + Uri.encode(onlyUp);
            } else {
                url += "&fwc=" + Uri.encode(onlyUp) + "&ywqz=";
            }
            MyOkHttp.get(url, new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Failures are routed through the same code 10000 as server errors, so the
                    // loading view is hidden either way.
                    sendMessage(10000, "网络异常，请稍后重试");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Results are passed to handleCallback through sendMessage instead of touching
                    // views here.
                    String result = response.body().string();
                    MyLog.d("HealthRiskActivity----submit----" + result);
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        String state = jsonObj.optString("status");
                        // Status 1 means success. Any other non-empty status shows the server's
                        // message text, and a missing status shows a fixed error. A reply without
                        // a message field throws JSONException and ends in the parse-error toast.
                        if ("1".equals(state)) {
                            mResult = GsonUtils.parseJSON(result, AssessmentResult.class);
                            HealthRiskActivity.this.sendEmptyMessage(10001);
                        } else {
                            if (!TextUtils.isEmpty(state)) {
                                HealthRiskActivity.this.sendMessage(10000, jsonObj.getString("message"));
                            } else {
                                HealthRiskActivity.this.sendMessage(10000, "返回状态值错误");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        HealthRiskActivity.this.sendMessage(10000, "返回值解析错误");
                    }
                }
            });

        }
    }


}
