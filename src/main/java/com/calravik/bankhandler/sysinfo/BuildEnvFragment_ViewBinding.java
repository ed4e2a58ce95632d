/*
 * Binds BuildEnvFragment.radioGroup to the required R.id.radio_group view, which fails if that
 * view is missing, and clears it again on unbind.
 */
package com.calravik.bankhandler.sysinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class BuildEnvFragment_ViewBinding implements Unbinder {
  private BuildEnvFragment target;

  @UiThread
  public BuildEnvFragment_ViewBinding(BuildEnvFragment target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuildEnvFragment target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
