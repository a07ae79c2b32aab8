package com.welrerel.lib.app;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment template. The layout is inflated once and kept across onDestroyView, so init(first, ...)
 * gets true only when the layout was freshly inflated.
 */
public abstract class BaseFragment extends Fragment {

    protected View mLayout;
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        boolean first = mLayout == null;
        if (first) {
            mLayout = inflater.inflate(getContentViewLayoutResID(), container, false);
        } else if (mLayout.getParent() instanceof ViewGroup) {
            // the kept layout may still hang in the old container
            ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        }
        init(first, inflater, container, savedInstanceState);
        return mLayout;
    }

    protected abstract int getContentViewLayoutResID();

    protected abstract void init(boolean first, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
