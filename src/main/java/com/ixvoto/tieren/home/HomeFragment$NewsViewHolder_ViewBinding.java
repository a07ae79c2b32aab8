package com.ixvoto.tieren.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoto.tieren.R;

public class HomeFragment$NewsViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.NewsViewHolder target;

  @UiThread
  public HomeFragment$NewsViewHolder_ViewBinding(HomeFragment.NewsViewHolder target, View source) {
    this.target = target;

    target.imgItem = Utils.findRequiredViewAsType(source, R.id.imgItem, "field 'imgItem'", ImageView.class);
    target.imgState = Utils.findRequiredViewAsType(source, R.id.imgState, "field 'imgState'", ImageView.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txtState, "field 'txtState'", TextView.class);
    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.NewsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgItem = null;
    target.imgState = null;
    target.txtState = null;
    target.txtItem = null;
  }
}
