/*
 * Draws the scanner overlay: a translucent mask outside a square frame, a thin border, white
 * corner brackets, a gradient laser line sweeping downward, and optional title text under the
 * frame. The frame is 260dp square, centred horizontally and placed a third of the leftover height
 * from the top. It is recomputed on size change and in setupViewFinder, and the scanner reads it
 * through getFramingRect. A repeating ValueAnimator moves the laser and invalidates only the strip
 * it left and entered. The IViewFinder styling setters do nothing, so the constants here fix the
 * appearance.
 */
package com.calravik.bankhandler.react.view.barcode;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.barcodescanner.core.IViewFinder;
import com.brivivo.app.commonlib.util.DensityUtils;

public class RNViewFinderView extends View implements IViewFinder {
    private String title;
    private final Paint borderPaint;
    private final Paint cornerPaint;
    private final Paint maskPaint;
    private final TextPaint textPaint;
    private final Drawable laserDrawable;
    /**
     * Updated in place by the no-argument drawText and returned by reference from getFramingRect,
     * so callers see later changes.
     */
    private final Rect framingRect;
    /**
     * Reused scratch rectangle holding the union of the laser's old and new bounds, so each frame
     * allocates nothing.
     */
    private final Rect dirtyRect;
    private final ValueAnimator scanAnimator;

    /**
     * Side length in pixels of the square frame.
     */
    private final int mFrameSize;
    private final int borderStrokeWidth;
    private final int cornerLength;
    private final int cornerStrokeWidth;
    private final int laserHeight;
    private final int mTextTitleOffsetH;

    public RNViewFinderView(Context context) {
        super(context);

        framingRect = new Rect();
        dirtyRect = new Rect();

        mFrameSize = DensityUtils.dp2px(context, 260);
        borderStrokeWidth = DensityUtils.dp2px(context, 0.5f);
        cornerLength = DensityUtils.dp2px(context, 24);
        cornerStrokeWidth = DensityUtils.dp2px(context, 2);
        // The laser line is as thick as the corner strokes.
        laserHeight = cornerStrokeWidth;
        mTextTitleOffsetH = DensityUtils.dp2px(context, 35);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Alpha 153 of 255 makes the border 60% opaque white.
        borderPaint.setColor(Color.argb(153, 255, 255, 255));
        borderPaint.setStrokeWidth(borderStrokeWidth);

        int corlorWhite = Color.rgb(255, 255, 255);
        cornerPaint = new Paint();
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.STROKE);
        cornerPaint.setColor(corlorWhite);
        cornerPaint.setStrokeWidth(cornerStrokeWidth);

        maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // Alpha 102 of 255 makes the mask 40% opaque black.
        maskPaint.setColor(Color.argb(102, 0, 0, 0));

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.rgb(221, 221, 221));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DensityUtils.dp2px(context, 16));

        // Five symmetric stops fade from transparent at both ends, through white, to light blue in
        // the middle.
        int corlorStart = Color.argb(00, 0x23, 0x95, 0xFF);
        int corlorEnd = Color.rgb(0x56, 0xDE, 0xFF);
        laserDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{corlorStart, corlorWhite, corlorEnd, corlorWhite, corlorStart});

        // Progress runs linearly from 0.01 to 0.99 every 3 s and restarts forever, so the laser
        // never sits exactly on the frame's top or bottom edge.
        scanAnimator = ValueAnimator.ofFloat(0.01f, 0.99f).setDuration(3000);
        scanAnimator.setRepeatMode(ValueAnimator.RESTART);
        scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator anim) {
                final float progress = (float) anim.getAnimatedValue();
                final float top = framingRect.top;
                // Example: a frame top of 380 and height of 780 at progress 0.5 give an offset of
                // 380 + 390 = 770, so the laser spans 770 to 770 + laserHeight.
                final int offset = (int) (top + progress * framingRect.height());
                // Invalidating the union of the previous and new bounds erases the old line and
                // paints the new one without redrawing the whole overlay.
                dirtyRect.set(laserDrawable.getBounds());
                laserDrawable.setBounds(framingRect.left, offset, framingRect.right, offset + laserHeight);
                dirtyRect.union(laserDrawable.getBounds());
                invalidate(dirtyRect);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: the mask goes first, the corners are painted over the border, and the
        // laser and text are drawn on top.
        drawMask(canvas);
        canvas.drawRect(framingRect, borderPaint);
        drawCorners(canvas);
        laserDrawable.draw(canvas);
        drawText(canvas);
    }

    /**
     * 绘制背景遮罩
     */
    private void drawMask(Canvas canvas) {
        final int left = framingRect.left;
        final int right = framingRect.right;
        final int top = framingRect.top;
        final int bottom = framingRect.bottom;
        final int width = getWidth();
        final int height = getHeight();
        // Integer division, so a 1px border gives an offset of 0. The four mask rectangles (top
        // band, left and right sides, bottom band) meet at the border's outer edge without
        // overlapping.
        int rectOffset = borderStrokeWidth / 2;

        canvas.drawRect(0, 0, width, top - rectOffset, maskPaint);
        canvas.drawRect(0, top - rectOffset, left - rectOffset, bottom + rectOffset, maskPaint);
        canvas.drawRect(right + rectOffset, top - rectOffset, width, bottom + rectOffset, maskPaint);
        canvas.drawRect(0, bottom + rectOffset, width, height, maskPaint);
    }

    /**
     * 绘制扫描框四角
     */
    private void drawCorners(Canvas canvas) {
        final int left = framingRect.left;
        final int right = framingRect.right;
        final int top = framingRect.top;
        final int bottom = framingRect.bottom;
        int rectOffset = borderStrokeWidth / 2;
        // Shifts each bracket inward by half its stroke so the bracket's outer edge lines up with
        // the border's outer edge. Example: with a corner stroke of 6px and a border of 2px,
        // rectOffset is 1 and cornerOffset is 2. The top line is centred at top+2 and spans top-1
        // to top+5, matching the border's top-1.
        int cornerOffset = cornerStrokeWidth / 2 - rectOffset;
        int cornerLength = this.cornerLength;

        //top-left
        canvas.drawLine(left - rectOffset, top + cornerOffset, left - rectOffset + cornerLength, top + cornerOffset, cornerPaint);
        canvas.drawLine(left + cornerOffset, top - rectOffset, left + cornerOffset, top - rectOffset + cornerLength, cornerPaint);

        //top-right
        canvas.drawLine(right + rectOffset, top + cornerOffset, right + rectOffset - cornerLength, top + cornerOffset, cornerPaint);
        canvas.drawLine(right - cornerOffset, top - rectOffset, right - cornerOffset, top - rectOffset + cornerLength, cornerPaint);

        //bottom-left
        canvas.drawLine(left - rectOffset, bottom - cornerOffset, left - rectOffset + cornerLength, bottom - cornerOffset, cornerPaint);
        canvas.drawLine(left + cornerOffset, bottom + rectOffset, left + cornerOffset, bottom + rectOffset - cornerLength, cornerPaint);
        //bottom-right
        canvas.drawLine(right + rectOffset, bottom - cornerOffset, right + rectOffset - cornerLength, bottom - cornerOffset, cornerPaint);
        canvas.drawLine(right - cornerOffset, bottom + rectOffset, right - cornerOffset, bottom + rectOffset - cornerLength, cornerPaint);
    }

    private void drawText(Canvas canvas) {
        if (title != null) {
            // The baseline sits 35dp below the frame bottom. textPaint's CENTER alignment centres
            // the text on the frame's x.
            canvas.drawText(title, framingRect.centerX(), framingRect.bottom + mTextTitleOffsetH, textPaint);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setupViewFinder() {
        // Recomputes the frame for the current size, then requests a full redraw.
        drawText();
        invalidate();
    }

    @Override
    public Rect getFramingRect() {
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawText();
    }

    /**
     * Despite its name, this computes the frame position and draws nothing. Example: a 1080x1920
     * view with a 780px frame gives left 150 and top (1920 - 780) / 3 = 380. If the view is
     * smaller than the frame, left and top go negative.
     */
    private void drawText() {
        final int left = (getWidth() - mFrameSize) / 2;
        final int top = (getHeight() - mFrameSize) / 3;
        framingRect.set(left, top, left + mFrameSize, top + mFrameSize);
    }

    public void startScan() {
        // The guard keeps a running sweep from restarting at the top. startScan is reached both
        // from the scanner view and from attach.
        if (!scanAnimator.isRunning()) {
            scanAnimator.start();
        }
    }

    public void stopScan() {
        if (scanAnimator.isRunning()) {
            scanAnimator.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startScan();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The animator is cancelled before detaching, so no more invalidations are issued for a
        // detached view.
        stopScan();
        super.onDetachedFromWindow();
    }

    /**
     * This and the following IViewFinder setters have empty bodies. Appearance changes must be
     * made in the constructor constants.
     */
    @Override
    public void setLaserColor(int laserColor) {
    }

    @Override
    public void setLaserEnabled(boolean isLaserEnabled) {
    }

    @Override
    public void setBorderColor(int borderColor) {
    }

    @Override
    public void setBorderStrokeWidth(int borderStrokeWidth) {
    }

    @Override
    public void setBorderLineLength(int borderLineLength) {
    }

    @Override
    public void setBorderCornerRadius(int borderAngleRadius) {
    }

    @Override
    public void setMaskColor(int maskColor) {
    }

    @Override
    public void setBorderAlpha(float alpha) {
    }

    @Override
    public void setBorderCornerRounded(boolean isBorderCornersRounded) {
    }

    @Override
    public void setViewFinderOffset(int offset) {
    }

    @Override
    public void setSquareViewFinder(boolean isSquareViewFinder) {
    }
}
