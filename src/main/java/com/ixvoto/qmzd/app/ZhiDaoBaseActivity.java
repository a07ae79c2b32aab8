/*
 * Subclasses supply a layout and three hooks, and onCreate runs them once per creation. Because of
 * that order, views found in initView are ready for initEvent and initData, and both hooks that
 * take state get the same saved Bundle.
 */
package com.ixvoto.qmzd.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Screen template: sets getLayoutId() as content, then calls initView, initEvent and initData in
 * that order.
 */
public abstract class ZhiDaoBaseActivity extends AppCompatActivity {

    protected Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before any hook runs, so the hooks can use it.
        mActivity = this;
        setContentView(getLayoutId());
        initView(savedInstanceState);
        initEvent();
        initData(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initEvent();

    protected abstract void initData(Bundle savedInstanceState);

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }
}
