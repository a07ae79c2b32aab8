/*
 * Abstract base activity that makes the status bar translucent, owns a handler for posting
 * messages, and manages one reusable progress dialog. sendMessage and sendEmptyMessage go through
 * mHandler, which exists from onCreate until onDestroy; outside that span they are silently
 * dropped. showLoading and hideLoading share the dialog through a soft reference, and onDestroy
 * hides it and clears pending messages before the superclass finishes.
 */
package com.ixvoto.tieren.app;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.welrerel.lib.app.BaseActivity;
import com.welrerel.lib.app.HandleCallback;
import com.welrerel.lib.app.MyHandler;

import java.lang.ref.SoftReference;

/**
 * 所有的Activity
 * <p/>
 * 要有 status bar
 */
public abstract class MyActivity extends BaseActivity implements HandleCallback {

    /**
     * Null before onCreate and after onDestroy; every send checks for null.
     */
    private Handler mHandler;
    /**
     * A soft reference lets the dialog be reclaimed under memory pressure; showLoading builds a
     * new one when it is gone.
     */
    private SoftReference<ProgressDialog> mProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setStatusBarTranslucent(Color.TRANSPARENT, false);
        // Created before super.onCreate so messages sent while the base class creates the activity
        // are not dropped.
        mHandler = new MyHandler(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        // A null token removes every pending callback and message, so none is handled after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroy();
    }

    //region status bar
    protected void setStatusBarTranslucent(int color, boolean isFontColorDark) {
        // The translucent status flag is only added on KitKat and later, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setStatusBarColor(color);
        setStatusBarLightMode(isFontColorDark);
    }
    //endregion

    //region 消息处理
    protected void sendEmptyMessage(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    protected void sendMessage(int what, Object obj) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what, obj));
        }
    }
    //endregion

    //region 显示和隐藏对话框
    protected void showLoading(CharSequence message, boolean cancelable) {
        try {
            if (mProgress == null || mProgress.get() == null) {
                ProgressDialog loading = new ProgressDialog(this);
                loading.setIndeterminate(false);
                mProgress = new SoftReference<>(loading);
            }
            ProgressDialog loading = mProgress.get();
            loading.setCancelable(cancelable);
            loading.setMessage(message);
            loading.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideLoading() {
        try {
            // Nothing was ever shown, so there is nothing to dismiss; a dialog that was reclaimed
            // or is not showing is skipped below.
            if (mProgress == null) {
                return;
            }
            ProgressDialog loading = mProgress.get();
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion
}
