/*
 * Connects a Take4SVehiclePhotoActivity to its layout. The constructor resolves each required view
 * by id into the activity's fields and sets debounced click listeners that forward to onClick,
 * onDelImg or onComplete. unbind clears those fields and listeners. Views with listeners are also
 * kept here so unbind can reach them, including the complete and cancel views that the activity
 * has no field for. Build the binding after the layout is set, and unbind it only once.
 */
package com.calravik.bankhandler.common.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class Take4SVehiclePhotoActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null marks the binding as unbound.
   */
  private Take4SVehiclePhotoActivity target;

  private View btnCaptureView;
  private View ivVehicleDelView;
  private View ivLightView;
  private View tvCompleteView;
  private View tvCancelView;

  @UiThread
  public Take4SVehiclePhotoActivity_ViewBinding(Take4SVehiclePhotoActivity target) {
    // The decor view root lets lookups reach any id in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Take4SVehiclePhotoActivity_ViewBinding(final Take4SVehiclePhotoActivity target,
      View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.sv_preview, "field 'surfaceView'", SurfaceView.class);
    target.tvCapHint = Utils.findRequiredViewAsType(source, R.id.tv_cap_hint, "field 'tvCapHint'", TextView.class);
    target.tvCapSubHint = Utils.findRequiredViewAsType(source, R.id.tv_cap_sub_hint, "field 'tvCapSubHint'", TextView.class);
    // The capture button and the light icon both forward to onClick, which receives the clicked
    // view to tell which one was pressed.
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onClick'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", Button.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivVehicle = Utils.findRequiredViewAsType(source, R.id.iv_vehicle, "field 'ivVehicle'", ImageView.class);
    // A missing view or a view of the wrong type throws here, with the field description in the
    // message, instead of leaving the activity with a null reference.
    view = Utils.findRequiredView(source, R.id.iv_vehicle_del, "field 'ivVehicleDel' and method 'onDelImg'");
    target.ivVehicleDel = Utils.castView(view, R.id.iv_vehicle_del, "field 'ivVehicleDel'", ImageView.class);
    ivVehicleDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDelImg(clickedView);
      }
    });
    target.rlVehicle = Utils.findRequiredViewAsType(source, R.id.rl_vehicle, "field 'rlVehicle'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'onClick'");
    target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutHint = Utils.findRequiredViewAsType(source, R.id.layout_hint, "field 'layoutHint'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onComplete' and method 'onClick'");
    tvCompleteView = view;
    // Each click calls onComplete first and then onClick with the same view; the debounce drops a
    // repeat tap that arrives before this pair has been dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onComplete(clickedView);
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onComplete' and method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onComplete(clickedView);
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Take4SVehiclePhotoActivity target = this.target;
    // A repeated unbind fails here instead of reaching the view fields already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.tvCapHint = null;
    target.tvCapSubHint = null;
    target.btnCapture = null;
    target.ivVehicle = null;
    target.ivVehicleDel = null;
    target.rlVehicle = null;
    target.ivLight = null;
    target.layoutHint = null;

    // Detaching the listeners, which capture the activity, keeps the views from holding it after
    // unbind.
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    ivVehicleDelView.setOnClickListener(null);
    ivVehicleDelView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    tvCompleteView.setOnClickListener(null);
    tvCompleteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
