/*
 * Lets the user pick sex, birth date, height and weight, and saves them to the server and to the
 * stored ClientUser. Height and weight come from two scrollable Ruler views, each filled with
 * numbered tick items. The value under the ruler's centre is worked out from the scroll offset and
 * the widths of the ruler and its strip. Saving sends a GET request whose callback posts message
 * code 10000 (error text) or 10001 (success) to handleCallback. On success, handleCallback updates
 * the local user and opens MainActivity.
 */
package com.ixvoto.tieren.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvoto.tieren.MainActivity;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.bean.ClientUser;
import com.ixvoto.tieren.utils.TextUtils;
import com.ixvoto.tieren.widget.Ruler;
import com.welrerel.lib.app.DateTimeUtils;
import com.welrerel.lib.app.MyLog;
import com.welrerel.lib.app.MyOkHttp;
import com.welrerel.lib.app.MyToast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileActivity extends MyActivity {
    /**
     * Integer division gives 29 tick items, labelled 10 to 290, so the strip spans 290 units.
     */
    private int heightNum = 293 / 10;
    private int height;//当前的身高
    /**
     * Half the ruler's visible width, in pixels, which is where the centre sits. It stays 0 until
     * layout or the first scroll fills it in.
     */
    private int hb = 0;//当前的身高像素点
    /**
     * Set once either height layout listener has computed a first value, so later layout passes
     * leave the height alone.
     */
    private boolean getH = false;

    /**
     * 20 tick items labelled 0 to 190, so the strip spans 200 units.
     */
    private int weightNum = 200 / 10;
    private int weight;//当前的体重
    private int wb = 0;//当前的体重像素点
    /**
     * Does the same job for weight that getH does for height.
     */
    private boolean getW = false;

    private int sex = 1;//1男0女

    @BindView(R.id.rgSex)
    RadioGroup rgSex;
    @BindView(R.id.txtBirth)
    TextView txtBirth;
    @BindView(R.id.txtHeight)
    TextView txtHeight;
    @BindView(R.id.hsHeight)
    Ruler hsHeight;
    @BindView(R.id.llHeight)
    LinearLayout llHeight;
    @BindView(R.id.txtWeight)
    TextView txtWeight;
    @BindView(R.id.hsWeight)
    Ruler hsWeight;
    @BindView(R.id.llWeight)
    LinearLayout llWeight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The picker's month is 0-based, as is Calendar.MONTH, so it is passed through without adding
     * 1. The result uses the same yyyy-MM-dd pattern that chooseBirth parses.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int month,
                              int dayOfMonth) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String birth = DateTimeUtils.date2str(calendar.getTime(), "yyyy-MM-dd");
            txtBirth.setText(birth);
        }
    };

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_profile;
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

        int i;
        // Each item holds one label, 10*(i+1), so the first visible label is 10.
        for (i = 0; i < heightNum; i++) {
            View avaView = getLayoutInflater().inflate(R.layout.layout_item_ruler, null);
            TextView number = avaView.findViewById(R.id.number);
            number.setText(Integer.toString(10 * (i + 1)));
            llHeight.addView(avaView);
        }

        // Weight labels start at 0 (10*i), unlike the height labels.
        for (i = 0; i < weightNum; i++) {
            View avaView = getLayoutInflater().inflate(R.layout.layout_item_ruler, null);
            TextView number = avaView.findViewById(R.id.number);
            number.setText(Integer.toString(10 * i));
            llWeight.addView(avaView);
        }

        //男女选择
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbMan) {
                    sex = 1;
                } else if (checkedId == R.id.rbWoman) {
                    sex = 0;
                }
            }
        });

        //获取身高数值
        hsHeight.setOnScrollListener(new Ruler.OnScrollListener() {

            @Override
            public void onScroll(int scrollX) {
                int rh = llHeight.getWidth();
                if (hb == 0) {
                    int svh = hsHeight.getWidth();
                    hb = svh / 2;
                }
                // Maps the pixel under the centre to units across the whole strip. Example:
                // rh=2900, hb=500, scrollX=1200 gives 1700*290/2900=170, shown as 175cm.
                int hh = (hb + scrollX) * heightNum * 10 / rh;
                // Adds a fixed +5 to the proportional value; the weight ruler subtracts 5 instead.
                height = hh + 5;
                txtHeight.setText(height + "cm");
            }
        });

        //获取体重数据
        hsWeight.setOnScrollListener(new Ruler.OnScrollListener() {

            @Override
            public void onScroll(int scrollX) {
                int rh = llWeight.getWidth();
                if (wb == 0) {
                    int svh = hsWeight.getWidth();
                    wb = svh / 2;
                }
                // Example: rh=2000, wb=500, scrollX=300 gives 800*200/2000=80, shown as 75kg.
                int hh = (wb + scrollX) * weightNum * 10 / rh;
                weight = hh - 5;
                txtWeight.setText(weight + "kg");
            }
        });

        //一开始获取身高数值
        llHeight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!getH) {
                    int sh = hsHeight.getWidth();
                    int lh = llHeight.getWidth();
                    if (sh != 0 && lh != 0) {
                        // Example: sh=1000, lh=2900 gives 29*1000*5/2900=50, shown as 55cm.
                        int hh = (heightNum * sh * 5) / lh;
                        height = hh + 5;
                        txtHeight.setText(height + "cm");
                        hb = sh / 2;
                        getH = true;
                    }
                }
            }
        });

        // Does the same work as the listener above but is attached to the ruler. Whichever view
        // finishes layout last with both widths known sets getH, and both then stop updating.
        hsHeight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!getH) {
                    int sh = hsHeight.getWidth();
                    int lh = llHeight.getWidth();
                    if (sh != 0 && lh != 0) {
                        int hh = (heightNum * sh * 5) / lh;
                        height = hh + 5;
                        txtHeight.setText(height + "cm");
                        hb = sh / 2;
                        getH = true;
                    }
                }
            }
        });

        //一开始获取体重数据
        llWeight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!getW) {
                    int sh = hsWeight.getWidth();
                    int lh = llWeight.getWidth();
                    if (sh != 0 && lh != 0) {
                        int hh = (weightNum * sh * 5) / lh;
                        weight = hh - 5;
                        txtWeight.setText(weight + "kg");
                        wb = sh / 2;
                        getW = true;
                    }
                }
            }
        });

        hsWeight.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!getW) {
                    int sh = hsWeight.getWidth();
                    int lh = llWeight.getWidth();
                    if (sh != 0 && lh != 0) {
                        int hh = (weightNum * sh * 5) / lh;
                        weight = hh - 5;
                        txtWeight.setText(weight + "kg");
                        wb = sh / 2;
                        getW = true;
                    }
                }
            }
        });

        //显示之前的选择
        if (ClientManager.getClientUser().sex == 0) {
            rgSex.check(R.id.rbWoman);
        } else {
            rgSex.check(R.id.rbMan);
        }
        // The stored birth string is shown as is. chooseBirth falls back to today if it doesn't
        // parse.
        txtBirth.setText(ClientManager.getClientUser().birth);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Any menu item runs this check-then-save. height and weight stay 0 until a layout or scroll
     * has computed them, and a computed value of 0 also counts as not chosen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String birth = txtBirth.getText().toString().trim();
        if (TextUtils.isEmpty(birth)) {
            MyToast.showToast("请选择出生日期");
        } else if (height == 0) {
            MyToast.showToast("请选择身高");
        } else if (weight == 0) {
            MyToast.showToast("请选择体重");
        } else {
            toProfile(sex, birth, height, weight);
        }

        return super.onOptionsItemSelected(item);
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
                MyToast.showToast("保存成功");
                // Copies the fields as they are now, not as they were sent, into the stored user
                // before moving to MainActivity and closing this screen.
                ClientUser user = ClientManager.getClientUser();
                user.sex = sex;
                user.birth = txtBirth.getText().toString().trim();
                user.height = height;
                user.weight = weight;
                ClientManager.setClientUser(user);
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;

            default:
                break;
        }
    }


    @OnClick(R.id.txtBirth)
    public void onViewClicked() {
        String birth = txtBirth.getText().toString().trim();
        chooseBirth(birth);
    }

    /**
     * 选择出生日期
     */
    private void chooseBirth(String birth) {
        // The calendar starts at today. today is captured before the calendar may be moved to the
        // saved birth date, and it becomes the picker's upper bound.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date today = calendar.getTime();
        if (!TextUtils.isEmpty(birth)) {
            Date date = DateTimeUtils.str2date(birth, "yyyy-MM-dd");
            // An unparseable saved date leaves the calendar on today rather than failing.
            if (date != null) {
                calendar.setTime(date);
            }
        }

        //创建时使用设置的日期
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this,
                mDateSetListener, year, month, day);//设置初始日期

        DatePicker datePicker = dialog.getDatePicker();
        // Future dates can't be chosen, since the picker's maximum is the current time.
        datePicker.setMaxDate(today.getTime());
        dialog.show();
    }

    //完善个人资料
    private void toProfile(int sex, String birth, int height, int weight) {
        // Builds every field into the query string. Account and nick go through encode, birth is
        // sent in yyyy-MM-dd form, and realName and stepLength are sent empty.
        StringBuilder sb = new StringBuilder();
        sb.append("http://203.0.113.10:5004/tapi/info/del06001.action?")
                .append("username=").append(encode(ClientManager.getClientUser().account))
                .append("&nickName=").append(encode(ClientManager.getClientUser().nick))
                .append("&realName=")
                .append("&gender=").append(sex)
                .append("&birthday=").append(birth)
                .append("&height=").append(height)
                .append("&weight=").append(weight)
                .append("&stepLength=");

        MyOkHttp.get(sb.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendMessage(10000, "网络异常，请稍后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as text and logged before parsing.
                String result = response.body().string();
                MyLog.d("ProfileActivity----toProfile----" + result);

                try {
                    JSONObject jsonObj = new JSONObject(result);

                    String state = jsonObj.optString("state");
                    // Only state "1" counts as success.
                    if ("1".equals(state)) {
                        sendEmptyMessage(10001);
                    } else {
                        // A non-empty state other than "1" shows the server's own message. A
                        // missing or empty state gets a generic error instead.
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

    //对查询参数进行URL编码
    private static String encode(String value) {
        // String.valueOf turns a null value into the text "null" instead of throwing.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If UTF-8 is reported unsupported, the raw text is sent unencoded.
            return text;
        }
    }
}
