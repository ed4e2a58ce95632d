/*
 * Draws a circular progress ring: a full background ring in one colour, then an arc covering
 * progress/max of the circle, painted with a sweep gradient built from the progress colour. The
 * constructor reads the styled attributes once and builds the gradient stops. setProgress and
 * clearProgress change the progress field through a ValueAnimator, and each frame requests a
 * redraw, so onDraw always paints from the latest field values. onDraw rereads the view's size on
 * every pass and rotates the canvas so angle zero points up. onMeasure falls back to a fixed size
 * when the parent does not fix it.
 */
package com.brivivo.app.commonlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

import com.brivivo.app.commonlib.R;

import java.math.BigDecimal;

/**
 * 圆环进度条
 */
public class RoundProgressView extends View {
    /**
     * Size in pixels that measure uses when the spec is not EXACTLY; under AT_MOST it is capped by
     * the offered size.
     */
    private static final int DEFAULT_MIN_WIDTH = 400;
    public static final int STROKE = 0;
    public static final int FILL = 1;

    private Paint paint = new Paint();
    private float currentAngle = 0f;
    private boolean isDeepToShallow = false; // true 由深向浅 ||  fasle 由浅向深

    private float roundWidth = 12;
    private int roundColor;
    private int roundProgressColor;
    private int max = 100;
    private float progress = 0;
    private int duration = 1000;
    private ValueAnimator progressAnimator;
    private boolean mRoundedCorners = true;
    private boolean roundLight = false; // 是否开启头尾发亮
    /**
     * The arc radius is this fraction of half the smaller side, so a 400 by 300 view gives radius
     * 150 and an arc radius of 135, leaving room for the stroke.
     */
    private static final float doughnutRadiusPercent = 0.9f;
    private static final float doughnutWidthPercent = 0.1f;                 //圆环宽度占总体直径百分比
    private static final int GREEN = 255;
    private static final int BLUE = 255;
    private static final int RED = 255;
    /**
     * Default stops, replaced in the constructor from roundProgressColor.
     */
    private int[] doughnutColors = new int[]{Color.argb(0, 255, 255, 255), Color.argb(255, 255, 255, 255), Color.argb(0, 255, 255, 255)};
    private static final int MAX_ALPHA = 255;
    private static final int MIN_ALPHA = 0;

    private float width, height, radius;

    public RoundProgressView(Context context) {
        this(context, null);
    }

