package com.ixvoto.tieren.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoto.tieren.R;
import com.ixvoto.tieren.widget.Ruler;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View txtBirthView;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rgSex = Utils.findRequiredViewAsType(source, R.id.rgSex, "field 'rgSex'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.txtBirth, "field 'txtBirth' and method 'onViewClicked'");
    target.txtBirth = Utils.castView(view, R.id.txtBirth, "field 'txtBirth'", TextView.class);
    txtBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.txtHeight = Utils.findRequiredViewAsType(source, R.id.txtHeight, "field 'txtHeight'", TextView.class);
    target.hsHeight = Utils.findRequiredViewAsType(source, R.id.hsHeight, "field 'hsHeight'", Ruler.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.llHeight, "field 'llHeight'", LinearLayout.class);
    target.txtWeight = Utils.findRequiredViewAsType(source, R.id.txtWeight, "field 'txtWeight'", TextView.class);
    target.hsWeight = Utils.findRequiredViewAsType(source, R.id.hsWeight, "field 'hsWeight'", Ruler.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.llWeight, "field 'llWeight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.rgSex = null;
    target.txtBirth = null;
    target.txtHeight = null;
    target.hsHeight = null;
    target.llHeight = null;
    target.txtWeight = null;
    target.hsWeight = null;
    target.llWeight = null;

    txtBirthView.setOnClickListener(null);
    txtBirthView = null;
  }
}
