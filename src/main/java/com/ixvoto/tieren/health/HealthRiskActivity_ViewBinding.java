package com.ixvoto.tieren.health;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvoto.tieren.R;

public class HealthRiskActivity_ViewBinding implements Unbinder {
  private HealthRiskActivity target;

  private View view2131624121;

  @UiThread
  public HealthRiskActivity_ViewBinding(HealthRiskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthRiskActivity_ViewBinding(final HealthRiskActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.edtGrip = Utils.findRequiredViewAsType(source, R.id.edtGrip, "field 'edtGrip'", EditText.class);
    target.layoutMan = Utils.findRequiredViewAsType(source, R.id.layoutMan, "field 'layoutMan'", LinearLayout.class);
    target.edtPushUp = Utils.findRequiredViewAsType(source, R.id.edtPushUp, "field 'edtPushUp'", EditText.class);
    target.layoutWoman = Utils.findRequiredViewAsType(source, R.id.layoutWoman, "field 'layoutWoman'", LinearLayout.class);
    target.edtSitUp = Utils.findRequiredViewAsType(source, R.id.edtSitUp, "field 'edtSitUp'", EditText.class);
    target.edtVitalCapacity = Utils.findRequiredViewAsType(source, R.id.edtVitalCapacity, "field 'edtVitalCapacity'", EditText.class);
    target.edtSitReach = Utils.findRequiredViewAsType(source, R.id.edtSitReach, "field 'edtSitReach'", EditText.class);
    target.edtStand = Utils.findRequiredViewAsType(source, R.id.edtStand, "field 'edtStand'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClicked'");
    view2131624121 = view;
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
    HealthRiskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.edtGrip = null;
    target.layoutMan = null;
    target.edtPushUp = null;
    target.layoutWoman = null;
    target.edtSitUp = null;
    target.edtVitalCapacity = null;
    target.edtSitReach = null;
    target.edtStand = null;

    view2131624121.setOnClickListener(null);
    view2131624121 = null;
  }
}
