package com.ixvoto.tieren.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixvoto.tieren.app.MyFragment;

/**
 * Base of the main screen's tab fragments. Each tab may put items in the options menu of the
 * toolbar it sets as action bar.
 */
public abstract class TabFragment extends MyFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
}
