/*
 * Connects CommonProvinceSelFragment to its layout: the constructor finds lv_city, dialog and
 * slidebar in the root view and assigns them to the fragment's lvCity, dialog and slidebar fields,
 * and unbind sets all three back to null. findRequiredViewAsType fails when a view is missing or
 * has another type, naming the field in its message.
 */
package com.calravik.bankhandler.common.citySel.province;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.CitySelectView;
import com.calravik.bankhandler.common.view.PinnedSectionListView;

public class CommonProvinceSelFragment_ViewBinding implements Unbinder {
  private CommonProvinceSelFragment target;

  @UiThread
  public CommonProvinceSelFragment_ViewBinding(CommonProvinceSelFragment target, View source) {
    this.target = target;

    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", PinnedSectionListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.slidebar = Utils.findRequiredViewAsType(source, R.id.slidebar, "field 'slidebar'", CitySelectView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProvinceSelFragment target = this.target;
    // Throws on a second call, so onDestroyView must unbind each binding only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvCity = null;
    target.dialog = null;
    target.slidebar = null;
  }
}
