/*
 * Binds SysInfoFragment's list view through ButterKnife and turns each item click into
 * onListItemClick with the tapped position. unbind clears the field, removes the listener, and
 * throws if called a second time.
 */
package com.calravik.bankhandler.sysinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class SysInfoFragment_ViewBinding implements Unbinder {
  private SysInfoFragment target;

  /**
   * Held so that unbind can remove the item click listener after the fragment's field is cleared.
   */
  private View lvSysInfoView;

  @UiThread
  public SysInfoFragment_ViewBinding(final SysInfoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lv_sys_info, "field 'lvSysInfo' and method 'onListItemClick'");
    target.lvSysInfo = Utils.castView(view, R.id.lv_sys_info, "field 'lvSysInfo'", ListView.class);
    lvSysInfoView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position is passed on; the row view and the row id are dropped.
        target.onListItemClick(p2);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SysInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvSysInfo = null;

    ((AdapterView<?>) lvSysInfoView).setOnItemClickListener(null);
    lvSysInfoView = null;
  }
}
