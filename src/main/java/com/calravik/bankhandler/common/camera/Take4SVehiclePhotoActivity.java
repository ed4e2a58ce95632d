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
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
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

import java.util.List;

/**
 * 拍一张车辆照片（如4S店、车辆外观）。提示文字由 firstSubtitle / secondSubtitle 给出。
 * 完成时照片路径以 EXTRA_RECOGNIZE_TYPE（String）返回，与 CaptureIdCardActivity 的行驶证模式一致。
 */
@SuppressWarnings("deprecation")
@Router(value = "common/camera/take-vehicle-photo", intParams = "EXTRA_RECOGNIZE_TYPE")
public class Take4SVehiclePhotoActivity extends BaseActivity implements SurfaceHolder.Callback {
    public final static String EXTRA_RECOGNIZE_TYPE = "EXTRA_RECOGNIZE_TYPE";
    public final static String EXTRA_FIRST_SUBTITLE = "firstSubtitle";
    public final static String EXTRA_SECOND_SUBTITLE = "secondSubtitle";
    /**
     * 照片长边压到这个像素以内
     */
    private static final int MAX_IMAGE_SIDE = 1600;

    @BindView(R.id.sv_preview)
    SurfaceView surfaceView;
    @BindView(R.id.tv_cap_hint)
    TextView tvCapHint;
    @BindView(R.id.tv_cap_sub_hint)
    TextView tvCapSubHint;
    @BindView(R.id.btn_capture)
    Button btnCapture;
    @BindView(R.id.iv_vehicle)
    ImageView ivVehicle;
    @BindView(R.id.iv_vehicle_del)
    ImageView ivVehicleDel;
    @BindView(R.id.rl_vehicle)
    RelativeLayout rlVehicle;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.layout_hint)
    LinearLayout layoutHint;

    private Camera camera;
    private CameraConfigurationManager cameraConfigurationManager;
    private PreferenceUtil mPreferenceUtil;
    private List<String> focusModes;
    private ToneGenerator tone;

    private String vehiclePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mPreferenceUtil = PreferenceUtil.getInstance(Context.MODE_PRIVATE, getApplicationContext());
        cameraConfigurationManager = new CameraConfigurationManager(this);
        setContentView(R.layout.activity_take_vehicle_photo);
        ButterKnife.bind(this);

        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // 没有给主提示时用行驶证的默认提示；没有副提示则不显示
        String firstSubtitle = getIntent().getStringExtra(EXTRA_FIRST_SUBTITLE);
        String secondSubtitle = getIntent().getStringExtra(EXTRA_SECOND_SUBTITLE);
        tvCapHint.setText(TextUtils.isEmpty(firstSubtitle)
                ? getResources().getString(R.string.vehicle_licence_hint) : firstSubtitle);
        if (TextUtils.isEmpty(secondSubtitle)) {
            tvCapSubHint.setVisibility(View.GONE);
        } else {
            tvCapSubHint.setText(secondSubtitle);
        }
        ivVehicleDel.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initCamera();
    }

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
                        CommonUtil.goSetting(Take4SVehiclePhotoActivity.this);
                        adi.dismiss();
                    }
                });
    }

    /**
     * 有照片时隐藏提示、停止预览、禁止再拍；没有照片时恢复
     */
    private void checkAndShowHint() {
        if (TextUtils.isEmpty(vehiclePath)) {
            layoutHint.setVisibility(View.VISIBLE);
            if (!btnCapture.isEnabled() && camera != null) {
                camera.startPreview();
            }
            btnCapture.setEnabled(true);
        } else {
            layoutHint.setVisibility(View.GONE);
            if (camera != null) {
                camera.stopPreview();
            }
            btnCapture.setEnabled(false);
        }
    }

    /**
     * 点击监听。完成和取消先经过onComplete，这里不再处理
     */
    @OnClick({R.id.btn_capture, R.id.tv_complete, R.id.tv_cancel, R.id.iv_light})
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
                    btnCapture.setEnabled(false);
                    takePicture();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 完成：返回照片路径；取消：删掉照片后关闭
     */
    @OnClick({R.id.tv_complete, R.id.tv_cancel})
    public void onComplete(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                if (!DoubleClickTools.isFastDoubleClick()) {
                    if (TextUtils.isEmpty(vehiclePath)) {
                        T.showShort(activity, "请先拍照");
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_RECOGNIZE_TYPE, vehiclePath);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_cancel:
                if (!TextUtils.isEmpty(vehiclePath)) {
                    FileUtil.deleteSingleFile(vehiclePath);
                }
                defaultFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 删除已拍的照片，重新拍
     */
    @OnClick(R.id.iv_vehicle_del)
    public void onDelImg(View view) {
        if (!TextUtils.isEmpty(vehiclePath)) {
            FileUtil.deleteSingleFile(vehiclePath);
            vehiclePath = null;
            ivVehicle.setImageResource(R.drawable.vehicle_license_default);
            ivVehicleDel.setVisibility(View.GONE);
        }
        checkAndShowHint();
    }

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
            T.showShort(activity, "拍照失败");
        }
    }

    private void resetCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.startPreview();
        }
        btnCapture.setEnabled(true);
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
     * 照片压缩、转正（预览是竖屏，相机出图是横的）后保存并显示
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
                    vehiclePath = path;
                    ivVehicle.setImageBitmap(rotated);
                    ivVehicleDel.setVisibility(View.VISIBLE);
                }
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
            }
            // 保存失败时这里会恢复预览
            checkAndShowHint();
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
                if (TextUtils.isEmpty(vehiclePath)) {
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
