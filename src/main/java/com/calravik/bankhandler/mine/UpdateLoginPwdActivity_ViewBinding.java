/*
 * Fills UpdateLoginPwdActivity's five view fields by id from a root view and clears them again in
 * unbind. The one-argument constructor uses the activity window's decor view as the root, so the
 * layout must already be set. onCreate meets this by calling setContentView before
 * ButterKnife.bind(this). Each lookup is required and fails if the id is missing or has the wrong
 * type. unbind nulls the fields, and calling it a second time throws IllegalStateException.
 */
package com.calravik.bankhandler.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.ClearEditText;
import com.calravik.bankhandler.common.view.TitleBar;

public class UpdateLoginPwdActivity_ViewBinding implements Unbinder {
  private UpdateLoginPwdActivity target;

  @UiThread
  public UpdateLoginPwdActivity_ViewBinding(UpdateLoginPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateLoginPwdActivity_ViewBinding(UpdateLoginPwdActivity target, View source) {
    this.target = target;

    target.mOldPwdEd = Utils.findRequiredViewAsType(source, R.id.old_pwd_ed, "field 'mOldPwdEd'", ClearEditText.class);
    target.mConfirmNewPwdEd = Utils.findRequiredViewAsType(source, R.id.confirm_new_pwd_ed, "field 'mConfirmNewPwdEd'", ClearEditText.class);
    target.mNewPwdEd = Utils.findRequiredViewAsType(source, R.id.new_pwd_ed, "field 'mNewPwdEd'", ClearEditText.class);
    target.mUpdatePwdBtn = Utils.findRequiredViewAsType(source, R.id.update_pwd_btn, "field 'mUpdatePwdBtn'", Button.class);
    target.mViewTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mViewTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateLoginPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPwdEd = null;
    target.mConfirmNewPwdEd = null;
    target.mNewPwdEd = null;
    target.mUpdatePwdBtn = null;
    target.mViewTitleBar = null;
  }
}
