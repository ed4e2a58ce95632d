/*
 * Binds the brand screen's title bar and brand frame fields to their views by id and clears both
 * fields again on unbind.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.TitleBar;

public class CommonBrandSelActivity_ViewBinding implements Unbinder {
  private CommonBrandSelActivity target;

  @UiThread
  public CommonBrandSelActivity_ViewBinding(CommonBrandSelActivity target) {
    // The one-argument form searches the window's decor view, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonBrandSelActivity_ViewBinding(CommonBrandSelActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mBrandFrame = Utils.findRequiredViewAsType(source, R.id.brand_frame, "field 'mBrandFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBrandSelActivity target = this.target;
    // Bindings can be cleared once; target is nulled first, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mBrandFrame = null;
  }
}