    public RoundProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes that are absent fall back to the defaults given below; the array is recycled
        // once all reads are done.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        /**
         * 获取自定义属性和默认值
         */
        roundColor = t.getColor(R.styleable.RoundProgressBar_roundColor, Color.parseColor("#73B8FF"));
        roundProgressColor = t.getColor(R.styleable.RoundProgressBar_roundProgressColor, Color.parseColor("#FFFFFF"));
        roundWidth = t.getDimension(R.styleable.RoundProgressBar_roundWidth, 12);
        max = t.getInteger(R.styleable.RoundProgressBar_max, 100);
        mRoundedCorners = t.getBoolean(R.styleable.RoundProgressBar_roundedCorners, true);
        roundLight = t.getBoolean(R.styleable.RoundProgressBar_roundLight, false);
        isDeepToShallow = t.getBoolean(R.styleable.RoundProgressBar_deepToShallow, false);
        // Each instance builds its own stops from its own colour and direction.
        // With deepToShallow false the stops run transparent, opaque, transparent; with
        // true they run opaque, transparent, transparent.
        doughnutColors = new int[]{
                Color.argb(isDeepToShallow ? 255 : 0, Color.red(roundProgressColor), Color.green(roundProgressColor), Color.blue(roundProgressColor)),
                Color.argb(isDeepToShallow ? 0 : 255, Color.red(roundProgressColor), Color.green(roundProgressColor), Color.blue(roundProgressColor)),
                Color.argb(0, Color.red(roundProgressColor), Color.green(roundProgressColor), Color.blue(roundProgressColor))
        };
        t.recycle();

    }


    private void init() {
        thread.start();
    }

    /**
     * Divides and rounds to two decimals, half up: div(37, 100) is 0.37 and div(2, 3) is 0.67. A
     * v2 of zero makes BigDecimal throw ArithmeticException.
     */
    public static double div(double v1, double v2) {
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Read on every draw, so the ring follows the view's current size.
     */
    private void resetParams() {
        width = getWidth();
        height = getHeight();
        radius = Math.min(width, height) / 2;
    }

    /**
     * The reset clears the shader, mask filter and colour left by the previous ring, so each ring
     * starts from a plain paint with round caps.
     */
    private void initPaint() {
        paint.reset();
        paint.setAntiAlias(true); // 去锯齿
        paint.setStrokeCap(Paint.Cap.ROUND); // 圆头
    }

    @Override
    protected void onDraw(Canvas canvas) {
        resetParams();
        // Moves the origin to the centre and turns by -90 degrees, so drawArc's angle 0, normally
        // at three o'clock, lands at twelve o'clock and arcs grow clockwise from the top.
        canvas.translate(width / 2, height / 2);
        canvas.rotate(-90);
        if (currentAngle >= 360) {
            currentAngle -= 360;
        } else {
            currentAngle += 2;
        }
        float roundWidth = this.roundWidth;

        RectF oval = new RectF(
                -radius * doughnutRadiusPercent,
                -radius * doughnutRadiusPercent,
                radius * doughnutRadiusPercent,
                radius * doughnutRadiusPercent
        ); // 用于定义的圆弧的形状和大小的界限
        // 圆形颜色

        initPaint();
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(roundColor); // 设置圆环的颜色
        canvas.drawArc(oval, 0, 360, false, paint);  //画底部整圆环

        initPaint();
        RectF oval1 = new RectF(
                -radius * doughnutRadiusPercent,
                -radius * doughnutRadiusPercent,
                radius * doughnutRadiusPercent,
                radius * doughnutRadiusPercent
        ); // 用于定义的圆弧的形状和大小的界限
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE);
        // The stops sit at 0, progress/max and 1. Because the shader uses the rotated canvas, 0 is
        // at the top. With progress 25 of 100 the middle stop is at 0.25, exactly where the arc
        // ends, so with the default direction the arc fades in from transparent at the top to full
        // colour at its head.
        paint.setShader(new SweepGradient(0, 0, doughnutColors, new float[]{0f, (float) div(progress, max), 1f}));// 设置圆环的颜色

        if (roundLight) {
            BlurMaskFilter filter = new BlurMaskFilter(20, BlurMaskFilter.Blur.SOLID); // 边缘模糊
            // BlurMaskFilter is not applied under hardware acceleration, so the view switches to a
            // software layer before drawing the glow.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            paint.setMaskFilter(filter);
            // Within 5 of max, the arc starts at 10 degrees and sweeps 15 less. At 100 of 100 it
            // runs from 10 to 355 degrees, leaving a gap at the top between the two glowing ends.
            if (max - progress <= 5) {
                //接近终点时调整圆弧的起始角度和扫过角度
                canvas.drawArc(oval1, 10, 360 * ((float) progress / max) - 15, false, paint);  //根据进度画圆弧
            } else {
                canvas.drawArc(oval1, 0, 360 * ((float) progress / max), false, paint);  //根据进度画圆弧
            }

        } else {
            canvas.drawArc(oval1, 0, 360 * ((float) progress / max), false, paint);  //根据进度画圆弧
            // Reached once the animator's last frame sets progress to exactly max. This draws a
            // dot as wide as the stroke at the top, where the arc closes. Its alpha matches the
            // middle gradient stop, so the ring's end there shows that colour.
            if (progress == max) {
                initPaint();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.argb(isDeepToShallow ? 0 : 255, Color.red(roundProgressColor), Color.green(roundProgressColor), Color.blue(roundProgressColor)));// 设置圆环的颜色
                canvas.drawCircle(this.radius * doughnutRadiusPercent, 0, roundWidth / 2, paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measure(widthMeasureSpec), measure(heightMeasureSpec));
    }

    /**
     * EXACTLY 250 gives 250; AT_MOST 300 gives 300; AT_MOST 600 gives 400; UNSPECIFIED gives 400.
     */
    private int measure(int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = DEFAULT_MIN_WIDTH;
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * Loops without end, requesting a redraw about every 10 ms. postInvalidate may be called off
     * the UI thread. An interrupt only prints its stack trace, and the loop goes on.
     */
    private Thread thread = new Thread() {
        @Override
        public void run() {
            while (true) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                postInvalidate();
            }
        }
    };

    /**
     * Only setProgress calls made afterwards use this value; an animation that is already running
     * keeps its own duration.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setProgress(int progress) {
        // Starts from the current, possibly mid-animation, progress and moves linearly to the new
        // value. Going from 20 to 80 over 1000 ms, progress is 50 at 500 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progress, progress);
        valueAnimator.setDuration(duration);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame stores the value and schedules a redraw; onDraw reads progress from
                // this field.
                RoundProgressView.this.progress = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        // Kept so clearProgress can cancel it.
        progressAnimator = valueAnimator;
        valueAnimator.start();
    }

    public void clearProgress() {
        if (progressAnimator != null) {
            // Cancelled first, so a running progress animation cannot overwrite the zero set
            // below.
            progressAnimator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(progress, 0);
        // With zero duration, the value is set to 0 at once when the animator's update fires.
        valueAnimator.setDuration(0);
        valueAnimator.setInterpolator(new Interpolator() {
            @Override
            public float getInterpolation(float input) {
                return input;
            }
        });
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        valueAnimator.start();
    }
}
