package com.calravik.bankhandler.common.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 按内容全部展开高度的GridView，可放在ListView头部或列表项中。与commonlib的同名控件是同一个东西。
 */
public class SimpleGridView extends com.brivivo.app.commonlib.view.imagechoose.SimpleGridView {
    public SimpleGridView(Context context) {
        super(context);
    }

    public SimpleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
