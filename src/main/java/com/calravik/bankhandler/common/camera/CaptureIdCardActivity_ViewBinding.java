/*
 * Connects a CaptureIdCardActivity to its layout. The constructor finds each required view by id,
 * writes it into the activity's fields and attaches debounced click listeners that forward to
 * onClick, onDelImg or onComplete. unbind clears the fields and detaches the listeners. Views that
 * carry a listener are also kept in this binding's own fields, which is the only place the
 * complete and cancel views are held. The binding must be built after the activity's layout is set
 * and unbound exactly once.
 */
package com.calravik.bankhandler.common.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CaptureIdCardActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; null means the bindings are already cleared.
   */
  private CaptureIdCardActivity target;

  private View btnCaptureView;
  private View ivPosiDelView;
  private View ivNagiDelView;
  private View ivVehicleDelView;
  private View ivLightView;
  private View tvCompleteView;
  private View tvCancelView;

  @UiThread
  public CaptureIdCardActivity_ViewBinding(CaptureIdCardActivity target) {
    // Searches from the window's decor view, so a lookup made before the content view is set fails
    // with an exception at the first missing id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureIdCardActivity_ViewBinding(final CaptureIdCardActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order and each throws on a missing or wrongly typed view, so a failure
    // partway through leaves the earlier fields assigned.
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.sv_preview, "field 'surfaceView'", SurfaceView.class);
    target.ivCutView = Utils.findRequiredViewAsType(source, R.id.iv_cut_view, "field 'ivCutView'", ImageView.class);
    target.tvCapHint = Utils.findRequiredViewAsType(source, R.id.tv_cap_hint, "field 'tvCapHint'", TextView.class);
    target.ivPositive = Utils.findRequiredViewAsType(source, R.id.iv_positive, "field 'ivPositive'", ImageView.class);
    target.rlPositive = Utils.findRequiredViewAsType(source, R.id.rl_positive, "field 'rlPositive'", RelativeLayout.class);
    target.ivNegative = Utils.findRequiredViewAsType(source, R.id.iv_negative, "field 'ivNegative'", ImageView.class);
    target.rlNegtive = Utils.findRequiredViewAsType(source, R.id.rl_negtive, "field 'rlNegtive'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onClick'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", Button.class);
    btnCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The three delete icons, for the positive, negative and vehicle images, all share onDelImg,
    // which gets the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.iv_posi_del, "field 'ivPosiDel' and method 'onDelImg'");
    target.ivPosiDel = Utils.castView(view, R.id.iv_posi_del, "field 'ivPosiDel'", ImageView.class);
    ivPosiDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDelImg(clickedView);
      }
    });
    target.flPositive = Utils.findRequiredViewAsType(source, R.id.fl_positive, "field 'flPositive'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_nagi_del, "field 'ivNagiDel' and method 'onDelImg'");
    target.ivNagiDel = Utils.castView(view, R.id.iv_nagi_del, "field 'ivNagiDel'", ImageView.class);
    ivNagiDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDelImg(clickedView);
      }
    });
    target.ivVehicle = Utils.findRequiredViewAsType(source, R.id.iv_vehicle, "field 'ivVehicle'", ImageView.class);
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
    // Bound as a plain View without a cast, so any view type at this id is accepted.
    target.viewIdcard = Utils.findRequiredView(source, R.id.view_idcard, "field 'viewIdcard'");
    view = Utils.findRequiredView(source, R.id.tv_complete, "method 'onComplete' and method 'onClick'");
    tvCompleteView = view;
    // onComplete runs before onClick on every debounced click, and both handlers see the same
    // view; changing this order changes which handler acts first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onComplete(clickedView);
        target.onClick(clickedView);
      }
    });
    // Cancel goes through the same two handlers in the same order as complete, so each handler
    // must check the clicked view to tell the two apart.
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
    CaptureIdCardActivity target = this.target;
    // Guards against a second unbind, which would otherwise fail on the view fields nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.ivCutView = null;
    target.tvCapHint = null;
    target.ivPositive = null;
    target.rlPositive = null;
    target.ivNegative = null;
    target.rlNegtive = null;
    target.btnCapture = null;
    target.ivPosiDel = null;
    target.flPositive = null;
    target.ivNagiDel = null;
    target.ivVehicle = null;
    target.ivVehicleDel = null;
    target.rlVehicle = null;
    target.ivLight = null;
    target.viewIdcard = null;

    // The listeners hold the activity through their captured target, so they are removed before
    // the references are dropped.
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    ivPosiDelView.setOnClickListener(null);
    ivPosiDelView = null;
    ivNagiDelView.setOnClickListener(null);
    ivNagiDelView = null;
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
