/*
 * Wires SysDetailFragment's views to its fields through ButterKnife and clears them again on
 * unbind. The constructor looks up the detail text, the environment radio group and three check
 * boxes by id, and fails if any of them is missing from source. It also sends clicks on the
 * restart button to commitAndRestart. After unbind, the fragment's view fields are null.
 */
package com.calravik.bankhandler.sysinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class SysDetailFragment_ViewBinding implements Unbinder {
  private SysDetailFragment target;

  /**
   * Kept only so that unbind can detach the click listener installed on it.
   */
  private View btnRestart;

  @UiThread
  public SysDetailFragment_ViewBinding(final SysDetailFragment target, View source) {
    this.target = target;

    View view;
    target.sysDetailText = Utils.findRequiredViewAsType(source, R.id.sys_detail_text, "field 'sysDetailText'", TextView.class);
    target.rgEnv = Utils.findRequiredViewAsType(source, R.id.rg_env, "field 'rgEnv'", RadioGroup.class);
    target.rbIsHttps = Utils.findRequiredViewAsType(source, R.id.rb_ishttps, "field 'rbIsHttps'", CheckBox.class);
    target.rbIsDebugMode = Utils.findRequiredViewAsType(source, R.id.rb_isDebugMode, "field 'rbIsDebugMode'", CheckBox.class);
    target.mRbIsDebugRnMode = Utils.findRequiredViewAsType(source, R.id.rb_isDebugRnMode, "field 'mRbIsDebugRnMode'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_restart, "method 'commitAndRestart'");
    btnRestart = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in the same burst, so a quick
    // double tap calls commitAndRestart once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitAndRestart();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SysDetailFragment target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysDetailText = null;
    target.rgEnv = null;
    target.rbIsHttps = null;
    target.rbIsDebugMode = null;
    target.mRbIsDebugRnMode = null;

    btnRestart.setOnClickListener(null);
    btnRestart = null;
  }
}
