/*
 * Binds CommonCitySelActivity's six view fields to its layout, and routes clicks on
 * layout_search_parent to OnClickListener, which opens the city search. Each id is looked up under
 * the given root and must exist, or binding throws at once with a message naming the field. The
 * search bar view is also kept here, so unbind can remove its click listener after the activity's
 * fields are nulled.
 */
package com.calravik.bankhandler.common.citySel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.TitleBar;

public class CommonCitySelActivity_ViewBinding implements Unbinder {
  private CommonCitySelActivity target;

  private View layoutSearchParentView;

  @UiThread
  public CommonCitySelActivity_ViewBinding(CommonCitySelActivity target) {
    // Searches from the window's decor view, so setContentView must have run first, as onCreate
    // does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonCitySelActivity_ViewBinding(final CommonCitySelActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.layoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layoutSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_search_parent, "field 'layoutSearchParent' and method 'OnClickListener'");
    target.layoutSearchParent = Utils.castView(view, R.id.layout_search_parent, "field 'layoutSearchParent'", LinearLayout.class);
    layoutSearchParentView = view;
    // Debouncing keeps a quick double tap on the bar from starting the search screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClickListener(p0);
      }
    });
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
    target.mCityModelFrame = Utils.findRequiredViewAsType(source, R.id.city_model_frame, "field 'mCityModelFrame'", FrameLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCitySelActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind is caught here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.layoutSearch = null;
    target.layoutSearchParent = null;
    target.mFragmentContainer = null;
    target.mCityModelFrame = null;
    target.mTitleBar = null;

    layoutSearchParentView.setOnClickListener(null);
    layoutSearchParentView = null;
  }
}
