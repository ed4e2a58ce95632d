/*
 * Replacement span that draws its text at a fixed sp size and centres it vertically in the line,
 * whatever the size of the surrounding text. getSize and draw each build a copy of the line's
 * paint at that size, so the measured width matches the drawn text.
 */
package com.brivivo.app.commonlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;
import android.util.TypedValue;

public class CustomVerticalCenterSpan extends ReplacementSpan {

    private int fontSizeSp;
    private Context mContext;

    public CustomVerticalCenterSpan(int fontSizeSp, Context context) {
        super();
        this.fontSizeSp = fontSizeSp;
        mContext = context;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Leaves fm untouched, so the line height stays that of the surrounding text.
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        return (int) (textPaint.measureText(charSequence.toString()));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CharSequence charSequence = text.subSequence(start, end);
        TextPaint textPaint = getCustomTextPaint(paint);
        // The text box runs from y + ascent to y + descent, and transY moves the baseline by the
        // gap between that box's centre and the line centre (top + bottom) / 2. Example: top 0,
        // bottom 60, y 45, ascent -30 and descent 8 give centres 34 and 30, so the text is drawn
        // at 41.
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        //计算y坐标
        int transY = y - ((metrics.descent + y + y + metrics.ascent) / 2 - (bottom + top) / 2);
        canvas.drawText(charSequence.toString(), x, transY, textPaint);
    }

    /**
     * 根据常规画笔获取自定义的文本画笔
     *
     * @param oldPaint Paint
     * @return TextPaint
     */
    private TextPaint getCustomTextPaint(Paint oldPaint) {
        TextPaint textPaint = new TextPaint(oldPaint);
        // Converts sp to pixels through the display metrics, so the size follows the user's font
        // scale.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, fontSizeSp, mContext.getResources().getDisplayMetrics()));
        return textPaint;
    }
}
