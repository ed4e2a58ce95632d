/*
 * Runs a full-screen camera screen that photographs up to two card sides or one vehicle document,
 * crops each shot to an on-screen frame view, saves it as a JPEG and returns the saved paths as
 * the activity result. The recognize type from the launch intent decides which photo slots are
 * shown and which must be filled. The SurfaceHolder callbacks open, configure and release the
 * Camera. A Handler runnable re-runs autofocus every three seconds, and an accelerometer listener
 * can trigger a capture when the phone is held still. Each capture goes through the shutter and
 * picture callbacks, which decode, crop and store the image into the first empty slot.
 * checkAndShowHint then either resumes preview for the next slot or stops it once every required
 * slot is filled.
 */
package com.calravik.bankhandler.common.camera;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 选择身份证
 * Activity
 */
@SuppressWarnings("deprecation")
@Router(value = "common/camera/capture-idcard", intParams = "EXTRA_RECOGNIZE_TYPE")
public class CaptureIdCardActivity extends BaseActivity implements SurfaceHolder.Callback {
    /**
     * EXTRA_RECOGNIZE_TYPE is read in initData to pick the mode, and doRecognize also uses it as
     * the result key for the vehicle photo path.
     */
    public final static String EXTRA_RECO_OBJECT = "EXTRA_RECO_OBJECT";
    public final static String EXTRA_RECOGNIZE_TYPE = "EXTRA_RECOGNIZE_TYPE";
    /**
     * Values of EXTRA_RECOGNIZE_TYPE; each one selects which slots initData shows and which paths
     * onComplete demands before returning a result.
     */
    public static final int TYPE_IDCARD = 17;
    public static final int TYPE_VEHICLE = 18;
    public static final int TYPE_ONLY_POSITIVE = 19;
    public static final int TYPE_ONLY_NEGATIVE = 20;

    public final static String EXTRA_ID_POSITIVE="EXTRA_ID_PORISIVE";
    public final static String EXTRA_ID_NEGATIVE="EXTRA_ID_NEGATIVE";

    private static final String TAG = CaptureIdCardActivity.class.getSimpleName();
    @BindView(R.id.iv_cut_view)
    ImageView ivCutView;
    @BindView(R.id.btn_capture)
    Button btnCapture;
    /**
     * Created in onCreate and used only in surfaceChanged, to apply preview settings before the
     * preview starts.
     */
    CameraConfigurationManager cameraConfigurationManager;

    /**
     * Opened by initCamera and released by surfaceDestroyed, closeCamera or the failure paths; it
     * is null whenever no camera is held, and every user checks for that.
     */
    private Camera camera;
    /**
     * Full decoded picture from the last capture; savephoto recycles it and sets it to null right
     * after cropping.
     */
    private Bitmap bitmap;
    private PreferenceUtil mPreferenceUtil;
    /**
     * Filled in surfaceChanged. takePicture autofocuses before shooting only when this list
     * contains "auto"; while it is still null, capture happens at once.
     */
    private List<String> focusModes;
    @BindView(R.id.sv_preview)
    SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    @BindView(R.id.rl_vehicle)
    RelativeLayout rlVehicle;
    @BindView(R.id.rl_positive)
    RelativeLayout rlPositive;
    @BindView(R.id.rl_negtive)
    RelativeLayout rlNegtive;

    @BindView(R.id.iv_vehicle)
    ImageView ivVehicle;
    @BindView(R.id.iv_positive)
    ImageView ivPositive;
    @BindView(R.id.iv_negative)
    ImageView ivNegative;

    @BindView(R.id.iv_nagi_del)
    ImageView ivNagiDel;
    @BindView(R.id.iv_posi_del)
    ImageView ivPosiDel;
    @BindView(R.id.iv_vehicle_del)
    ImageView ivVehicleDel;

