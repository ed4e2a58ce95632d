package com.calravik.bankhandler.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

/**
 * Binds WebDialogActivity's web container field by id, searching from the window's decor view
 * unless another root is given.
 */
public class WebDialogActivity_ViewBinding implements Unbinder {
  private WebDialogActivity target;

  @UiThread
  public WebDialogActivity_ViewBinding(WebDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebDialogActivity_ViewBinding(WebDialogActivity target, View source) {
    this.target = target;

    // Fails with an error naming the field if the container is missing or is not a FrameLayout.
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.web_container, "field 'webContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDialogActivity target = this.target;
    // The target reference is dropped on the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webContainer = null;
  }
}
