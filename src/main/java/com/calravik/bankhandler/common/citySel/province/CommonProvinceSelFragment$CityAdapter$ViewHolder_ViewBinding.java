/*
 * Binds and clears the single TextView of a CityAdapter row holder: the constructor looks up
 * txt_hot_city in the row view and stores it in txtHotCity, and unbind sets that field and the
 * stored holder back to null.
 */
package com.calravik.bankhandler.common.citySel.province;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CommonProvinceSelFragment$CityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonProvinceSelFragment.CityAdapter.ViewHolder target;

  @UiThread
  public CommonProvinceSelFragment$CityAdapter$ViewHolder_ViewBinding(
      CommonProvinceSelFragment.CityAdapter.ViewHolder target, View source) {
    this.target = target;

    target.txtHotCity = Utils.findRequiredViewAsType(source, R.id.txt_hot_city, "field 'txtHotCity'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonProvinceSelFragment.CityAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtHotCity = null;
  }
}
