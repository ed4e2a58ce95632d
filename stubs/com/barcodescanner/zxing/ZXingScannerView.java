// Stand-in for the barcodescanner library (not served): a camera preview whose frames are decoded by zxing core.
package com.barcodescanner.zxing;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.barcodescanner.core.CameraWrapper;
import com.barcodescanner.core.IViewFinder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The back camera previews into a SurfaceView under the view finder. Each preview frame (one at a
 * time) is cut to the view finder's framing rect and decoded; the first result goes to the
 * ResultHandler on the main thread, and frames stop until resumeCameraPreview.
 */
public class ZXingScannerView extends FrameLayout implements Camera.PreviewCallback {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final MultiFormatReader mReader = new MultiFormatReader();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final IViewFinder mViewFinderView;
    private CameraWrapper mCameraWrapper;
    private ResultHandler mResultHandler;
    private boolean mAutoFocus = true;

    public ZXingScannerView(Context context) {
        this(context, null);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewFinderView = createViewFinderView(context);
    }

    /** Null: no overlay, the whole frame is scanned. */
    protected IViewFinder createViewFinderView(Context context) {
        return null;
    }

    public void setResultHandler(ResultHandler handler) {
        mResultHandler = handler;
    }

    public void setFormats(List<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        mReader.setHints(hints);
    }

    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
        applyFocus();
    }

    public void startCamera() {
        Camera camera = null;
        int id = -1;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras() && camera == null; i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    camera = Camera.open(i);
                    id = i;
                }
            }
        } catch (RuntimeException e) {
            // camera in use or not permitted
        }
        setupCameraPreview(CameraWrapper.getWrapper(camera, id));
    }

    public void setupCameraPreview(CameraWrapper cameraWrapper) {
        mCameraWrapper = cameraWrapper;
        removeAllViews();
        if (cameraWrapper != null) {
            applyFocus();
            SurfaceView preview = new SurfaceView(getContext());
            preview.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                    startPreview(holder);
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                    if (mCameraWrapper != null) {
                        mCameraWrapper.mCamera.stopPreview();
                    }
                }
            });
            addView(preview);
        }
        if (mViewFinderView != null) {
            mViewFinderView.setupViewFinder();
            addView((View) mViewFinderView);
        }
    }

    public void stopCamera() {
        if (mCameraWrapper != null) {
            Camera camera = mCameraWrapper.mCamera;
            mCameraWrapper = null;
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
        }
    }

    public void resumeCameraPreview(ResultHandler handler) {
        mResultHandler = handler;
        if (mCameraWrapper != null) {
            mCameraWrapper.mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mResultHandler == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        if (displayOrientation() % 180 != 0) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    rotated[x * height + height - y - 1] = data[x + y * width];
                }
            }
            data = rotated;
            width = size.height;
            height = size.width;
        }
        final Result result = decode(data, width, height);
        if (result != null) {
            final ResultHandler handler = mResultHandler;
            mResultHandler = null;
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.handleResult(result);
                }
            });
        } else if (mCameraWrapper != null && mCameraWrapper.mCamera == camera) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    private Result decode(byte[] data, int width, int height) {
        Rect rect = framingRectInFrame(width, height);
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                    rect.left, rect.top, rect.width(), rect.height(), false);
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }

    /** The view finder's framing rect scaled from the view to the frame; the whole frame without one. */
    private Rect framingRectInFrame(int width, int height) {
        Rect full = new Rect(0, 0, width, height);
        if (mViewFinderView == null || mViewFinderView.getWidth() == 0 || mViewFinderView.getHeight() == 0) {
            return full;
        }
        Rect r = mViewFinderView.getFramingRect();
        if (r == null || r.isEmpty()) {
            return full;
        }
        Rect scaled = new Rect(r.left * width / mViewFinderView.getWidth(), r.top * height / mViewFinderView.getHeight(),
                r.right * width / mViewFinderView.getWidth(), r.bottom * height / mViewFinderView.getHeight());
        return scaled.intersect(full) ? scaled : full;
    }

    private void startPreview(SurfaceHolder holder) {
        if (mCameraWrapper == null) {
            return;
        }
        Camera camera = mCameraWrapper.mCamera;
        try {
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(displayOrientation());
            camera.setOneShotPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyFocus() {
        if (mCameraWrapper == null) {
            return;
        }
        try {
            Camera.Parameters params = mCameraWrapper.mCamera.getParameters();
            List<String> modes = params.getSupportedFocusModes();
            String mode = mAutoFocus ? Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE : Camera.Parameters.FOCUS_MODE_FIXED;
            if (modes != null && modes.contains(mode)) {
                params.setFocusMode(mode);
                mCameraWrapper.mCamera.setParameters(params);
            }
        } catch (RuntimeException e) {
            // focus stays as the camera has it
        }
    }

    private int displayOrientation() {
        if (mCameraWrapper == null) {
            return 0;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraWrapper.mCameraId, info);
        int rotation = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }
}
