/*
 * Base fragment that must be attached to a MyActivity, which it keeps until detach and uses to
 * show and hide the loading indicator. A MyHandler that calls back into this fragment exists only
 * between onCreateView and onDestroyView. Outside that window the send helpers do nothing.
 */
package com.ixvoto.tieren.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrerel.lib.app.BaseFragment;
import com.welrerel.lib.app.HandleCallback;
import com.welrerel.lib.app.MyHandler;

public abstract class MyFragment extends BaseFragment implements HandleCallback {

    /**
     * Non-null only while the fragment has a view; every send helper checks it first.
     */
    private Handler mHandler;
    protected MyActivity myActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host fails fast at attach time.
        if (context instanceof MyActivity) {
            myActivity = (MyActivity) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MyActivity");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mHandler = new MyHandler(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Pending and delayed messages are dropped so that none is delivered after the view is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        myActivity = null;
        super.onDetach();
    }

    /**
     * Silently ignored when there is no view, for example when a delayed task fires after
     * onDestroyView.
     */
    protected void sendEmptyMessage(int what) {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(what);
        }
    }

    protected void sendMessage(int what, Object object) {
        if (mHandler != null) {
            mHandler.sendMessage(mHandler.obtainMessage(what, object));
        }
    }

    protected void sendEmptyMessageDelayed(int what, long delay) {
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(what, delay);
        }
    }

    protected void showLoading(CharSequence title, boolean canCancel) {
        if (myActivity != null) myActivity.showLoading(title, canCancel);
    }

    protected void hideLoading() {
        if (myActivity != null) myActivity.hideLoading();
    }
}
