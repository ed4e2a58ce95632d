/*
 * Fills the activity's view fields by finding each id under a root view with the required type,
 * and sets them back to null on unbind.
 */
package com.calravik.bankhandler.common.livedetect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.TitleBar;
import com.megvii.livenesslib.FaceMask;
import com.megvii.livenesslib.view.AutoRatioImageview;
import com.megvii.livenesslib.view.CircleProgressBar;

/**
 * Keeps the bound activity only until unbind, which sets it to null.
 */
public class CommonLiveDetectActivity_ViewBinding implements Unbinder {
  private CommonLiveDetectActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after setContentView has installed
   * the layout, or the lookups fail.
   */
  @UiThread
  public CommonLiveDetectActivity_ViewBinding(CommonLiveDetectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonLiveDetectActivity_ViewBinding(CommonLiveDetectActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException if the id is missing or the view has
    // a different type; the field-name strings only label that message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mLlBaseLoading = Utils.findRequiredViewAsType(source, R.id.base_load_view, "field 'mLlBaseLoading'", BaseLoadingView.class);
    target.mLiveTextureView = Utils.findRequiredViewAsType(source, R.id.live_texture_view, "field 'mLiveTextureView'", TextureView.class);
    target.mLiveFaceMask = Utils.findRequiredViewAsType(source, R.id.live_face_mask, "field 'mLiveFaceMask'", FaceMask.class);
    target.mLiveLayoutHeadMask = Utils.findRequiredViewAsType(source, R.id.live_layout_head_mask, "field 'mLiveLayoutHeadMask'", AutoRatioImageview.class);
    target.mLivenessLayoutPromptText = Utils.findRequiredViewAsType(source, R.id.liveness_layout_promptText, "field 'mLivenessLayoutPromptText'", TextView.class);
    target.mLivenessLayoutBottomTipsHead = Utils.findRequiredViewAsType(source, R.id.liveness_layout_bottom_tips_head, "field 'mLivenessLayoutBottomTipsHead'", LinearLayout.class);
    target.mDetectionStepTimeoutGarden = Utils.findRequiredViewAsType(source, R.id.detection_step_timeout_garden, "field 'mDetectionStepTimeoutGarden'", TextView.class);
    target.mDetectionStepTimeoutProgressBar = Utils.findRequiredViewAsType(source, R.id.detection_step_timeout_progressBar, "field 'mDetectionStepTimeoutProgressBar'", CircleProgressBar.class);
    target.mDetectionStepTimeoutRel = Utils.findRequiredViewAsType(source, R.id.detection_step_timeoutRel, "field 'mDetectionStepTimeoutRel'", RelativeLayout.class);
    target.mLiveRootView = Utils.findRequiredViewAsType(source, R.id.live_root_view, "field 'mLiveRootView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonLiveDetectActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views.
    target.mTitleBar = null;
    target.mLlBaseLoading = null;
    target.mLiveTextureView = null;
    target.mLiveFaceMask = null;
    target.mLiveLayoutHeadMask = null;
    target.mLivenessLayoutPromptText = null;
    target.mLivenessLayoutBottomTipsHead = null;
    target.mDetectionStepTimeoutGarden = null;
    target.mDetectionStepTimeoutProgressBar = null;
    target.mDetectionStepTimeoutRel = null;
    target.mLiveRootView = null;
  }
}
