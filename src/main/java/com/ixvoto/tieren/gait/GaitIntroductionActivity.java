/*
 * Shows a fixed introduction layout under a toolbar whose navigation button closes the screen; it
 * loads no data and sends no messages, so handleCallback is left empty.
 */
package com.ixvoto.tieren.gait;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.app.MyActivity;

/**
 * 步态介绍
 */
public class GaitIntroductionActivity extends MyActivity {

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_gait_introduction;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Navigation only finishes the activity; nothing is saved or returned to the screen that
        // opened it.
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
