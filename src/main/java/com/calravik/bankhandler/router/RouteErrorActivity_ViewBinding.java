package com.calravik.bankhandler.router;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.TitleBar;

public class RouteErrorActivity_ViewBinding implements Unbinder {
  private RouteErrorActivity target;

  @UiThread
  public RouteErrorActivity_ViewBinding(RouteErrorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RouteErrorActivity_ViewBinding(RouteErrorActivity target, View source) {
    this.target = target;

    target.baseLoadView = Utils.findRequiredViewAsType(source, R.id.base_load_view, "field 'baseLoadView'", BaseLoadingView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouteErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.baseLoadView = null;
    target.mTitleBar = null;
  }
}
