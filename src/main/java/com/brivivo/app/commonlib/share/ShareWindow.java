/*
 * Shows a bottom popup with a four-item grid of share targets and a cancel button, and dims the
 * host activity's window while it is open. The constructor inflates the layout, fills the grid
 * from paired title and icon arrays, and starts the dim animation. showShareboard() then displays
 * the popup, and dismiss() restores full brightness. Grid clicks go to the listener set through
 * setOnItemClickListener().
 */
package com.brivivo.app.commonlib.share;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.brivivo.app.commonlib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareWindow extends PopupWindow {
    private final static String ITEM_IMAGE = "ITEM_IMAGE";
    private final static String ITEM_NAME = "ITEM_NAME";

    private Activity mActivity;
    private GridView mShareBoardGrid;
    private Button mCancelBtn;
    private List<HashMap<String, Object>> mItemList;
    private SimpleAdapter mSimpleAdapter;
    private Window mWindow;

    public ShareWindow(Activity activity) {
        mActivity = activity;

        initView();
    }

    private void initView() {
        View shareBoard = LayoutInflater.from(mActivity).inflate(R.layout.layout_share_board, null);
        mShareBoardGrid = (GridView) shareBoard.findViewById(R.id.shareGridView);
        mCancelBtn = (Button) shareBoard.findViewById(R.id.btn_cancel);

        initShareAdapter();
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        mWindow = mActivity.getWindow();
        // Dimming from 1 to 0.5 starts here, at construction, rather than in showShareboard().
        setWindowBackgroundAlpha(1f, 0.5f);

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0x7f000000));
        setAnimationStyle(R.style.timepopwindow_anim_style);
        setContentView(shareBoard);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mShareBoardGrid.setOnItemClickListener(listener);
    }

    private void initShareAdapter() {
        mItemList = new ArrayList<>();
        // Titles and icons pair by index and must stay in the order of ShareHelper.mDisplaylist,
        // because the clicked position picks the platform there.
        int titleArr[] = new int[]{
                R.string.umeng_socialize_text_weixin_key,
                R.string.umeng_socialize_text_weixin_circle_key,
                R.string.umeng_socialize_text_qq_key,
                R.string.umeng_socialize_text_qq_zone_key,
        };

        int imageArr[] = new int[]{
                R.drawable.share_wechat,
                R.drawable.share_circle_of_friends,
                R.drawable.share_qq_friends,
                R.drawable.share_qq_space,
        };

        for (int i = 0; i < titleArr.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            // SimpleAdapter binds the Integer under ITEM_IMAGE to the ImageView as a drawable
            // resource id, and the String under ITEM_NAME as text.
            map.put(ITEM_IMAGE, imageArr[i]);
            map.put(ITEM_NAME, mActivity.getResources().getString(titleArr[i]));
            mItemList.add(map);
        }

        mSimpleAdapter = new SimpleAdapter(
                mActivity, mItemList, R.layout.item_share_board,
                new String[]{ITEM_IMAGE, ITEM_NAME},
                new int[]{R.id.iv_share_view, R.id.tv_share_name}
        );

        mShareBoardGrid.setAdapter(mSimpleAdapter);
    }

    public void showShareboard() {
        // Anchored to the decor view so the popup sits at the bottom of the whole activity window
        // with no offset.
        showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void dismiss() {
        // Returns early if no content view has been set yet.
        if (getContentView() == null) {
            return;
        }

        if (isShowing()) {
            // Calling super first makes isShowing() false, so when the dismiss listener calls back
            // into this method it returns at once and the alpha is restored only once.
            super.dismiss();
            setWindowBackgroundAlpha(0.5f, 1.0f);
        }
    }

    private void setWindowBackgroundAlpha(float fstart, float fend) {
        // Does nothing until mWindow is assigned in initView().
        if (mWindow != null) {
            ValueAnimator valueAnimator = new ValueAnimator();
            valueAnimator = ValueAnimator.ofFloat(fstart, fend);
            valueAnimator.addUpdateListener(
                    new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float currentAlpfla = (float) animation.getAnimatedValue();

                            // Each animation frame rewrites the window's alpha attribute; the full
                            // fade takes 300 ms.
                            WindowManager.LayoutParams params = mWindow.getAttributes();
                            params.alpha = currentAlpfla;
                            mWindow.setAttributes(params);
                        }
                    });
            valueAnimator.setDuration(300).start();
        }
    }
}
