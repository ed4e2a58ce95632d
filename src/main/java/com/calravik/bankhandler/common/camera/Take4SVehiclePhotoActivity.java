package com.calravik.bankhandler.common.camera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.DoubleClickTools;
import com.brivivo.app.commonlib.util.FileUtil;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * 拍一张车辆照片（如4S店、车辆外观）。提示文字由 firstSubtitle / secondSubtitle 给出。
 * 完成时照片路径以 EXTRA_RECOGNIZE_TYPE（String）返回，与 CaptureIdCardActivity 的行驶证模式一致。
 */
@SuppressWarnings("deprecation")
@Router(value = "common/camera/take-vehicle-photo", intParams = "EXTRA_RECOGNIZE_TYPE")
public class Take4SVehiclePhotoActivity extends BaseActivity {
    public final static String EXTRA_RECOGNIZE_TYPE = "EXTRA_RECOGNIZE_TYPE";
    public final static String EXTRA_FIRST_SUBTITLE = "firstSubtitle";
    public final static String EXTRA_SECOND_SUBTITLE = "secondSubtitle";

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

    private CapCamera capCamera;

    private String vehiclePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_take_vehicle_photo);
        ButterKnife.bind(this);
        capCamera = new CapCamera(this, surfaceView, ivLight, btnCapture, cameraHost);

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
        capCamera.open();
    }

    /**
     * 有照片时隐藏提示、停止预览、禁止再拍；没有照片时恢复
     */
    private void checkAndShowHint() {
        if (TextUtils.isEmpty(vehiclePath)) {
            layoutHint.setVisibility(View.VISIBLE);
            if (!btnCapture.isEnabled() && capCamera.camera != null) {
                capCamera.camera.startPreview();
            }
            btnCapture.setEnabled(true);
        } else {
            layoutHint.setVisibility(View.GONE);
            if (capCamera.camera != null) {
                capCamera.camera.stopPreview();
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
                capCamera.toggleLight();
                break;
            case R.id.btn_capture:
                if (!DoubleClickTools.isFastDoubleClick()) {
                    capCamera.takePicture();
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

    /**
     * 拍好的照片显示出来
     */
    private final CapCamera.Host cameraHost = new CapCamera.Host() {
        @Override
        public boolean previewOnSurface() {
            // 已有照片时不开始预览
            return TextUtils.isEmpty(vehiclePath);
        }

        @Override
        public void onCaptureFailed() {
            btnCapture.setEnabled(true);
        }

        @Override
        public void onPictureTaken(Camera camera, Bitmap picture, String path) {
            if (path != null) {
                vehiclePath = path;
                ivVehicle.setImageBitmap(picture);
                ivVehicleDel.setVisibility(View.VISIBLE);
            }
            // 保存失败时这里会恢复预览
            checkAndShowHint();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capCamera.release();
    }
}
