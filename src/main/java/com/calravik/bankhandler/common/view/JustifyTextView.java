package com.calravik.bankhandler.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 两端对齐的TextView：除段落最后一行外，每行把剩余宽度平均分到字符之间；
 * 段落最后一行按原有的对齐方式画。
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JustifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        String text = getText().toString();
        int viewWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int left = getCompoundPaddingLeft();
        int top = getTotalPaddingTop();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);
            String line = text.substring(lineStart, lineEnd);
            float baseline = top + layout.getLineBaseline(i);
            boolean paragraphEnd = i == lineCount - 1 || line.endsWith("\n");
            if (line.endsWith("\n")) {
                line = line.substring(0, line.length() - 1);
            }
            if (paragraphEnd || line.length() < 2) {
                canvas.drawText(line, left + layout.getLineLeft(i), baseline, paint);
            } else {
                float lineWidth = paint.measureText(line);
                float gap = (viewWidth - lineWidth) / (line.codePointCount(0, line.length()) - 1);
                float x = left;
                for (int j = 0, n; j < line.length(); j += n) {
                    n = Character.charCount(line.codePointAt(j));
                    String c = line.substring(j, j + n);
                    canvas.drawText(c, x, baseline, paint);
                    x += paint.measureText(c) + gap;
                }
            }
        }
    }
}
