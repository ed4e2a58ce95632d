/*
 * Connects CitySearchActivity's annotated fields and handlers to the views of its layout, and
 * undoes that on unbind. The constructor looks up each id under a root view and stores it in the
 * activity's field. It forwards clicks on btn_cancel, root_view and layout_data to
 * OnClickListener, and item clicks on lv_city to OnItemClickListener. It keeps its own references
 * to those four views so unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package com.calravik.bankhandler.common.citySel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.ClearEditText;
import com.calravik.bankhandler.common.view.PinnedSectionListView;

public class CitySearchActivity_ViewBinding implements Unbinder {
  private CitySearchActivity target;

  private View btnCancelView;
  private View rootLayoutView;
  private View layoutDataView;
  private View lvCityView;

  @UiThread
  public CitySearchActivity_ViewBinding(CitySearchActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CitySearchActivity_ViewBinding(final CitySearchActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the layout, with the given text naming
    // the field. A layout change that drops a view therefore fails at bind time rather than later.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'OnClickListener'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    btnCancelView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a fast double
    // tap runs OnClickListener once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lv_city, "field 'lvCity' and method 'OnItemClickListener'");
    target.lvCity = Utils.castView(view, R.id.lv_city, "field 'lvCity'", PinnedSectionListView.class);
    lvCityView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the activity reads the row from its adapter by that
        // position.
        target.OnItemClickListener(p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.root_view, "field 'rootView' and method 'OnClickListener'");
    target.rootView = Utils.castView(view, R.id.root_view, "field 'rootView'", LinearLayout.class);
    rootLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_data, "field 'layoutData' and method 'OnClickListener'");
    target.layoutData = Utils.castView(view, R.id.layout_data, "field 'layoutData'", LinearLayout.class);
    layoutDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.baseLoadingView = Utils.findRequiredViewAsType(source, R.id.base_load_view, "field 'baseLoadingView'", BaseLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CitySearchActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.btnCancel = null;
    target.lvCity = null;
    target.rootView = null;
    target.layoutData = null;
    target.baseLoadingView = null;

    // Listeners are cleared through the saved view references, since the activity's fields were
    // nulled just above.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    ((AdapterView<?>) lvCityView).setOnItemClickListener(null);
    lvCityView = null;
    rootLayoutView.setOnClickListener(null);
    rootLayoutView = null;
    layoutDataView.setOnClickListener(null);
    layoutDataView = null;
  }
}
