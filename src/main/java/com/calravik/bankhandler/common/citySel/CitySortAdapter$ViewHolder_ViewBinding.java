/*
 * Fills a CitySortAdapter.ViewHolder from one inflated row. catalog gets the section header text
 * view and tvContent the city name view; both must exist in the row layout or binding throws.
 * unbind clears them once and throws if called again.
 */
package com.calravik.bankhandler.common.citySel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CitySortAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CitySortAdapter.ViewHolder target;

  @UiThread
  public CitySortAdapter$ViewHolder_ViewBinding(CitySortAdapter.ViewHolder target, View source) {
    this.target = target;

    target.catalog = Utils.findRequiredViewAsType(source, R.id.catalog, "field 'catalog'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.location_city, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySortAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.catalog = null;
    target.tvContent = null;
  }
}
