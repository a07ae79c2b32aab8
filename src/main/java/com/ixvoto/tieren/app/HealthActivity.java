/*
 * Shows the health layout with its toolbar as the action bar. The navigation button closes the
 * screen, and handler messages are received but ignored.
 */
package com.ixvoto.tieren.app;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixvoto.tieren.R;

/**
 * 健康视频
 */
public class HealthActivity extends MyActivity {

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_health;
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
    }

    @Override
    public void handleCallback(Message msg) {
    }
}
