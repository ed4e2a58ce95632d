/*
 * Binds CustomBuildFragment's edit text and confirmation text view, and routes clicks on
 * btn_confirm and btn_restart to its single onClick through debouncing listeners. unbind clears
 * the fields and removes both listeners.
 */
package com.calravik.bankhandler.sysinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CustomBuildFragment_ViewBinding implements Unbinder {
  private CustomBuildFragment target;

  /**
   * Both button views are kept so unbind can detach their listeners.
   */
  private View btnConfirmView;

  private View btnRestartView;

  @UiThread
  public CustomBuildFragment_ViewBinding(final CustomBuildFragment target, View source) {
    this.target = target;

    View view;
    // Both views are required, so binding fails at once if the layout lacks either id.
    target.sysDetailText = Utils.findRequiredViewAsType(source, R.id.sys_detail_text, "field 'sysDetailText'", EditText.class);
    target.txtConfirm = Utils.findRequiredViewAsType(source, R.id.txt_confirm, "field 'txtConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_restart, "method 'onClick'");
    btnRestartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomBuildFragment target = this.target;
    // The target is set to null on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sysDetailText = null;
    target.txtConfirm = null;

    // The listeners hold the fragment, so they are removed before the view references are dropped.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnRestartView.setOnClickListener(null);
    btnRestartView = null;
  }
}