    @BindView(R.id.view_idcard)
    View viewIdcard;
    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.fl_positive)
    FrameLayout flPositive;
    @BindView(R.id.tv_cap_hint)
    TextView tvCapHint;

    /**
     * Created lazily on the first shutter and released in onDestroy.
     */
    private ToneGenerator tone;

    /**
     * savephoto overwrites both sizes before every crop, so these starting values are never used
     * for a crop.
     */
    private int cutwidth = 1300;//截取的照片宽度
    private int cutheight = 200;
    int nMainID = 2;//拍照类型

    public long fastClick = 0;
    private SensorManager sManager = null;
    private SensorEventListener myListener = null;
    /**
     * Time of the last accepted sensor reading; readings closer than UPTATE_Difference_TIME ms to
     * it are dropped.
     */
    private long last_Time;
    private float x, y, z;
    private final int UPTATE_Difference_TIME = 200;
    /**
     * Number of accepted readings since the last reset, capped at 5. With the 200 ms throttle,
     * reaching 5 takes at least about one second of readings.
     */
    private int count = 0;
    private int afterCount = 0;
    /**
     * A steadiness value v counts as still only inside [MoveDifferencemin, MoveDifference]; above
     * 0.08 counts as movement.
     */
    private final float MoveDifference = 0.08f;
    private final float MoveDifferencemin = 0.001f;
    /**
     * Set when a still period has already fired one auto capture, so further still readings do not
     * shoot again until movement resets it.
     */
    private Boolean noShakeBoolean = false;
    /**
     * Sliding window of the last ListMaxLen accelerometer samples, used by getStableFloat.
     */
    private List<float[]> mlist;
    private final int ListMaxLen = 3;
    /**
     * Gates sensor-driven capture; onStart sets it to false, and while it is false only the
     * capture button takes pictures.
     */
    private boolean isAutoTakePic = false;

    /**
     * An empty or null path means the slot is free. idcardLogic and vehicleLogic set these paths,
     * and onDelImg deletes the file and clears the path.
     */
    private String positivePath,negativePath,vehiclePath;

    @Override
    protected void onStart() {
        super.onStart();
        // Resets auto-capture state on every start, so a new still period is needed before the
        // sensor can shoot again.
        isAutoTakePic = false;
        noShakeBoolean = false;
        if (!isAutoTakePic) {
            handler.postDelayed(runnable, 3000);
        }
        // surfaceCreated also calls initCamera; a camera that is already open is reused rather
        // than opened twice.
        initCamera();
    }

    /**
     * 初始化相机
     */
    private void initCamera() {
        // Opens the camera if needed and applies the saved flash setting. Any failure is handled
        // as either a parameters problem or a failed open.
        try {
            if (camera == null) {
                camera = Camera.open();
            }
            // Closes a hint dialog left from an earlier failed attempt, such as the permission
            // dialog, once the camera works after the user returns.
            AikaHintUtil.getInstance().dismiss();
            Camera.Parameters params = camera.getParameters();
            // Flash state persists in preferences under PREF_FLASH_MODE, and the iv_light toggle
            // in onClick flips the same key.
            boolean ifFlash = mPreferenceUtil.getBooleanPreference("PREF_FLASH_MODE", false);
            if (ifFlash) {
                params.setFlashMode(
                        Camera.Parameters.FLASH_MODE_TORCH);
                ivLight.setSelected(true);
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                ivLight.setSelected(false);
            }
            camera.setParameters(params);
        } catch (Exception ex) {
            ex.printStackTrace();
            // A non-null camera here means it opened but its parameters failed, so it is only
            // released. A null camera means Camera.open threw, which is reported through the
            // permission dialog.
            if (camera != null) {
                camera.release();
                camera = null;
            }else{
                showPermissionError();
            }
        }
    }

    private void showPermissionError(){
        // The first button dismisses the dialog and finishes the screen. The second opens settings
        // through CommonUtil.goSetting and keeps the screen alive, so onStart runs initCamera
        // again on return.
        AikaHintUtil.getInstance().showAS2(this, "\u6e29\u99a8\u63d0\u793a",
                "\u62b1\u6b49\uff0c\u60a8\u6ca1\u6709\u76f8\u5173\u6743\u9650", "\u786e\u5b9a", "\u53bb\u8bbe\u7f6e", new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface adi) {
                        adi.dismiss();
                        finish();
                    }
                }, new AikaDialogInterface.OnClickListener() {
                    @Override
                    public void onClick(AikaDialogInterface adi) {
                        CommonUtil.goSetting(CaptureIdCardActivity.this);
                        adi.dismiss();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, and the fullscreen flags are set before the layout is
        // inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must exist before onStart, because initCamera reads the flash preference from it.
        mPreferenceUtil = PreferenceUtil.getInstance(Context.MODE_PRIVATE, getApplicationContext());
        cameraConfigurationManager = new CameraConfigurationManager(this);
        setContentView(R.layout.activity_recognize);
        // Views are bound before initBasic and initData, since both touch bound views.
        ButterKnife.bind(this);
        initBasic();
        initData();
    }

    /**
     * Defaults to TYPE_IDCARD when the intent carries no type.
     */
    private int recogType = TYPE_IDCARD;//识别类型，识别 行驶证 用 0x12 ，身份证 用 0x11
    private void initData() {
        //init 类型
        recogType = getIntent().getIntExtra(EXTRA_RECOGNIZE_TYPE, TYPE_IDCARD);
        // Hides the slots the mode does not use and sets the first hint. An unknown type leaves
        // every slot visible and keeps the default nMainID.
        switch (recogType){
            case TYPE_IDCARD:
                nMainID = 2;
                rlVehicle.setVisibility(View.GONE);
                tvCapHint.setText(getResources().getString(R.string.idcard_positive_hint));
                break;
            case TYPE_VEHICLE:
                nMainID = 6;
                rlPositive.setVisibility(View.GONE);
                rlNegtive.setVisibility(View.GONE);
                viewIdcard.setVisibility(View.GONE);
                tvCapHint.setText(getResources().getString(R.string.vehicle_licence_hint));
                break;
            // The two single-side modes leave nMainID at its default of 2.
            case TYPE_ONLY_POSITIVE:
                rlNegtive.setVisibility(View.GONE);
                rlVehicle.setVisibility(View.GONE);
                viewIdcard.setVisibility(View.GONE);
                tvCapHint.setText(getResources().getString(R.string.idcard_positive_hint));
                break;
            case TYPE_ONLY_NEGATIVE:
                viewIdcard.setVisibility(View.GONE);
                rlPositive.setVisibility(View.GONE);
                rlVehicle.setVisibility(View.GONE);
                tvCapHint.setText(getResources().getString(R.string.idcard_positive_hint));
                break;
            default:
                break;
        }
    }

    /**
     * Sets the hint for the next empty slot of the current mode and decides whether capturing
     * continues. For example, in TYPE_IDCARD with only positivePath set, the hint switches to the
     * negative side and preview resumes.
     */
    private void checkAndShowHint(){
        boolean hasPhoto = false;
        switch (recogType){
            case TYPE_IDCARD:
                if(TextUtils.isEmpty(positivePath)){
                    tvCapHint.setText(getResources().getString(R.string.idcard_positive_hint));
                }else if(TextUtils.isEmpty(negativePath)){
                    tvCapHint.setText(getResources().getString(R.string.idcard_negative_hint));
                }else{
                    hasPhoto = true;
                    tvCapHint.setVisibility(View.GONE);
                }
                break;
            case TYPE_VEHICLE:
                if(TextUtils.isEmpty(vehiclePath)){
                    tvCapHint.setText(getResources().getString(R.string.vehicle_licence_hint));
                }else{
                    hasPhoto = true;
                    tvCapHint.setVisibility(View.GONE);
                }
                break;
            case TYPE_ONLY_POSITIVE:
                if(TextUtils.isEmpty(positivePath)){
                    tvCapHint.setText(getResources().getString(R.string.idcard_positive_hint));
                }else{
                    hasPhoto = true;
                    tvCapHint.setVisibility(View.GONE);
                }
                break;
            case TYPE_ONLY_NEGATIVE:
                if(TextUtils.isEmpty(negativePath)){
                    tvCapHint.setText(getResources().getString(R.string.idcard_negative_hint));
                }else{
                    hasPhoto = true;
                    tvCapHint.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

        if(!hasPhoto){
            tvCapHint.setVisibility(View.VISIBLE);
            // A capture disables the button, and the camera's own preview stops after takePicture.
            // This branch restarts preview and the focus loop only in that state, and re-enables
            // the button.
            if(!btnCapture.isEnabled()){
                if(camera != null){
                    camera.startPreview();
                    handler.postDelayed(runnable, 3000);
                }
                btnCapture.setEnabled(true);
            }
        }else{
            // Every required slot is filled, so preview, the focus loop and the button all stop
            // until a photo is deleted.
            if(camera != null){
                camera.stopPreview();
            }
            //关闭自动聚焦线程
            handler.removeCallbacks(runnable);
            btnCapture.setEnabled(false);
        }
    }

    /**
     * 初始化预览界面和加速度传感器
     */
    private void initBasic() {
        // Registers this activity for surface events and sets up the accelerometer listener that
        // drives auto capture.
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        // surfaceview不管理的缓冲区
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Starts empty; getStableFloat returns a fixed 0.1 until three samples are stored.
        mlist = new ArrayList<>();
        // 获取传感器管理器
        sManager = (SensorManager) getSystemService(Service.SENSOR_SERVICE);
        myListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Drops readings that arrive less than 200 ms after the last accepted one, so the
                // window covers about 400 ms or more.
                long currentUpdateTime = System.currentTimeMillis();
                // 两次传感器响应的最小间隔为200ms
                long timeInterval = currentUpdateTime - last_Time;
                if (timeInterval < UPTATE_Difference_TIME)
                    return;
                last_Time = currentUpdateTime;
                x = event.values[0];
                y = event.values[1];
                z = event.values[2];
                // Squared distance of the newest sample from the window mean; see getStableFloat.
                float v = getStableFloat(x, y, z);
                if (count < 5) {
                    count++;
                }
                if (isAutoTakePic) {
                    // Fires one capture when the phone has stayed within the still band after five
                    // readings, and restarts the focus loop alongside it.
                    if (v <= MoveDifference && v >= MoveDifferencemin && count == 5 ) {
                        if (noShakeBoolean == false) {
                            noShakeBoolean = true;
                            handler.postDelayed(runnable, 3000);
                            takePicture();
                        }
                    } else {
                        // Readings between 0 and MoveDifferencemin fall through without resetting
                        // anything. Only real movement clears the counters and the one-shot flag,
                        // and stops the focus loop.
                        if (v > MoveDifference) {
                            count = 0;
                            afterCount = 0;
                            noShakeBoolean = false;
                            handler.removeCallbacks(runnable);
                        }
                    }
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }

        };
        // 注册listener，第三个参数是采样频率
        sManager.registerListener(myListener,
                sManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Handles the complete and cancel labels. Complete refuses to return until each path the mode
     * needs is set, showing a short toast for the first one missing.
     */
    @OnClick({R.id.tv_complete, R.id.tv_cancel})
    public void onComplete(View view) {
        switch (view.getId()) {
            case R.id.tv_complete:
                // Repeated fast taps are ignored, so doRecognize finishes the screen once.
                if(!DoubleClickTools.isFastDoubleClick()) {
                    switch (recogType){
                        case TYPE_IDCARD:
                            if (TextUtils.isEmpty(positivePath)) {
                                T.showShort(activity, "\u8bf7\u62cd\u6444\u8eab\u4efd\u8bc1\u6b63\u9762\u7167\u7247");
                                return;
                            }
                            if (TextUtils.isEmpty(negativePath)) {
                                T.showShort(activity, "\u8bf7\u62cd\u6444\u8eab\u4efd\u8bc1\u53cd\u9762\u7167\u7247");
                                return;
                            }
                            break;
                        case TYPE_VEHICLE:
                            if(TextUtils.isEmpty(vehiclePath)){
                                T.showShort(activity, "\u8bf7\u62cd\u6444\u884c\u9a76\u8bc1\u7167\u7247");
                                return;
                            }
                            break;
                        case TYPE_ONLY_POSITIVE:
                            if (TextUtils.isEmpty(positivePath)) {
                                T.showShort(activity, "\u8bf7\u62cd\u6444\u8eab\u4efd\u8bc1\u6b63\u9762\u7167\u7247");
                                return;
                            }
                            break;
                        case TYPE_ONLY_NEGATIVE:
                            if (TextUtils.isEmpty(negativePath)) {
                                T.showShort(activity, "\u8bf7\u62cd\u6444\u8eab\u4efd\u8bc1\u53cd\u9762\u7167\u7247");
                                return;
                            }
                            break;
                        default:
                            break;
                    }
                    doRecognize();
                }
                break;
            case R.id.tv_cancel:
                // Cancel deletes every photo already saved in this session before finishing, so no
                // result paths outlive the screen.
                if(!TextUtils.isEmpty(positivePath)){
                    FileUtil.deleteSingleFile(positivePath);
                }
                if(!TextUtils.isEmpty(negativePath)){
                    FileUtil.deleteSingleFile(negativePath);
                }
                if(!TextUtils.isEmpty(vehiclePath)){
                    FileUtil.deleteSingleFile(vehiclePath);
                }
                defaultFinish();
                break;
            default:
                break;
        }
    }

    /**
     * 返回拍摄结果
     */
    public void doRecognize(){
        // Returns RESULT_OK with the vehicle path under EXTRA_RECOGNIZE_TYPE. Other modes return
        // both side paths, one of which is null in the single-side modes.
        if(recogType == TYPE_VEHICLE){
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RECOGNIZE_TYPE, vehiclePath);
            setResult(RESULT_OK, intent);
            finish();
        }else{
            Intent intent = new Intent();
            intent.putExtra(EXTRA_ID_POSITIVE, positivePath);
            intent.putExtra(EXTRA_ID_NEGATIVE, negativePath);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Deletes the file for the tapped slot, restores its placeholder image and hides its delete
     * icon. Tapping an already empty slot changes nothing.
     */
    @OnClick({R.id.iv_nagi_del, R.id.iv_posi_del, R.id.iv_vehicle_del})
    public void onDelImg(View view) {

        switch (view.getId()) {
            case R.id.iv_nagi_del:
                if(!TextUtils.isEmpty(negativePath)){
                    FileUtil.deleteSingleFile(negativePath);
                    negativePath = null;
                    ivNegative.setImageResource(R.drawable.idcard_negative);
                    ivNagiDel.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_posi_del:
                if(!TextUtils.isEmpty(positivePath)){
                    FileUtil.deleteSingleFile(positivePath);
                    positivePath = null;
                    ivPositive.setImageResource(R.drawable.idcard_positive);
                    ivPosiDel.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_vehicle_del:
                if(!TextUtils.isEmpty(vehiclePath)){
                    FileUtil.deleteSingleFile(vehiclePath);
                    vehiclePath = null;
                    ivVehicle.setImageResource(R.drawable.vehicle_license_default);
                    ivVehicleDel.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Called even when nothing was deleted; freeing a slot here is what reopens preview after
        // all slots were full.
        checkAndShowHint();
    }

    /**
     * tv_complete and tv_cancel are also bound here but fall to default; their handling lives in
     * onComplete.
     */
    @OnClick({R.id.btn_capture,R.id.tv_complete,R.id.tv_cancel,R.id.iv_light})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_light:
                if (!DoubleClickTools.isFastDoubleClick()) {
                    if (camera != null) {
                        // Toggles between torch and off, writing the new state to preferences
                        // first so initCamera restores it on the next start.
                        boolean ifFlash = mPreferenceUtil.getBooleanPreference("PREF_FLASH_MODE", false);
                        if (ifFlash) {
                            mPreferenceUtil.setBooleanPreference("PREF_FLASH_MODE", false);
                            Camera.Parameters parameters = camera.getParameters();
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(parameters);
                            ivLight.setSelected(false);
                        } else {
                            mPreferenceUtil.setBooleanPreference("PREF_FLASH_MODE", true);
                            Camera.Parameters parameters = camera.getParameters();
                            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                            camera.setParameters(parameters);
                            ivLight.setSelected(true);
                        }
                    }
                }
                break;
            case R.id.btn_capture:
                if (!DoubleClickTools.isFastDoubleClick()) {
                    //关闭自动聚焦线程
                    handler.removeCallbacks(runnable);
                    btnCapture.setEnabled(false);
                    takePicture();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Created with the activity, so the runnable's autofocus calls run on the main thread.
     */
    Handler handler = new Handler();
    /**
     * 自动对焦的线程对象
     */
    Runnable runnable = new Runnable() {
        // Reposts itself before focusing, so the loop continues every 3000 ms until
        // handler.removeCallbacks(runnable) clears all pending posts.
        public void run() {
            handler.postDelayed(this, 3000);
            autoFocus();
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the camera, stops the focus loop and frees the tone generator when the activity
        // ends.
        super.onDestroy();
        closeCamera();
        handler.removeCallbacks(runnable);
        if (tone != null) {
            tone.release();
            tone = null;
        }

    }

    /**
     * 改用拍照聚焦回调
     */
    public void takePicture() {
        // When the "auto" focus mode is available, it focuses first and shoots in the callback;
        // otherwise it shoots at once. An exception restarts preview, re-enables the button and
        // shows a short toast.
        if (camera == null) {
            return;
        }
        try {
            // 启动自动对焦
            if (focusModes != null && focusModes.contains("auto")) {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean b, Camera camera) {
                        try {
                            if (b) {

                                // Both outcomes shoot the same way, so a failed focus still
                                // produces a picture. The check lets a manual capture through, but
                                // an auto capture only when count is still 5.
                                if (count == 5||isAutoTakePic == false) {
                                    camera.takePicture(shutterCallback, null,
                                            PictureCallback);
                                }
                            } else {
                                if (count == 5||isAutoTakePic == false) {
                                    camera.takePicture(shutterCallback, null,
                                            PictureCallback);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                });
            } else {
                camera.takePicture(shutterCallback, null, PictureCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            camera.stopPreview();
            camera.startPreview();
            btnCapture.setEnabled(true);
            T.showShort(activity, "\u81ea\u52a8\u805a\u7126\u5931\u8d25");
        }
    }

    /**
     * 拍摄的快门
     */
    private Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        // Plays a short beep on the system stream as the shutter fires.
        @Override
        public void onShutter() {
            // 设置为发出提示音
            if (tone == null) {
                // 发出提示用户的声音
                tone = new ToneGenerator(AudioManager.STREAM_SYSTEM,
                        ToneGenerator.MIN_VOLUME);
            }
            tone.startTone(ToneGenerator.TONE_PROP_BEEP);

        }
    };
    /**
     * 拍摄成功的回调
     */
    private Camera.PictureCallback PictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            // Zeroes the stillness counter so the sensor needs five fresh readings before another
            // auto capture.
            count = 0;
            afterCount = 0;
            Log.i(TAG, "onPictureTaken");
            BitmapFactory.Options options = new BitmapFactory.Options();// 控制配置选项
            options.inJustDecodeBounds = true;//true:返回的bitmap为null，但是Options的outWidth以及outHeight为原图的大小。
            // First pass reads only the image size; no pixels are decoded.
            BitmapFactory.decodeByteArray(data, 0, data.length, options);//options返回图像信息
            // Sample size is estimated from the JPEG byte count, not from the pixel size; see
            // calSampleSize.
            options.inSampleSize = calSampleSize(data.length);//压缩比
            options.inJustDecodeBounds = false;//false:返回的bitmap不为null，但是Options的outWidth以及outHeight已经没有值了。
            options.inPurgeable = true;
            options.inInputShareable = true;
            try {
                // Sets a hidden Options field by reflection. On platforms without it, the failure
                // is only logged and decoding continues.
                BitmapFactory.Options.class.getDeclaredField("inNativeAlloc").set(options, true);
            } catch (Exception e) {
                Log.i(TAG, "Exception inNativeAlloc");
            }
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int nheight_bm = bitmap.getHeight();
            int nwidth_bm = bitmap.getWidth();
            int surfaceViewheigh = surfaceView.getHeight();
            int surfaceViewwidth = surfaceView.getWidth();
            try {
                // Scale factors from view coordinates to bitmap pixels with the axes swapped:
                // bitmap width over preview height, and bitmap height over preview width.
                double n = (double) 1 * bitmap.getWidth() / nwidth_bm;
                double n1 = (double) 1 * bitmap.getHeight() / nheight_bm;
                double nheighttoHeight = (double) 1 * nwidth_bm
                        / surfaceViewheigh;
                double nwidthToWidth = (double) 1 * nheight_bm / surfaceViewwidth;
                // Any exception during the crop is only printed, so that capture produces no photo
                // and the button stays disabled.
                savephoto(n, n1, nheighttoHeight, nwidthToWidth);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };
    /**
     * 压缩的比例计算
     *
     * @param contentLength 获取图片的长度
     * @return 返回的压缩比
     */
    private int calSampleSize(long contentLength) {
        // Raises the divisor until the estimated size is at most 300 kB, then lowers it while the
        // estimate is under 100 bytes. For example, 2,000,000 bytes gives 2000 kB at 1, 500 at 2
        // and 222 at 3, so it returns 3. Zero length returns 1.
        if (contentLength < 0)
            return 1;
        int base = 1;
        while (getBytesSize(contentLength, base) / 1000 > 300) {
            base++;
        }
        while (getBytesSize(contentLength, base) < 100 && base != 1) {
            base--;
        }
        return base;
    }

    /**
     * 按采样率估算压缩后的字节数
     */
    private static long getBytesSize(long contentLength, int base) {
        // Sampling by base divides each side by base, so the byte estimate shrinks by base
        // squared.
        return contentLength / (base * base);
    }

    /**
     * Rounds the initial estimate up to a power of two when it is at most 8 (3 becomes 4, 5
     * becomes 8) and to a multiple of 8 above that (10 becomes 16).
     */
    public static int computeSampleSize(BitmapFactory.Options options,
                                        int minSideLength, int maxNumOfPixels) {
        int initialSize = computeInitialSampleSize(options, minSideLength,
                maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * 计算需要的压缩比
     *
     * @param options        BitmapFactory.Option对象
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options,
                                                int reqWidth, int reqHeigh) {
        // lower_bound is the smallest factor that keeps the pixel count within the third argument,
        // and upper_bound caps the factor by the second argument against the shorter side. -1
        // disables either bound, and a conflict returns lower_bound.
        double w = options.outWidth;
        double h = options.outHeight;

        int lower_bound = reqHeigh == -1 ? 1 : (int) Math.ceil(Math.sqrt(w * h
                / reqHeigh));
        int upper_bound = reqWidth == -1 ? 128 : (int) Math.min(
                Math.floor(w / reqWidth), Math.floor(h / reqWidth));
        if (upper_bound < lower_bound) {
            return lower_bound;
        }
        if ((reqHeigh == -1) && (reqWidth == -1)) {
            return 1;
        } else if (reqWidth == -1) {
            return lower_bound;
        } else {
            return upper_bound;
        }


    }

    /**
     * 按取景框位置裁剪照片
     */
    private void savephoto(double n, double n1, double toWidth, double toHeight) {
        // Maps the frame view into bitmap pixels. For example, a 1600x1200 bitmap over an
        // 800-high, 600-wide preview gives factors of 2.0, so a frame at y=100 with height 300
        // crops from x=200 with width 600.
        cutwidth = (int) (ivCutView.getHeight() * toWidth * n);
        cutheight = (int) (ivCutView.getWidth() * toHeight * n1);
        Matrix matrix = new Matrix();
        // Identity scale; the crop is taken at full resolution.
        matrix.postScale((float) 1, (float) 1);
        Bitmap bit = Bitmap.createBitmap(bitmap, (int) (ivCutView.getY() * toWidth * n), (int) (ivCutView.getX() * toHeight * n1), cutwidth, cutheight, matrix,
                true);
        dealWithResultBitmap(bit);

        // Only the cropped bitmap is kept; the full picture is freed here.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

    }

    /**
     * 处理识别出来的bitmap对象
     *
     * @param bit
     */
    public void dealWithResultBitmap(final Bitmap bit) {

        // The crop is also written to the gallery before it is assigned to a slot.
        BitmapUtil.saveImageToGallery(activity, bit, R.string.app_name);

        switch (recogType){
            case TYPE_IDCARD:
            case TYPE_ONLY_POSITIVE:
            case TYPE_ONLY_NEGATIVE:
                idcardLogic(bit);
                break;
            case TYPE_VEHICLE:
                vehicleLogic(bit);
                break;
            default:
                break;
        }
        checkAndShowHint();
    }

    /**
     * Fills the positive slot first, except in TYPE_ONLY_NEGATIVE, and the negative slot next.
     * When both are set the photo is only kept in the gallery.
     */
    public void idcardLogic(Bitmap bit){
        if(recogType != TYPE_ONLY_NEGATIVE){
            //正面空，先拍
            if(TextUtils.isEmpty(positivePath)){
                ivPositive.setImageBitmap(bit);
                positivePath = CommonUtil.getNewImagePath();
                BitmapUtil.saveBitmap(positivePath,bit,Bitmap.CompressFormat.JPEG);
                ivPosiDel.setVisibility(View.VISIBLE);
                return;
            }
        }

        // Also reached by TYPE_ONLY_POSITIVE once its slot is set, though checkAndShowHint has by
        // then disabled capture.
        if(TextUtils.isEmpty(negativePath)){
            ivNegative.setImageBitmap(bit);
            negativePath = CommonUtil.getNewImagePath();
            BitmapUtil.saveBitmap(negativePath,bit,Bitmap.CompressFormat.JPEG);
            ivNagiDel.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * Stores the photo only into an empty vehicle slot; extra captures are ignored.
     */
    public void vehicleLogic(Bitmap bit){
        if(TextUtils.isEmpty(vehiclePath)){
            ivVehicle.setImageBitmap(bit);
            vehiclePath = CommonUtil.getNewImagePath();
            BitmapUtil.saveBitmap(vehiclePath,bit,Bitmap.CompressFormat.JPEG);
            ivVehicleDel.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Applies preview settings, forces JPEG pictures, attaches the surface and starts preview.
        // On failure the camera is released and later calls skip it.
        if (camera != null) {
            try {
                cameraConfigurationManager.initFromCameraParameters(camera);
                cameraConfigurationManager.setDesiredCameraParameters(camera, false);

                Camera.Parameters params = camera.getParameters();
                params.setPictureFormat(ImageFormat.JPEG);
                camera.setParameters(params);
                camera.setPreviewDisplay(holder);
                camera.startPreview();
                // Read from the parameters fetched before setParameters, which is enough to know
                // which focus modes takePicture can rely on.
                focusModes = params.getSupportedFocusModes();
            } catch (Exception e) {
                camera.release();
                camera = null;
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {

        Log.i(TAG, "surfaceCreated");
        // Re-enables capture and reruns the hint check, so preview state matches the slots already
        // filled when the surface returns.
        btnCapture.setEnabled(true);
        initCamera();
        checkAndShowHint();
    }

    /**
     * Surface销毁
     */

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        Log.i(TAG, "surfaceDestroyed");
        // The camera is released whenever the surface goes away; initCamera reopens it when the
        // surface is created again.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 重置相机
     */
    private void resetCamera() {
        // Restarts preview, the focus loop and the capture button in one step.
        if (camera != null) {
            camera.stopPreview();
            camera.startPreview();
            handler.postDelayed(runnable, 3000);
            btnCapture.setEnabled(true);
        }

    }

    @Override
    protected void onStop() {
        // sManager is assigned only in initBasic, which runs from onCreate, so after this the
        // accelerometer stays unregistered for this instance.
        super.onStop();
        if (myListener != null) {
            sManager.unregisterListener(myListener);
        }

        sManager = null;
        myListener = null;
        if (!isAutoTakePic) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 稳定传感器数值的方法
     * @return 差值
     */
    private float getStableFloat(float x, float y, float z) {
        // Keeps the three newest samples and computes their mean. The loop leaves s as the squared
        // distance of the last sample from that mean. For example, x values 0, 0 and 0.3 with
        // equal y and z give a mean of 0.1 and s=0.04, which counts as still.
        float[] floats = {x, y, z};
        if (mlist.size() < ListMaxLen) {
            mlist.add(floats);
        } else {
            mlist.remove(0);
            mlist.add(floats);
        }
        if(mlist.size()<3){
            return 0.1f;
        }
        int size = mlist.size();
        float sx = 0, sy = 0, sz = 0;
        float x_ = 0, y_ = 0, z_ = 0, s = 0;
        for (int i = 0; i < size; i++) {
            float[] floats1 = mlist.get(i);
            sx += floats1[0];
            sy += floats1[1];
            sz += floats1[2];
        }
        x_ = sx / size;
        y_ = sy / size;
        z_ = sz / size;
        for (int i = 0; i < size; i++) {
            float[] floats1 = mlist.get(i);
            s = (floats1[0] - x_) * (floats1[0] - x_) + (floats1[1] - y_) * (floats1[1] - y_) + (floats1[2] - z_) * (floats1[2] - z_);
        }
        return s;
    }



    /**
     * 自动聚焦
     */
    public void autoFocus() {
        // Starts one focus cycle when FOCUS_MODE_AUTO is supported; the result is ignored. Without
        // support it only shows a toast every time the loop runs.
        if (camera != null) {
            try {

                if (camera.getParameters().getSupportedFocusModes() != null
                        && camera.getParameters().getSupportedFocusModes()
                        .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    camera.autoFocus(new Camera.AutoFocusCallback() {
                        @Override
                        public void onAutoFocus(boolean success,
                                                Camera camera) {

                        }
                    });
                } else {
                    T.showShort(activity, "\u4e0d\u652f\u6301\u81ea\u52a8\u805a\u7126");

                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed focus restarts preview and the capture button, the same recovery
                // takePicture uses.
                camera.stopPreview();
                camera.startPreview();
                btnCapture.setEnabled(true);
                T.showShort(activity, "\u81ea\u52a8\u805a\u7126\u5931\u8d25");

            }
        }

    }

    /**
     * 取消聚焦，释放镜头
     */
    public void closeCamera() {
        // Synchronized on the activity so two callers cannot release the same camera twice; an
        // exception is only logged.
        synchronized (this) {
            try {
                if (camera != null) {
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {
                Log.i("TAG", e.getMessage());
            }
        }
    }

}
