package com.brivivo.app.recordvideo.view;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview surface: a tap focuses the camera on the tapped spot.
 */
public class FocusSurfaceView extends SurfaceView {

	private static final int FOCUS_AREA_SIZE = 200;
	private Camera mCamera;

	public FocusSurfaceView(Context context) {
		super(context);
	}

	public FocusSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FocusSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The camera whose preview this surface shows; taps focus it.
	 */
	public void setTouchFocus(Camera camera) {
		mCamera = camera;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && mCamera != null) {
			focusOn(event.getX(), event.getY());
		}
		return true;
	}

	private void focusOn(float x, float y) {
		try {
			Camera.Parameters parameters = mCamera.getParameters();
			if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
				// Camera areas run from -1000 to 1000 on both axes.
				int centerX = (int) (x / getWidth() * 2000 - 1000);
				int centerY = (int) (y / getHeight() * 2000 - 1000);
				int half = FOCUS_AREA_SIZE / 2;
				Rect rect = new Rect(clamp(centerX - half), clamp(centerY - half), clamp(centerX + half), clamp(centerY + half));
				List<Camera.Area> areas = new ArrayList<>();
				areas.add(new Camera.Area(rect, 1000));
				parameters.setFocusAreas(areas);
				if (parameters.getMaxNumMeteringAreas() > 0) {
					parameters.setMeteringAreas(areas);
				}
				mCamera.setParameters(parameters);
			}
			mCamera.cancelAutoFocus();
			mCamera.autoFocus(null);
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}

	private int clamp(int value) {
		return Math.max(-1000, Math.min(1000, value));
	}
}
