/*
 * Launch screen: when it is the task root it waits 1.5 seconds, then asks for storage permission
 * and routes to the guide on the first open of this app version, or to login otherwise. The
 * timer's finish sends message 10000, which handleCallback handles.
 */
package com.ixvoto.tieren;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;

import com.ixvoto.tieren.app.MyActivity;
import com.ixvoto.tieren.app.MyPermissions;
import com.ixvoto.tieren.tts.TTSModelAsyncTask;
import com.ixvoto.tieren.user.LoginActivity;
import com.welrerel.lib.app.AppUtils;
import com.welrerel.lib.app.MyToast;
import com.welrerel.lib.app.SharedPreferencesUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 主程序入口
 */
public class LauncherActivity extends MyActivity {

    @Override
    protected int getContentViewLayoutResID() {
        return R.layout.activity_launcher;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        // A copy launched on top of an existing task closes at once instead of running the launch
        // flow again.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        CountDownTimer timer = new CountDownTimer(1500, 500) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                MyToast.debug("CountDownTimer onFinish");
                sendEmptyMessage(10000);
            }

        };
        timer.start();
    }

    @Override
    public void handleCallback(Message msg) {
        switch (msg.what) {
            case 10000: {

                //申请存储权限
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions
                        .request(MyPermissions.STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                // Denial is only logged; navigation below runs either way, but the
                                // TTS model setup starts only when granted.
                                if (granted) { // Always true pre-M
                                    MyToast.debug("同意权限");
                                    //初始化语音合成
                                    new TTSModelAsyncTask().execute("tts");
                                } else {
                                    MyToast.debug("拒绝权限");
                                }

                                // The preferences name includes the version code, so each new
                                // version gets a fresh first_open flag and shows the guide again
                                // once.
                                SharedPreferencesUtils sps = new SharedPreferencesUtils(LauncherActivity.this, "tieren.client.user" + AppUtils.getVersionCode(LauncherActivity.this, 0));
                                boolean first = sps.readBoolean("first_open", true);
                                Intent intent = null;
                                if (first) {
                                    // The flag is cleared before leaving, so the next launch of
                                    // this version goes straight to login.
                                    sps.writeBoolean("first_open", false);
                                    intent = new Intent(LauncherActivity.this, GuideActivity.class);
                                } else {
                                    intent = new Intent(LauncherActivity.this, LoginActivity.class);
                                }
                                startActivity(intent);
                                finish();
                            }
                        });


                break;
            }
        }

    }
}
