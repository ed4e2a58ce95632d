package com.brivivo.app.recordvideo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The record button: a long press starts recording and grows the button, a ring shows the
 * recorded time against the maximum; lifting the finger or reaching the maximum ends it. A short
 * tap is reported as a click.
 */
public class RecordedButton extends View {

	private static final long LONG_PRESS_TIMEOUT = 500;

	private Paint mOuterPaint;
	private Paint mInnerPaint;
	private Paint mProgressPaint;
	private RectF mProgressRect = new RectF();
	private float mProgressWidth;

	private int mMax = 100;
	private float mProgress;
	private boolean mRecording;
	private boolean mOverReported;
	/**
	 * Set when the current touch already ended the recording (maximum reached or closeButton), so
	 * the lift of that touch reports nothing.
	 */
	private boolean mClosed;
	private boolean mPressed;

	private OnGestureListener mOnGestureListener;
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mLongPressRunnable = new Runnable() {
		public void run() {
			mRecording = true;
			invalidate();
			if (mOnGestureListener != null) {
				mOnGestureListener.onLongClick();
			}
		}
	};

	public RecordedButton(Context context) {
		super(context);
		init();
	}

	public RecordedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RecordedButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		float density = getResources().getDisplayMetrics().density;
		mProgressWidth = 5 * density;

		mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mOuterPaint.setColor(0x99DDDDDD);

		mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mInnerPaint.setColor(Color.WHITE);

		mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mProgressPaint.setColor(0xFF1AAD19);
		mProgressPaint.setStyle(Paint.Style.STROKE);
		mProgressPaint.setStrokeWidth(mProgressWidth);
		mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public void setMax(int max) {
		mMax = max;
	}

	/**
	 * The recorded time so far, in the unit of setMax; at the maximum the listener's onOver is
	 * posted once, so it runs after the caller's own tick.
	 */
	public void setProgress(float progress) {
		mProgress = Math.min(progress, mMax);
		invalidate();
		if (mProgress >= mMax && !mOverReported && mRecording) {
			mOverReported = true;
			if (mOnGestureListener != null) {
				final OnGestureListener listener = mOnGestureListener;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onOver();
					}
				});
			}
		}
	}

	/**
	 * Back to the idle look; the touch still in progress, if any, reports nothing more.
	 */
	public void closeButton() {
		mHandler.removeCallbacks(mLongPressRunnable);
		mClosed = mPressed;
		mRecording = false;
		mProgress = 0;
		invalidate();
	}

	public void setOnGestureListener(OnGestureListener onGestureListener) {
		mOnGestureListener = onGestureListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mPressed = true;
				mClosed = false;
				mOverReported = false;
				mHandler.postDelayed(mLongPressRunnable, LONG_PRESS_TIMEOUT);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mPressed = false;
				mHandler.removeCallbacks(mLongPressRunnable);
				if (mClosed) {
					mClosed = false;
				} else if (mRecording) {
					closeButton();
					if (mOnGestureListener != null) {
						mOnGestureListener.onLift();
					}
				} else if (event.getAction() == MotionEvent.ACTION_UP && mOnGestureListener != null) {
					mOnGestureListener.onClick();
				}
				break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float maxRadius = Math.min(cx, cy);
		// Idle: a smaller button; recording: the outer ring fills the view and the core shrinks.
		float outerRadius = mRecording ? maxRadius : maxRadius * 0.75f;
		float innerRadius = mRecording ? maxRadius * 0.45f : maxRadius * 0.55f;
		canvas.drawCircle(cx, cy, outerRadius, mOuterPaint);
		canvas.drawCircle(cx, cy, innerRadius, mInnerPaint);
		if (mRecording && mMax > 0) {
			float half = mProgressWidth / 2;
			mProgressRect.set(cx - maxRadius + half, cy - maxRadius + half, cx + maxRadius - half, cy + maxRadius - half);
			canvas.drawArc(mProgressRect, -90, 360f * mProgress / mMax, false, mProgressPaint);
		}
	}

	public interface OnGestureListener {
		void onLongClick();

		void onLift();

		void onOver();

		void onClick();
	}
}
