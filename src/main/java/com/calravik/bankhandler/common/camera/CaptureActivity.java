package com.calravik.bankhandler.common.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.gallery.LocalImageHelper;
import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.BitmapUtil;
import com.brivivo.app.commonlib.util.DoubleClickTools;
import com.brivivo.app.commonlib.util.FileUtil;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.CommonUtil;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;

/**
 * 连续拍照：最多拍 LocalImageHelper.IMAGE_LIMIT 张，拍好的照片在底部画廊里，可删除。
 * 完成时以 EXTRA_IMAGE_LIST（ArrayList<String>，文件路径）返回；
 * 若启动时带了 EXTRA_CAP_INTERFACE（CapInterface），完成时也回调它。
 */
@SuppressWarnings("deprecation")
@Router("common/camera/capture")
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final String EXTRA_IMAGE_LIST = "EXTRA_IMAGE_LIST";
    public static final String EXTRA_CAP_INTERFACE = "EXTRA_CAP_INTERFACE";
    /**
     * 照片长边压到这个像素以内
     */
    private static final int MAX_IMAGE_SIDE = 1600;

    @BindView(R.id.sv_preview)
    SurfaceView surfaceView;
    @BindView(R.id.btn_capture)
    Button btnCapture;
    @BindView(R.id.iv_left_arrow)
    ImageView ivLeftArrow;
    @BindView(R.id.gallery)
    Gallery gallery;
    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.tv_count)
    TextView tvCount;

    private Camera camera;
    private CameraConfigurationManager cameraConfigurationManager;
    private PreferenceUtil mPreferenceUtil;
    private List<String> focusModes;
    private ToneGenerator tone;

    private ArrayList<String> capFiles = new ArrayList<>();
    private CapGalleryAdapter galleryAdapter;
    private int imageLimit;
    private CapInterface capInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mPreferenceUtil = PreferenceUtil.getInstance(Context.MODE_PRIVATE, getApplicationContext());
        cameraConfigurationManager = new CameraConfigurationManager(this);
        setContentView(R.layout.activity_capture);
        ButterKnife.bind(this);

        imageLimit = LocalImageHelper.IMAGE_LIMIT;
        capInterface = (CapInterface) getIntent().getSerializableExtra(EXTRA_CAP_INTERFACE);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        galleryAdapter = new CapGalleryAdapter(this, capFiles);
        // 画廊里删除照片后刷新计数
        galleryAdapter.setOnRefreshListener(new CapGalleryAdapter.OnRefreshGallery() {
            @Override
            public void onRefreshGallery() {
                refreshCount();
            }
        });
        gallery.setAdapter(galleryAdapter);
        refreshCount();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initCamera();
    }

    /**
     * 打开相机并按保存的设置开关闪光灯
     */
    private void initCamera() {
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
        AikaHintUtil.getInstance().showAS2(this, "温馨提示", "抱歉，您没有相关权限", "确定", "去设置",
                new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface adi) {
                        adi.dismiss();
                        finish();
                    }
                }, new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface adi) {
                        CommonUtil.goSetting(CaptureActivity.this);
                        adi.dismiss();
                    }
                });
    }

    /**
     * 已拍数量 / 上限，拍满后不能再拍
     */
    private void refreshCount() {
        tvCount.setText(capFiles.size() + "/" + imageLimit);
        btnCapture.setEnabled(capFiles.size() < imageLimit);
        int arrowVisibility = capFiles.size() > 1 ? View.VISIBLE : View.INVISIBLE;
        ivLeftArrow.setVisibility(arrowVisibility);
        ivRightArrow.setVisibility(arrowVisibility);
    }

    @OnClick({R.id.btn_capture, R.id.iv_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_light:
                if (!DoubleClickTools.isFastDoubleClick() && camera != null) {
                    boolean ifFlash = !mPreferenceUtil.getBooleanPreference("PREF_FLASH_MODE", false);
                    mPreferenceUtil.setBooleanPreference("PREF_FLASH_MODE", ifFlash);
                    Camera.Parameters parameters = camera.getParameters();
                    parameters.setFlashMode(ifFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                    camera.setParameters(parameters);
                    ivLight.setSelected(ifFlash);
                }
                break;
            case R.id.btn_capture:
                if (!DoubleClickTools.isFastDoubleClick()) {
                    if (capFiles.size() >= imageLimit) {
                        T.showShort(this, "最多拍摄" + imageLimit + "张");
                        return;
                    }
                    btnCapture.setEnabled(false);
                    takePicture();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 左右箭头在画廊里前后移动一张
     */
    @OnClick({R.id.iv_left_arrow, R.id.iv_right_arrow})
    public void onMoveGallery(View view) {
        int count = galleryAdapter.getCount();
        if (count == 0) {
            return;
        }
        int position = gallery.getSelectedItemPosition();
        if (view.getId() == R.id.iv_left_arrow) {
            gallery.setSelection(Math.max(0, position - 1));
        } else if (view.getId() == R.id.iv_right_arrow) {
            gallery.setSelection(Math.min(count - 1, position + 1));
        }
    }

    /**
     * 完成：返回已拍照片；取消：删掉已拍的照片后关闭
     */
    @OnClick({R.id.fl_complete, R.id.tv_cancel})
    public void onComplete(View view) {
        switch (view.getId()) {
            case R.id.fl_complete:
                if (DoubleClickTools.isFastDoubleClick()) {
                    return;
                }
                if (capFiles.isEmpty()) {
                    T.showShort(this, "请先拍照");
                    return;
                }
                if (capInterface != null) {
                    capInterface.doCapFinish(this, capFiles);
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_IMAGE_LIST, capFiles);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_cancel:
                for (String path : capFiles) {
                    FileUtil.deleteSingleFile(path);
                }
                defaultFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 支持自动对焦时先对焦再拍
     */
    private void takePicture() {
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
            T.showShort(this, "拍照失败");
        }
    }

    private void resetCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.startPreview();
        }
        refreshCount();
    }

    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            if (tone == null) {
                tone = new ToneGenerator(AudioManager.STREAM_SYSTEM, ToneGenerator.MIN_VOLUME);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP);
        }
    };

    /**
     * 照片压缩、转正（预览是竖屏，相机出图是横的）后保存，加进画廊
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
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
            if (bitmap != null) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                String path = CommonUtil.getNewImagePath();
                if (BitmapUtil.saveBitmap(path, rotated, Bitmap.CompressFormat.JPEG)) {
                    capFiles.add(path);
                }
                if (rotated != bitmap) {
                    rotated.recycle();
                }
                bitmap.recycle();
            }
            galleryAdapter.refreshData(capFiles);
            gallery.setSelection(Math.max(0, capFiles.size() - 1));
            // 拍照后预览会停，重新开始
            camera.startPreview();
            refreshCount();
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        initCamera();
    }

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
                camera.startPreview();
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
        closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeCamera();
        if (tone != null) {
            tone.release();
            tone = null;
        }
    }

    private synchronized void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
