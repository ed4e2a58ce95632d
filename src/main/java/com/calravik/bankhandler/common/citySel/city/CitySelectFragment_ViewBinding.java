/*
 * Connects CitySelectFragment's two view fields to the views with ids txt_city_province and
 * lv_city in the inflated layout, and clears them again on unbind.
 */
package com.calravik.bankhandler.common.citySel.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CitySelectFragment_ViewBinding implements Unbinder {
  private CitySelectFragment target;

  @UiThread
  public CitySelectFragment_ViewBinding(CitySelectFragment target, View source) {
    this.target = target;

    // Throws if the id is absent from the layout instead of leaving the field null.
    target.mTxtCityProvince = Utils.findRequiredViewAsType(source, R.id.txt_city_province, "field 'mTxtCityProvince'", TextView.class);
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySelectFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtCityProvince = null;
    target.lvCity = null;
  }
}
