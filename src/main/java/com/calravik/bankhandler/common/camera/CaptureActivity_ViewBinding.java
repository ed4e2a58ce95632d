/*
 * Connects a CaptureActivity to its layout. The constructor finds each required view by id, writes
 * it into the activity's fields and attaches click listeners that forward to the activity's
 * handlers. unbind reverses all of that. The binding keeps its own reference to every view that
 * got a listener, so unbind can detach those listeners later, even for views the activity has no
 * field for. Construction must come after the activity's layout is set, and unbind may run only
 * once per binding.
 */
package com.calravik.bankhandler.common.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CaptureActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private CaptureActivity target;

  private View btnCaptureView;
  private View ivLeftArrowView;
  private View ivRightArrowView;
  private View ivLightView;
  private View flCompleteView;
  private View tvCancelView;

  @UiThread
  public CaptureActivity_ViewBinding(CaptureActivity target) {
    // Uses the window's decor view as the search root, so an id anywhere in the activity's content
    // can be found; a missing id throws instead of leaving a null field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaptureActivity_ViewBinding(final CaptureActivity target, View source) {
    this.target = target;

    View view;
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.sv_preview, "field 'surfaceView'", SurfaceView.class);
    view = Utils.findRequiredView(source, R.id.btn_capture, "field 'btnCapture' and method 'onClick'");
    target.btnCapture = Utils.castView(view, R.id.btn_capture, "field 'btnCapture'", Button.class);
    btnCaptureView = view;
    // The debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Both arrows route to onMoveGallery, which receives the clicked view and must tell left from
    // right by it.
    view = Utils.findRequiredView(source, R.id.iv_left_arrow, "field 'ivLeftArrow' and method 'onMoveGallery'");
    target.ivLeftArrow = Utils.castView(view, R.id.iv_left_arrow, "field 'ivLeftArrow'", ImageView.class);
    ivLeftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoveGallery(clickedView);
      }
    });
    target.gallery = Utils.findRequiredViewAsType(source, R.id.gallery, "field 'gallery'", Gallery.class);
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow' and method 'onMoveGallery'");
    target.ivRightArrow = Utils.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    ivRightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onMoveGallery(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light, "field 'ivLight' and method 'onClick'");
    target.ivLight = Utils.castView(view, R.id.iv_light, "field 'ivLight'", ImageView.class);
    ivLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    // The complete area and the cancel text have no activity field, only a listener, so this
    // binding holds the only reference used to detach it; both call onComplete.
    view = Utils.findRequiredView(source, R.id.fl_complete, "method 'onComplete'");
    flCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onComplete(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onComplete'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onComplete(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaptureActivity target = this.target;
    // A second unbind call fails here rather than dereferencing the view fields already nulled
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.btnCapture = null;
    target.ivLeftArrow = null;
    target.gallery = null;
    target.ivRightArrow = null;
    target.ivLight = null;
    target.tvCount = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it reachable after unbind.
    btnCaptureView.setOnClickListener(null);
    btnCaptureView = null;
    ivLeftArrowView.setOnClickListener(null);
    ivLeftArrowView = null;
    ivRightArrowView.setOnClickListener(null);
    ivRightArrowView = null;
    ivLightView.setOnClickListener(null);
    ivLightView = null;
    flCompleteView.setOnClickListener(null);
    flCompleteView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
