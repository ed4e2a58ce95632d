/*
 * Attaches each view field of a car-model row holder to the matching view in an inflated row, and
 * detaches them on unbind. The constructor looks up seven views by id and expected type. unbind
 * sets those seven fields and the stored target back to null. Because the target is cleared,
 * calling unbind twice throws.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CommonModelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonModelAdapter.ViewHolder target;

  @UiThread
  public CommonModelAdapter$ViewHolder_ViewBinding(CommonModelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each description string names the field in the error raised when the row has no view with
    // that id.
    target.mAlpha = Utils.findRequiredViewAsType(source, R.id.alpha, "field 'mAlpha'", TextView.class);
    target.mTvDataShowAll = Utils.findRequiredViewAsType(source, R.id.tv_data_show_all, "field 'mTvDataShowAll'", TextView.class);
    target.mLayoutBrandAll = Utils.findRequiredViewAsType(source, R.id.layout_brand_all, "field 'mLayoutBrandAll'", LinearLayout.class);
    target.mSdvDataIcon = Utils.findRequiredViewAsType(source, R.id.sdv_data_icon, "field 'mSdvDataIcon'", ImageView.class);
    target.mTvDataShow = Utils.findRequiredViewAsType(source, R.id.tv_data_show, "field 'mTvDataShow'", TextView.class);
    target.mLayoutBrand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'mLayoutBrand'", LinearLayout.class);
    target.mFlData = Utils.findRequiredViewAsType(source, R.id.fl_data, "field 'mFlData'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonModelAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so any later call fails here rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAlpha = null;
    target.mTvDataShowAll = null;
    target.mLayoutBrandAll = null;
    target.mSdvDataIcon = null;
    target.mTvDataShow = null;
    target.mLayoutBrand = null;
    target.mFlData = null;
  }
}
