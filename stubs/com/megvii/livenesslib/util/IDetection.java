// Stand-in for the Megvii liveness demo library (not served): the action prompts, built in code over the root view.
package com.megvii.livenesslib.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.livenessdetection.Detector;

import java.util.List;

/**
 * Two prompt views take turns: changeType writes the next action into the hidden one and shows it.
 */
public class IDetection {
    public List<Detector.DetectionType> mDetectionSteps;
    public int mCurShowIndex = -1;
    public View[] mAnimViews;

    private final Activity mActivity;
    private final View mRootView;
    private TextView mTooLargeView;

    public IDetection(Activity activity, View rootView) {
        mActivity = activity;
        mRootView = rootView;
    }

    public void viewsInit() {
        mAnimViews = new View[]{prompt(), prompt()};
        mTooLargeView = prompt();
        mTooLargeView.setText("请离远一点");
        if (mRootView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) mRootView;
            for (View v : mAnimViews) {
                root.addView(v, bottomParams());
            }
            root.addView(mTooLargeView, bottomParams());
        }
    }

    /** Nothing to load ahead: the prompts are text. */
    public void animationInit() {
    }

    public void changeType(Detector.DetectionType type, long timeout) {
        mCurShowIndex = mCurShowIndex == 0 ? 1 : 0;
        TextView shown = (TextView) mAnimViews[mCurShowIndex];
        shown.setText(promptOf(type));
        shown.setVisibility(View.VISIBLE);
        mAnimViews[1 - mCurShowIndex].setVisibility(View.GONE);
    }

    public void checkFaceTooLarge(boolean tooLarge) {
        mTooLargeView.setVisibility(tooLarge ? View.VISIBLE : View.GONE);
    }

    public void onDestroy() {
        if (mRootView instanceof ViewGroup && mAnimViews != null) {
            for (View v : mAnimViews) {
                ((ViewGroup) mRootView).removeView(v);
            }
            ((ViewGroup) mRootView).removeView(mTooLargeView);
        }
    }

    private TextView prompt() {
        TextView tv = new TextView(mActivity);
        tv.setTextColor(Color.BLACK);
        tv.setTextSize(20);
        tv.setGravity(Gravity.CENTER);
        tv.setVisibility(View.GONE);
        return tv;
    }

    private static RelativeLayout.LayoutParams bottomParams() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = 200;
        return params;
    }

    private static String promptOf(Detector.DetectionType type) {
        switch (type) {
            case BLINK:
                return "请眨眼";
            case MOUTH:
                return "请张嘴";
            case POS_PITCH:
                return "请缓慢点头";
            case POS_YAW:
                return "请左右摇头";
            default:
                return "";
        }
    }
}
