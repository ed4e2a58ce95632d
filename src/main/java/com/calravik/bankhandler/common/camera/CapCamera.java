package com.calravik.bankhandler.common.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.BitmapUtil;
import com.brivivo.app.commonlib.util.DoubleClickTools;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.CommonUtil;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;

import java.util.List;

/**
 * CaptureActivity 和 Take4SVehiclePhotoActivity 共用的相机：打开、闪光灯（记住上次的设置）、预览、
 * 对焦后拍照、照片压缩转正后保存、释放。拍到照片后怎么用由各页面的 Host 决定。
 */
@SuppressWarnings("deprecation")
final class CapCamera implements SurfaceHolder.Callback {
    /**
     * 照片长边压到这个像素以内
     */
    private static final int MAX_IMAGE_SIDE = 1600;

    interface Host {
        /**
         * 预览画面接上后是否开始预览
         */
        boolean previewOnSurface();

        /**
         * 拍照出错，预览已重新开始
         */
        void onCaptureFailed();

        /**
         * @param picture 转正后的照片，解不出时为 null
         * @param path    保存的路径，保存失败时为 null
         */
        void onPictureTaken(Camera camera, Bitmap picture, String path);
    }

    Camera camera;
    private final BaseActivity activity;
    private final ImageView ivLight;
    private final Button btnCapture;
    private final Host host;
    private final CameraConfigurationManager cameraConfigurationManager;
    private final PreferenceUtil mPreferenceUtil;
    private List<String> focusModes;
    private ToneGenerator tone;

    CapCamera(BaseActivity activity, SurfaceView surfaceView, ImageView ivLight, Button btnCapture, Host host) {
        this.activity = activity;
        this.ivLight = ivLight;
        this.btnCapture = btnCapture;
        this.host = host;
        mPreferenceUtil = PreferenceUtil.getInstance(Context.MODE_PRIVATE, activity.getApplicationContext());
        cameraConfigurationManager = new CameraConfigurationManager(activity);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * 打开相机并按保存的设置开关闪光灯
     */
    void open() {
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            Camera.Parameters params = camera.getParameters();
            boolean ifFlash = mPreferenceUtil.getBooleanPreference("PREF_FLASH_MODE", false);
            params.setFlashMode(ifFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            ivLight.setSelected(ifFlash);
            camera.setParameters(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (camera != null) {
                camera.release();
                camera = null;
            } else {
                showPermissionError();
            }
        }
    }

    private void showPermissionError() {
        AikaHintUtil.getInstance().showAS2(activity, "温馨提示", "抱歉，您没有相关权限", "确定", "去设置",
                new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface adi) {
                        adi.dismiss();
                        activity.finish();
                    }
                }, new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface adi) {
                        CommonUtil.goSetting(activity);
                        adi.dismiss();
                    }
                });
    }

    /**
     * 切换闪光灯并记住
     */
    void toggleLight() {
        if (!DoubleClickTools.isFastDoubleClick() && camera != null) {
            boolean ifFlash = !mPreferenceUtil.getBooleanPreference("PREF_FLASH_MODE", false);
            mPreferenceUtil.setBooleanPreference("PREF_FLASH_MODE", ifFlash);
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(ifFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            ivLight.setSelected(ifFlash);
        }
    }

    /**
     * 拍照期间禁用拍照按钮；支持自动对焦时先对焦再拍
     */
    void takePicture() {
        btnCapture.setEnabled(false);
        if (camera == null) {
            btnCapture.setEnabled(true);
            return;
        }
        try {
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        try {
                            camera.takePicture(shutterCallback, null, pictureCallback);
                        } catch (Exception e) {
                            e.printStackTrace();
                            resetCamera();
                        }
                    }
                });
            } else {
                camera.takePicture(shutterCallback, null, pictureCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resetCamera();
            T.showShort(activity, "拍照失败");
        }
    }

    private void resetCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.startPreview();
        }
        host.onCaptureFailed();
    }

    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MIN_VOLUME);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
    };

    /**
     * 照片压缩、转正（预览是竖屏，相机出图是横的）后保存，交给 Host
     */
    private final Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIDE) {
                sampleSize *= 2;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            Bitmap rotated = null;
            String path = null;
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                path = CommonUtil.getNewImagePath();
                if (!BitmapUtil.saveBitmap(path, rotated, Bitmap.CompressFormat.JPEG)) {
                    path = null;
                }
            }
            host.onPictureTaken(camera, rotated, path);
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        open();
    }

    /**
     * 预览尺寸、照片格式、对焦模式
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            try {
                cameraConfigurationManager.initFromCameraParameters(camera);
                cameraConfigurationManager.setDesiredCameraParameters(camera, false);
                Camera.Parameters params = camera.getParameters();
                params.setPictureFormat(ImageFormat.JPEG);
                camera.setParameters(params);
                camera.setPreviewDisplay(holder);
                if (host.previewOnSurface()) {
                    camera.startPreview();
                }
                focusModes = params.getSupportedFocusModes();
            } catch (Exception e) {
                camera.release();
                camera = null;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        close();
    }

    /**
     * 关闭相机并释放提示音
     */
    void release() {
        close();
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }

    private synchronized void close() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
