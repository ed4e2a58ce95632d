/*
 * Attaches each view field of a car-style row holder to the matching view in an inflated row, and
 * detaches them again. The constructor looks up six views by id and expected type. unbind sets
 * those six fields and the stored target to null. Because the target is cleared, a second unbind
 * throws.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.SimpleGridView;

public class CommonCarStyleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonCarStyleAdapter.ViewHolder target;

  @UiThread
  public CommonCarStyleAdapter$ViewHolder_ViewBinding(CommonCarStyleAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The string names the field in the error ButterKnife raises when the row has no view with
    // this id.
    target.alpha = Utils.findRequiredViewAsType(source, R.id.alpha, "field 'alpha'", TextView.class);
    target.tvDataShow = Utils.findRequiredViewAsType(source, R.id.tv_data_show, "field 'tvDataShow'", TextView.class);
    target.flData = Utils.findRequiredViewAsType(source, R.id.fl_data, "field 'flData'", FrameLayout.class);
    target.mSimpleGridView = Utils.findRequiredViewAsType(source, R.id.grid_style, "field 'mSimpleGridView'", SimpleGridView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.layout_txt_content, "field 'mLinearLayout'", LinearLayout.class);
    target.mTextViewPrice = Utils.findRequiredViewAsType(source, R.id.tv_data_price, "field 'mTextViewPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCarStyleAdapter.ViewHolder target = this.target;
    // The target is cleared on the first unbind, so any later call fails here rather than nulling
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alpha = null;
    target.tvDataShow = null;
    target.flData = null;
    target.mSimpleGridView = null;
    target.mLinearLayout = null;
    target.mTextViewPrice = null;
  }
}
