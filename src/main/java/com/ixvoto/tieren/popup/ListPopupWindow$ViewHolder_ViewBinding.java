package com.ixvoto.tieren.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvoto.tieren.R;

public class ListPopupWindow$ViewHolder_ViewBinding implements Unbinder {
  private ListPopupWindow.ViewHolder target;

  @UiThread
  public ListPopupWindow$ViewHolder_ViewBinding(ListPopupWindow.ViewHolder target, View source) {
    this.target = target;

    target.txtItem = Utils.findRequiredViewAsType(source, R.id.txtItem, "field 'txtItem'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListPopupWindow.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtItem = null;
  }
}
