/*
 * Binds the fragment's fields to views in the inflated layout by id, failing when a required view
 * is missing or has the wrong type. It also attaches a debounced click listener to the search
 * layout that calls onClickListener. unbind clears every bound field and that listener and may run
 * only once per binding.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.MyLetterView;
import com.calravik.bankhandler.common.view.PinnedSectionListView;

public class CommonBrandFragment_ViewBinding implements Unbinder {
  private CommonBrandFragment target;

  private View layoutSearchView;

  @UiThread
  public CommonBrandFragment_ViewBinding(final CommonBrandFragment target, View source) {
    this.target = target;

    View view;
    target.mLlBaseLoading = Utils.findRequiredViewAsType(source, R.id.base_load_view, "field 'mLlBaseLoading'", BaseLoadingView.class);
    target.mTitleSearch = Utils.findRequiredViewAsType(source, R.id.title_search, "field 'mTitleSearch'", TextView.class);
    target.mBtnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'mBtnSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_search_view, "field 'mLayoutSearchView' and method 'onClickListener'");
    target.mLayoutSearchView = Utils.castView(view, R.id.layout_search_view, "field 'mLayoutSearchView'", LinearLayout.class);
    // Kept so unbind can detach the click listener from this view.
    layoutSearchView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so onClickListener
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener();
      }
    });
    target.mPlvBrand = Utils.findRequiredViewAsType(source, R.id.plv_brand, "field 'mPlvBrand'", PinnedSectionListView.class);
    target.mDialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'mDialog'", TextView.class);
    target.mRightLetter = Utils.findRequiredViewAsType(source, R.id.right_letter, "field 'mRightLetter'", MyLetterView.class);
    target.mCarModelFrame = Utils.findRequiredViewAsType(source, R.id.car_model_frame, "field 'mCarModelFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonBrandFragment target = this.target;
    // A second unbind throws rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.mLlBaseLoading = null;
    target.mTitleSearch = null;
    target.mBtnSearch = null;
    target.mLayoutSearchView = null;
    target.mPlvBrand = null;
    target.mDialog = null;
    target.mRightLetter = null;
    target.mCarModelFrame = null;

    // Detaches the listener so the view no longer holds a reference to the fragment.
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
  }
}
