/*
 * Binds the five annotated view fields of CommonWebActivity by id, searching from the window's
 * decor view unless another root is given; unbind clears them again.
 */
package com.calravik.bankhandler.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the view is missing or of the wrong
    // type; the toolbar view only has to exist.
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", FrameLayout.class);
    target.mImgAnim = Utils.findRequiredViewAsType(source, R.id.img_anim, "field 'mImgAnim'", ImageView.class);
    target.mImgTxt = Utils.findRequiredViewAsType(source, R.id.img_txt, "field 'mImgTxt'", ImageView.class);
    target.mLyAnimView = Utils.findRequiredViewAsType(source, R.id.ly_anim_view, "field 'mLyAnimView'", LinearLayout.class);
    target.mToolbarView = Utils.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebActivity target = this.target;
    // The target reference is dropped on the first unbind, so a second call throws instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContainer = null;
    target.mImgAnim = null;
    target.mImgTxt = null;
    target.mLyAnimView = null;
    target.mToolbarView = null;
  }
}
