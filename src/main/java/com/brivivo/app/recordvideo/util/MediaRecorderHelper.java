package com.brivivo.app.recordvideo.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Camera preview and video recording with the back camera. A finished recording is saved as an
 * mp4 together with a still image of it (the capture); the listener then hears onRecordSuccess.
 */
public class MediaRecorderHelper {

	private static MediaRecorderHelper sMediaRecorderHelper;

	private Activity mActivity;
	private Camera mCamera;
	private int mCameraOrientation = 90;
	private SurfaceHolder mSurfaceHolder;
	private MediaRecorder mMediaRecorder;
	private boolean mRecording;
	private String mVideoPath;
	private String mCapturePath;
	private OnCompleteListener mOnCompleteListener;

	private MediaRecorderHelper() {
	}

	public static MediaRecorderHelper getInstance() {
		if (sMediaRecorderHelper == null) {
			sMediaRecorderHelper = new MediaRecorderHelper();
		}
		return sMediaRecorderHelper;
	}

	public void init(Activity activity) {
		mActivity = activity;
		mVideoPath = null;
		mCapturePath = null;
	}

	public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
		mOnCompleteListener = onCompleteListener;
	}

	/**
	 * Opens the back camera and starts the preview on the holder's surface.
	 */
	public void initCamera(SurfaceHolder holder) {
		mSurfaceHolder = holder;
		releaseCamera();
		try {
			int cameraId = findBackCamera();
			mCamera = Camera.open(cameraId);
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			mCameraOrientation = info.orientation;

			Camera.Parameters parameters = mCamera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
			}
			CamcorderProfile profile = getProfile(cameraId);
			Camera.Size previewSize = findSize(parameters.getSupportedPreviewSizes(), profile.videoFrameWidth, profile.videoFrameHeight);
			if (previewSize != null) {
				parameters.setPreviewSize(previewSize.width, previewSize.height);
			}
			mCamera.setParameters(parameters);
			mCamera.setDisplayOrientation(mCameraOrientation);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			releaseCamera();
			notifyError("相机打开失败，请检查相机权限");
		}
	}

	public Camera getCamera() {
		return mCamera;
	}

	public void startRecorder() {
		if (mCamera == null || mRecording) {
			return;
		}
		File dir = getOutputDir();
		String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
		mVideoPath = new File(dir, "VID_" + stamp + ".mp4").getAbsolutePath();
		mCapturePath = new File(dir, "IMG_" + stamp + ".jpg").getAbsolutePath();
		try {
			mCamera.unlock();
			mMediaRecorder = new MediaRecorder();
			mMediaRecorder.setCamera(mCamera);
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setProfile(getProfile(findBackCamera()));
			mMediaRecorder.setOrientationHint(mCameraOrientation);
			mMediaRecorder.setOutputFile(mVideoPath);
			if (mSurfaceHolder != null) {
				mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			}
			mMediaRecorder.prepare();
			mMediaRecorder.start();
			mRecording = true;
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			releaseRecorder();
			mVideoPath = null;
			mCapturePath = null;
			notifyError("录制失败，请检查相机和录音权限");
		}
	}

	/**
	 * Ends a running recording. discard throws the file away; otherwise the capture image is
	 * written and onRecordSuccess follows.
	 */
	public void stopRecord(boolean discard) {
		if (!mRecording) {
			return;
		}
		mRecording = false;
		boolean stopped = true;
		try {
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			// Stopping right after the start leaves no valid file.
			e.printStackTrace();
			stopped = false;
		}
		releaseRecorder();
		if (discard || !stopped) {
			deleteFile(mVideoPath);
			mVideoPath = null;
			mCapturePath = null;
			if (!discard) {
				notifyError("录制失败");
			}
			return;
		}
		saveCapture();
		if (mOnCompleteListener != null) {
			mOnCompleteListener.onRecordSuccess();
		}
	}

	public void releaseCamera() {
		if (mCamera != null) {
			try {
				mCamera.setPreviewCallback(null);
				mCamera.stopPreview();
				mCamera.release();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
			mCamera = null;
		}
	}

	/**
	 * Lets go of the recorder and the screen it reported to.
	 */
	public void destoryRecord() {
		mRecording = false;
		releaseRecorder();
		mOnCompleteListener = null;
		mActivity = null;
		mSurfaceHolder = null;
	}

	public String getVideoPath() {
		return mVideoPath;
	}

	public String getCapturePath() {
		return mCapturePath;
	}

	private void releaseRecorder() {
		if (mMediaRecorder != null) {
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (mCamera != null) {
			try {
				mCamera.lock();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	private void saveCapture() {
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND);
		if (bitmap == null) {
			mCapturePath = null;
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(mCapturePath);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
			mCapturePath = null;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			bitmap.recycle();
		}
	}

	private File getOutputDir() {
		File dir = mActivity == null ? null : mActivity.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		if (dir == null && mActivity != null) {
			dir = new File(mActivity.getFilesDir(), "video");
		}
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	private int findBackCamera() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return i;
			}
		}
		return 0;
	}

	private CamcorderProfile getProfile(int cameraId) {
		if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
			return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
		}
		return CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_HIGH);
	}

	private Camera.Size findSize(List<Camera.Size> sizes, int width, int height) {
		if (sizes == null) {
			return null;
		}
		for (Camera.Size size : sizes) {
			if (size.width == width && size.height == height) {
				return size;
			}
		}
		return null;
	}

	private void deleteFile(String path) {
		if (path != null) {
			new File(path).delete();
		}
	}

	private void notifyError(String msg) {
		if (mOnCompleteListener != null) {
			mOnCompleteListener.onError(msg);
		}
	}

	public interface OnCompleteListener {
		void onError(String msg);

		void onRecordSuccess();
	}
}
