/*
 * Binds the title bar, pinned-section style list and loading view of CommonCarStyleActivity by id
 * and releases all three fields in unbind. ButterKnife's required-view lookup fails if a view is
 * missing or has another type.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.common.view.TitleBar;

public class CommonCarStyleActivity_ViewBinding implements Unbinder {
  private CommonCarStyleActivity target;

  @UiThread
  public CommonCarStyleActivity_ViewBinding(CommonCarStyleActivity target) {
    // With only the activity given, views are searched from its window's decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCarStyleActivity_ViewBinding(CommonCarStyleActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mPlvCarStyle = Utils.findRequiredViewAsType(source, R.id.plv_car_style, "field 'mPlvCarStyle'", PinnedSectionListView.class);
    target.mLlBaseLoading = Utils.findRequiredViewAsType(source, R.id.base_load_view, "field 'mLlBaseLoading'", BaseLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCarStyleActivity target = this.target;
    // unbind may run once; target is nulled before the fields, so a second call throws instead of
    // clearing them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPlvCarStyle = null;
    target.mLlBaseLoading = null;
  }
}
