package com.ixvoto.tieren.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.widget.NoScrollGridView;

public class JFShopFragment_ViewBinding implements Unbinder {
    private JFShopFragment target;

    @UiThread
    public JFShopFragment_ViewBinding(JFShopFragment target, View source) {
        this.target = target;

        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.txt_kdhjf = Utils.findRequiredViewAsType(source, R.id.txt_kdhjf, "field 'txt_kdhjf'", TextView.class);
        target.txt_mqdj = Utils.findRequiredViewAsType(source, R.id.txt_mqdj, "field 'txt_mqdj'", TextView.class);
        target.txt_ksdj = Utils.findRequiredViewAsType(source, R.id.txt_ksdj, "field 'txt_ksdj'", TextView.class);
        target.txt_needpoints = Utils.findRequiredViewAsType(source, R.id.txt_needpoints, "field 'txt_needpoints'", TextView.class);
        target.view = Utils.findRequiredViewAsType(source, R.id.view, "field 'view'", TextView.class);
        target.tv_per = Utils.findRequiredViewAsType(source, R.id.tv_per, "field 'tv_per'", TextView.class);
        target.tv_finish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tv_finish'", TextView.class);
        target.btn_jfxz = Utils.findRequiredViewAsType(source, R.id.btn_jfxz, "field 'btn_jfxz'", Button.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.icon_level = Utils.findRequiredViewAsType(source, R.id.icon_level, "field 'icon_level'", ImageView.class);
        target.sp_grid = Utils.findRequiredViewAsType(source, R.id.sp_grid, "field 'sp_grid'", NoScrollGridView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JFShopFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_nickname = null;
        target.txt_kdhjf = null;
        target.txt_mqdj = null;
        target.txt_ksdj = null;
        target.txt_needpoints = null;
        target.view = null;
        target.tv_per = null;
        target.tv_finish = null;
        target.btn_jfxz = null;
        target.iv_avatar = null;
        target.icon_level = null;
        target.sp_grid = null;
        target.toolbar = null;
    }
}
