/*
 * Shows a share panel that puts icon-and-label items in a grid, inside one of two layouts: a
 * bottom sheet with a cancel button, or a bubble placed above or below an anchor's screen position
 * with an arrow pointing at it. A caller builds it with a type, fills the grid with initDatas,
 * attaches an item listener, sets the title, and then calls the show method that matches that
 * type. Each show fades the host activity's window alpha from 1 to 0.5 over 300 ms, and dismiss()
 * runs the same fade back to 1.
 */
package com.calravik.bankhandler.common.view.share;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.brivivo.app.commonlib.util.DensityUtils;
import com.calravik.bankhandler.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享面板
 */

public class SharePopupWindow extends PopupWindow {
    /**
     * Layout selectors for the constructor; any value other than BOTTOM_TYPE picks the aligned
     * bubble layout.
     */
    public static final int BOTTOM_TYPE = 0;
    public static final int ALIEN_VIEW_TYPE = 1;

    /**
     * Map keys that SimpleAdapter binds to the grid item's image view and label view, in that
     * order.
     */
    private static final String ITEM_IMAGE = "ITEM_IMAGE";
    private static final String ITEM_NAME = "ITEM_NAME";

    private Activity mActivity;
    private GridView mGridView;
    private ImageView mShareUpArrow;
    private ImageView mShareDownArrow;
    private TextView mTitleLabel;
    private int mViewType;
    /**
     * The activity window whose alpha attribute is animated while the panel is visible.
     */
    private Window mWindow;

    /**
     * The activity window fades from full to half opacity when the panel is shown. The fade is
     * reversed in dismiss().
     */
    public SharePopupWindow(Activity context, int type) {
        mActivity = context;
        mViewType = type;
        View menuView = null;
        // Only the bottom layout has a cancel button, and only the aligned layout has the arrow
        // views, so the arrow fields stay null for BOTTOM_TYPE.
        if (mViewType == BOTTOM_TYPE) {
            menuView = LayoutInflater.from(mActivity).inflate(R.layout.popup_share_bottom, null);
            Button cancelBtn = (Button) menuView.findViewById(R.id.btn_cancel);
            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            menuView = LayoutInflater.from(mActivity).inflate(R.layout.popup_share_align_view, null);
            mShareUpArrow = (ImageView) menuView.findViewById(R.id.arrow_up_iv);
            mShareDownArrow = (ImageView) menuView.findViewById(R.id.arrow_down_iv);
        }
        mWindow = mActivity.getWindow();
        mGridView = (GridView) menuView.findViewById(R.id.share_grid_view);
        mTitleLabel = (TextView) menuView.findViewById(R.id.pop_title_label);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Calls the overridden dismiss(), whose isShowing() guard keeps the fade-back from running
        // a second time once the popup is already gone.
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                dismiss();
            }
        });

        // Fully transparent, so only the inflated layout's own background is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // The default animation style; showAlignView replaces it at show time depending on which
        // side of the anchor the bubble goes.
        if (mViewType == BOTTOM_TYPE) {
            this.setAnimationStyle(R.style.timepopwindow_anim_style);
        } else {
            this.setAnimationStyle(R.style.common_popwindow_right_up_anim_style);
        }
        this.setContentView(menuView);
    }

    /**
     * A null or empty title hides the label entirely instead of showing a blank line.
     */
    public void setPopupTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTitleLabel.setVisibility(View.GONE);
        } else {
            mTitleLabel.setVisibility(View.VISIBLE);
            mTitleLabel.setText(title);
        }
    }

    /**
     * Anchored to the decor view with BOTTOM gravity; with MATCH_PARENT width, the sheet spans the
     * full screen width.
     */
    public void showOnBottom() {
        setWindowBackgroundAlpha(1.0f, 0.5f);
        super.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Must only follow construction with ALIEN_VIEW_TYPE, because it uses the arrow views. y is
     * the anchor's top on screen. When true, the bubble sits above the anchor: with y=1200, a 15
     * px margin and a measured height of 400, its top is 1200-15-400=785. When false, it sits
     * below: y=300 with an anchor height of 100 gives 300+15+100=415.
     */
    public void showAlignView(int y, int anchorViewHeight, boolean isUpRigthAlign) {
        mShareDownArrow.setVisibility(isUpRigthAlign ? View.VISIBLE : View.GONE);
        mShareUpArrow.setVisibility(!isUpRigthAlign ? View.VISIBLE : View.GONE);
        // The height was set to WRAP_CONTENT, which is negative, so this runs. measure(0,0) passes
        // UNSPECIFIED specs, giving the content's natural height for the upward offset.
        if (getHeight() <= 0) {
            getContentView().measure(0, 0);
        }
        int margin = DensityUtils.dp2px(mActivity, 5.0f);
        setWindowBackgroundAlpha(1.0f, 0.5f);
        if (isUpRigthAlign) {
            this.setAnimationStyle(R.style.common_popwindow_right_up_anim_style);
            super.showAtLocation(mActivity.getWindow().getDecorView(), 0, 0, y - margin - getContentView().getMeasuredHeight());
        } else {
            this.setAnimationStyle(R.style.common_popwindow_right_down_anim_style);
            super.showAtLocation(mActivity.getWindow().getDecorView(), 0, 0, y + margin + anchorViewHeight);
        }
    }

    /**
     * The length of nameIds sets the item count, so imgIds needs at least as many entries. Null or
     * empty names return early and leave the grid with no adapter.
     */
    public void initDatas(int[] imgIds, int[] nameIds) {
        if (nameIds == null || nameIds.length == 0) {
            return;
        }
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < nameIds.length; i++) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put(ITEM_IMAGE, imgIds[i]);
            item.put(ITEM_NAME, mActivity.getResources().getString(nameIds[i]));
            data.add(item);
        }
        SimpleAdapter sim_adpater = new SimpleAdapter(mActivity, data, R.layout.popup_share_grid_item, new String[]{ITEM_IMAGE, ITEM_NAME},
                new int[]{R.id.share_iv, R.id.share_label});
        mGridView.setAdapter(sim_adpater);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mGridView.setOnItemClickListener(listener);
    }

    /**
     * Returns early when no content view is set. The fade back to full opacity runs only if the
     * popup was actually showing.
     */
    @Override
    public void dismiss() {
        if (getContentView() == null) {
            return;
        }
        if (isShowing()) {
            super.dismiss();
            setWindowBackgroundAlpha(0.5f, 1.0f);
        }
    }

    /**
     * Each animation frame writes the current value into the window's layout params. A null window
     * skips the animation entirely.
     */
    private void setWindowBackgroundAlpha(float from, float to) {
        if (mWindow != null) {
            ValueAnimator anim = ValueAnimator.ofFloat(from, to);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    WindowManager.LayoutParams params = mWindow.getAttributes();
                    params.alpha = value;
                    mWindow.setAttributes(params);
                }
            });
            anim.setDuration(300).start();
        }
    }
}
