/*
 * A LinearLayout that measures its children as usual, then reports a taller height so that its
 * parent reserves extra space below the content. A flag sets how much extra is added.
 */
package com.brivivo.app.commonlib.view.baseloading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SizeChangeLinearLayout extends LinearLayout {

    @SuppressWarnings("FieldCanBeLocal")
    private boolean isNeedRelayout = true;

    public SizeChangeLinearLayout(Context context) {
        super(context);
    }

    public SizeChangeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public SizeChangeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stretch the measured height: doubled when relayout is needed, otherwise one and a half times
        setMeasuredDimension(getMeasuredWidth(), isNeedRelayout ? getMeasuredHeight() * 2 : getMeasuredHeight() + getMeasuredHeight() / 2);
    }

    public boolean isNeedRelayout() {
        return isNeedRelayout;
    }

    /**
     * This only stores the flag, and nothing here requests a new layout. The change shows at the
     * next measure pass. For a measured height of 101, true gives 202 and false gives 101 + 50 =
     * 151, because the half uses integer division.
     */
    public void setNeedRelayout(boolean needRelayout) {
        isNeedRelayout = needRelayout;
    }
}
