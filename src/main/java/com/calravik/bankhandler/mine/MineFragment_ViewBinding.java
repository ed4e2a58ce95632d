/*
 * Fills MineFragment's view fields by id from a root view and wires click handling for three of
 * them. The constructor looks up each required view and assigns it to the fragment field with a
 * type check. For the three clickable items it also keeps the view in a private field and sets a
 * debouncing listener that passes the clicked view to the fragment's onClickListener. unbind
 * clears the target, nulls every bound field and removes the three listeners; calling it a second
 * time throws IllegalStateException.
 */
package com.calravik.bankhandler.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // Reused as a temporary holder for each of the three clickable views in turn.
    View view;
    // A required lookup throws IllegalStateException if the id is missing from source or has the
    // wrong type; the quoted description goes into that message.
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", TextView.class);
    target.mBtnBackOnlyText = Utils.findRequiredViewAsType(source, R.id.btn_back_onlyText, "field 'mBtnBackOnlyText'", TextView.class);
    target.mToolUserPoint = Utils.findRequiredViewAsType(source, R.id.tool_user_point, "field 'mToolUserPoint'", ImageView.class);
    target.mToolUserLogo = Utils.findRequiredViewAsType(source, R.id.tool_user_logo, "field 'mToolUserLogo'", ImageView.class);
    target.mToolbarHead = Utils.findRequiredViewAsType(source, R.id.toolbar_head, "field 'mToolbarHead'", LinearLayout.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.ivTitle, "field 'mIvTitle'", TextView.class);
    target.mToolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_menu, "field 'mToolbarMenu'", TextView.class);
    target.mToolbarMenuIm = Utils.findRequiredViewAsType(source, R.id.toolbar_menu_im, "field 'mToolbarMenuIm'", ImageView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTxtBindPhone = Utils.findRequiredViewAsType(source, R.id.txt_bind_phone, "field 'mTxtBindPhone'", TextView.class);
    target.mItemBindPhone = Utils.findRequiredViewAsType(source, R.id.item_bind_phone, "field 'mItemBindPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.item_update_psd, "field 'mItemUpdatePsd' and method 'onClickListener'");
    target.mItemUpdatePsd = Utils.castView(view, R.id.item_update_psd, "field 'mItemUpdatePsd'", LinearLayout.class);
    // Saved so unbind can later remove this listener; the private fields are declared below the
    // constructor, which Java allows.
    view7f090132 = view;
    // The debouncing listener drops a click that arrives before the previous click's posted reset
    // has run, so a fast double tap gives one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view itself, so the fragment can tell the three items apart by id.
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_check_auth, "field 'mItemCheckAuth' and method 'onClickListener'");
    target.mItemCheckAuth = Utils.castView(view, R.id.item_check_auth, "field 'mItemCheckAuth'", LinearLayout.class);
    view7f090120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'mBtnLogout' and method 'onClickListener'");
    target.mBtnLogout = Utils.castView(view, R.id.btn_logout, "field 'mBtnLogout'", Button.class);
    view7f090041 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickListener(p0);
      }
    });
  }

  private View view7f090132;
  private View view7f090120;
  private View view7f090041;

  @Override
  @CallSuper
  public void unbind() {
    // The field is nulled before the views are cleared, so any later call sees null and throws.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.mBtnBackOnlyText = null;
    target.mToolUserPoint = null;
    target.mToolUserLogo = null;
    target.mToolbarHead = null;
    target.mIvTitle = null;
    target.mToolbarMenu = null;
    target.mToolbarMenuIm = null;
    target.mToolbar = null;
    target.mTxtBindPhone = null;
    target.mItemBindPhone = null;
    target.mItemUpdatePsd = null;
    target.mItemCheckAuth = null;
    target.mBtnLogout = null;

    // Each anonymous listener captures target, so clearing them stops the views from holding a
    // reference to the fragment after unbinding.
    view7f090132.setOnClickListener(null);
    view7f090132 = null;
    view7f090120.setOnClickListener(null);
    view7f090120 = null;
    view7f090041.setOnClickListener(null);
    view7f090041 = null;
  }
}
