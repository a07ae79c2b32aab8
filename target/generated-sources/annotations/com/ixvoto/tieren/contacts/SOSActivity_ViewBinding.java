// Generated code from Butter Knife. Do not modify!
package com.ixvoto.tieren.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SOSActivity_ViewBinding implements Unbinder {
  private SOSActivity target;

  private View view2131624243;

  @UiThread
  public SOSActivity_ViewBinding(final SOSActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131624243, "method 'onViewClicked'");
    view2131624243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131624243.setOnClickListener(null);
    view2131624243 = null;
  }
}
