/*
 * Asks ZhiDaoBiz for the current user's sport course and shows its type in one text view; the
 * toolbar's navigation closes the screen and no handler messages are used.
 */
package com.ixvoto.tieren.sportscourse;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.commonlib.net.http.BizListener;
import com.ixvoto.manage.all.biz.ZhiDaoBiz;
import com.ixvoto.manage.all.model.GetSportCourseResp;
import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.user.ClientManager;

/**
 * 运动课程：显示用户的课程类型
 */
public class SportsCourseActivity extends MyActivity {

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_sports_course;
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
        final TextView txtCourse = findViewById(R.id.txtCourse);
        // The text is set only in the success callback; any other outcome leaves it as the layout
        // defines it.
        ZhiDaoBiz.getSportCourse(this, true, ClientManager.getClientUser().account, new BizListener<GetSportCourseResp>() {
            @Override
            public void onBusinessSuccess(GetSportCourseResp body) {
                txtCourse.setText("课程类型：" + courseName(body.data));
            }
        });
    }

    // the course type codes listed by ZhiDaoApi.getSportCourse
    private static String courseName(String code) {
        // String.valueOf turns a null code into "null", so the switch cannot throw and falls to
        // the default; for example code "4" and null both show 无课程.
        switch (String.valueOf(code)) {
            case "1":
                return "中精";
            case "2":
                return "青少年";
            case "3":
                return "签约";
            case "5":
                return "单学校";
            default:
                return "无课程";
        }
    }

    @Override
    public void handleCallback(Message msg) {
    }
}
