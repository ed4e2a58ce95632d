package com.calravik.bankhandler.common.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;

/**
 * 相机参数：按屏幕比例选预览尺寸，按预览比例选照片尺寸，竖屏显示
 */
@SuppressWarnings("deprecation")
public class CameraConfigurationManager {
    private static final String TAG = "CameraConfiguration";
    /**
     * 太小的预览尺寸不用
     */
    private static final int MIN_PREVIEW_PIXELS = 480 * 320;
    /**
     * 与屏幕宽高比相差超过这个值的尺寸不用
     */
    private static final double MAX_ASPECT_DISTORTION = 0.15;

    private final Context context;
    private Point screenResolution;
    private Point cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * 读取屏幕尺寸并选出预览尺寸。相机出图是横向的，所以按横屏的宽高比来比较。
     */
    public void initFromCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenResolution = new Point(Math.max(size.x, size.y), Math.min(size.x, size.y));
        cameraResolution = findBestPreviewSize(parameters, screenResolution);
        Log.i(TAG, "Screen resolution: " + screenResolution + ", camera resolution: " + cameraResolution);
    }

    /**
     * @param safeMode 为true时只设置尺寸和方向，不改对焦模式
     */
    public void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            Log.w(TAG, "Device error: no camera parameters are available");
            return;
        }
        if (!safeMode) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
            Point pictureSize = findBestPictureSize(parameters, cameraResolution);
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.x, pictureSize.y);
            }
        }
        camera.setParameters(parameters);
        // 竖屏界面，预览顺时针转90度
        camera.setDisplayOrientation(90);
    }

    private Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        Camera.Size defaultSize = parameters.getPreviewSize();
        Point defaultPoint = defaultSize == null ? null : new Point(defaultSize.width, defaultSize.height);
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes == null || sizes.isEmpty()) {
            return defaultPoint;
        }
        double screenAspect = (double) screen.x / screen.y;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width * size.height < MIN_PREVIEW_PIXELS) {
                continue;
            }
            int maxSide = Math.max(size.width, size.height);
            int minSide = Math.min(size.width, size.height);
            if (Math.abs((double) maxSide / minSide - screenAspect) > MAX_ASPECT_DISTORTION) {
                continue;
            }
            if (maxSide == screen.x && minSide == screen.y) {
                return new Point(size.width, size.height);
            }
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best == null ? defaultPoint : new Point(best.width, best.height);
    }

    /**
     * 宽高比与预览一致的最大照片尺寸，这样照片和预览画面对得上
     */
    private Point findBestPictureSize(Camera.Parameters parameters, Point preview) {
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        double previewAspect = (double) preview.x / preview.y;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (Math.abs((double) size.width / size.height - previewAspect) > 0.05) {
                continue;
            }
            if (best == null || size.width * size.height > best.width * best.height) {
                best = size;
            }
        }
        return best == null ? null : new Point(best.width, best.height);
    }
}
