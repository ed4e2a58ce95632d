/*
 * TextView that, after the normal measure, replaces its height with the layout's line count times
 * the font's ascent-to-descent height, plus the compound paddings and one line-spacing extra.
 */
package com.brivivo.app.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @Description: 功能描述 获得内容的精确高度的textview
 */
public class MeasureHeightTextView extends TextView {
    private Context context;
    public MeasureHeightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Until a layout exists, the height from TextView's own measure is kept.
        if (getLayout()!=null){
            // Example: 3 lines with ascent -40 and descent 10 give 150, and adding paddings of 8
            // and 8 and an extra of 4 gives a height of 170.
            int height = (int) Math.ceil(getMaxLineHeight(getText().toString())) + getCompoundPaddingTop() +(int) getLineSpacingExtra() +getCompoundPaddingBottom();//处理换行时越界
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }
    private float getMaxLineHeight(String content) {
        float width = context.getResources().getDisplayMetrics().widthPixels;     //屏幕宽度
        // The parent must be a LinearLayout, because any other parent makes this cast throw.
        width = width-((LinearLayout)getParent()).getPaddingLeft() -((LinearLayout)getParent()).getPaddingRight();   //减去父布局的左右内边距
        String text = content;
        float textLength = getPaint().measureText(text);    //文字总长度
        // Counts lines from the text layout, which wraps at the view's own width and at explicit
        // line breaks.
        int i = getLayout().getLineCount();//根据行宽 可以得到几行
        // Font height from ascent to descent, without leading or line spacing.
        float textHeight = getPaint().getFontMetrics().descent - getPaint().getFontMetrics().ascent;//行高
        return i * textHeight;
    }
}
