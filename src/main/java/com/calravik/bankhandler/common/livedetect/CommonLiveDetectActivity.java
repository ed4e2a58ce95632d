/*
 * Runs a camera-based liveness check and returns its outcome to the calling activity as an Intent
 * result. onCreate requests camera permission, starts license authorization on a new thread, and
 * builds the detector, camera, sound and sensor helpers. Once the preview surface appears, the
 * camera feeds preview frames to the detector, and the detector's callbacks drive the rest of the
 * flow. Frames are ignored until authorization succeeds and the phone is upright; after that,
 * occlusion and quality checks gate a one-time start that posts a session of three actions.
 * onDetectionSuccess walks mCurStep through that list and onDetectionFailed ends it, and both
 * finish through handleResult.
 */
package com.calravik.bankhandler.common.livedetect;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.TextureView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.CommonUtil;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.common.view.TitleBar;
import com.github.mzule.activityrouter.annotation.Router;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.DetectionConfig;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.FaceQualityManager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenessdetection.bean.FaceIDDataStruct;
import com.megvii.livenessdetection.bean.FaceInfo;
import com.megvii.livenesslib.FaceMask;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.ICamera;
import com.megvii.livenesslib.util.IDetection;
import com.megvii.livenesslib.util.IMediaPlayer;
import com.megvii.livenesslib.util.Screen;
import com.megvii.livenesslib.util.SensorUtil;
import com.megvii.livenesslib.view.AutoRatioImageview;
import com.megvii.livenesslib.view.CircleProgressBar;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Reachable through the route common/livedetect. The activity itself is the camera preview
 * callback, the detector listener and the texture view's surface listener, so all three event
 * streams arrive as methods of this class.
 */
@Router("common/livedetect")
public class CommonLiveDetectActivity extends BaseActivity
        implements Camera.PreviewCallback, Detector.DetectionListener, TextureView.SurfaceTextureListener {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; it is
     * used only for the camera request.
     */
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE = 10;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.base_load_view)
    BaseLoadingView mLlBaseLoading;

    @BindView(R.id.live_texture_view)
    TextureView mLiveTextureView;

    @BindView(R.id.live_face_mask)
    FaceMask mLiveFaceMask;

    @BindView(R.id.live_layout_head_mask)
    AutoRatioImageview mLiveLayoutHeadMask;
    @BindView(R.id.liveness_layout_promptText)
    TextView mLivenessLayoutPromptText;
    @BindView(R.id.liveness_layout_bottom_tips_head)
    LinearLayout mLivenessLayoutBottomTipsHead;

    @BindView(R.id.detection_step_timeout_garden)
    TextView mDetectionStepTimeoutGarden;

    @BindView(R.id.detection_step_timeout_progressBar)
    CircleProgressBar mDetectionStepTimeoutProgressBar;

    @BindView(R.id.detection_step_timeoutRel)
    RelativeLayout mDetectionStepTimeoutRel;

    @BindView(R.id.live_root_view)
    RelativeLayout mLiveRootView;


    /**
     * Set in onSurfaceTextureAvailable and cleared in onSurfaceTextureDestroyed; doPreview starts
     * nothing while it is false.
     */
    private boolean mHasSurface = false;
    private SensorUtil mSensorUtil;
    private Detector mDetector;
    /**
     * Becomes true only after netWorkWarranty reports a valid cached license; until then
     * onFrameDetected drops every frame, so no quality check or session start can happen.
     */
    private boolean mIsNetWorkWarranty;

    private FaceQualityManager mFaceQualityManager;
    private IDetection mIDetection;
    private ICamera mICamera;
    private IMediaPlayer mIMediaPlayer;

    /**
     * Makes handleStart run once; onResume resets it to false, so after the activity resumes the
     * next passing quality frame starts again.
     */
    private boolean mIsHandleStart;
    /**
     * Index into mIDetection.mDetectionSteps of the action under way; a value of 0 makes
     * changeType play the action sound at once instead of the completion sound.
     */
    private int mCurStep = 0;
    /**
     * Counts frames since the last prompt change; prompts are replaced only once it exceeds 10,
     * which throttles text updates, and it then resets to 0.
     */
    private int mFailFrame = 0;

    private Handler mainHandler;

    /**
     * Posted by handleStart. It builds a fresh session, then announces the first step with a
     * timeout of 10. If initDetectSession returned early because no camera is open, the step list
     * may still be null, and then nothing is announced.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            initDetectSession();
            if (mIDetection.mDetectionSteps != null) {
                changeType(mIDetection.mDetectionSteps.get(0), 10);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_live_detect);
        ButterKnife.bind(this);

        mTitleBar.setTitleText(getString(R.string.recognize_face));

        // The permission result arrives later in onRequestPermissionsResult, while setup below
        // continues without waiting for it.
        requestCameraPerm();

        netWorkWarranty();

        initDetect();
        // A retry from the loading view repeats only the license request; the detector and helpers
        // are not rebuilt.
        mLlBaseLoading.setRetryListener(view -> netWorkWarranty());
    }

    /**
     * Authorizes the license over the network on a new thread and handles the outcome on the main
     * thread. The emitter sends 1 when checkCachedLicense returns a positive value after the
     * fetch, and 0 otherwise. A 1 marks the loading view successful and sets mIsNetWorkWarranty. A
     * 0 or any thrown error marks it failed and shows a toast, so frames stay ignored until a
     * retry succeeds.
     */
    private void netWorkWarranty() {
        Flowable.create((FlowableEmitter<Integer> emitter) -> {
            //联网授权，需要在worker thread来执行。
            Manager manager = new Manager(CommonLiveDetectActivity.this);
            LivenessLicenseManager licenseManager = new LivenessLicenseManager(CommonLiveDetectActivity.this);
            manager.registerLicenseManager(licenseManager);
            manager.takeLicenseFromNetwork(ConUtil.getUUIDString(CommonLiveDetectActivity.this));//联网授权
            if (licenseManager.checkCachedLicense() > 0) {
                emitter.onNext(1);
            } else {
                emitter.onNext(0);
            }
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubScriber<Integer>() {
                    @Override
                    public void onNext(Integer i) {
                        if (i == 1) {
                            mLlBaseLoading.handleSuccess();
                            mIsNetWorkWarranty = true;
                        } else {
                            mLlBaseLoading.handleRequestFailed();
                            showShortToast("联网授权失败！请检查网络或找服务商");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        L.e(e.getMessage());
                        mLlBaseLoading.handleRequestFailed();
                        showShortToast("联网授权失败！请检查网络或找服务商");
                    }
                });
    }

    /**
     * The no-argument Handler binds to the current thread's looper; because this runs from
     * onCreate, that is the main thread, which handleNotPass and handleStart post to. If the
     * detector fails to initialize, a dialog whose only button finishes the activity is shown.
     * Animation setup runs on a separate thread.
     */
    private void initDetect() {
        // 初始化必要的变量
        mainHandler = new Handler();
        mSensorUtil = new SensorUtil(this);
        Screen.initialize(this);
        mIDetection = new IDetection(this, mLiveRootView);
        mICamera = new ICamera();
        mIMediaPlayer = new IMediaPlayer(this);
        DetectionConfig detectionConfig = new DetectionConfig.Builder().build();
        mDetector = new Detector(this, detectionConfig);
        //设置界面
        mLiveTextureView.setSurfaceTextureListener(this);
        mIDetection.viewsInit();

        if (!mDetector.init(this, ConUtil.readModel(this), "")) {
            AikaHintUtil.getInstance().showAS3(this, getString(R.string.meglive_detect_initfailed), "确定", dialog -> {
                dialog.dismiss();
                CommonLiveDetectActivity.this.finish();
            });
        }
        new Thread(() -> mIDetection.animationInit()).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsHandleStart = false;
    }

    /**
     * On API 23 and above the camera permission is requested at runtime if it is not already
     * granted; on lower versions nothing is requested.
     */
    private void requestCameraPerm() {
        // 申请camera权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, EXTERNAL_STORAGE_REQ_CAMERA_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_REQ_CAMERA_CODE) {// 申请权限回调
            // Only an explicit denial of the first permission opens the error dialog. An empty
            // result array, as Android delivers when the request is interrupted, does nothing.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {// 用户不允许
                showPermissionError();
            }
        }
    }

    /**
     * Both buttons finish the activity; the second opens the settings screen first. The dialog is
     * attached to AppManager's current activity rather than to this instance.
     */
    private void showPermissionError() {
        AikaHintUtil.getInstance().showAS2(AppManager.getAppManager().currentActivity(), "温馨提示", "为保证您正常使用该功能，需要获取您的相机使用权限，请允许", "取消", "去设置", dialog -> {
            dialog.dismiss();
            finish();
        }, dialog -> {
            CommonUtil.goSetting(AppManager.getAppManager().currentActivity());
            dialog.dismiss();
            finish();
        });
    }

    /**
     * Hands each preview frame to the detector with the preview size and a rotation of 360 minus
     * the camera angle; for example, an angle of 270 gives 90.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        mDetector.doDetection(data, size.width, size.height, 360 - mICamera.getCameraAngle(this));
    }

    private void doPreview() {
        if (!mHasSurface) {
            return;
        }
        mICamera.startPreview(mLiveTextureView.getSurfaceTexture());
    }

    /**
     * Opens the camera, gives the preview and the face mask the same layout, creates the quality
     * manager, registers this activity as the detector listener and starts the preview. A null
     * from openCamera is reported as a permission problem and ends setup here, so the listener is
     * never set and no frames reach the detector.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mICamera.openCamera(this) == null) {
            showPermissionError();
            return;
        }
        Camera.CameraInfo mCamInfo = new Camera.CameraInfo();
        // setFrontal receives whether camera id 1 faces front.
        Camera.getCameraInfo(1, mCamInfo);

        mLiveFaceMask.setFrontal(mCamInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);

        // 预览控件和人脸框使用相机给出的同一布局参数
        RelativeLayout.LayoutParams layoutParam = mICamera.getLayoutParam();
        mLiveTextureView.setLayoutParams(layoutParam);
        mLiveFaceMask.setLayoutParams(layoutParam);

        // Both quality thresholds are 0.5. faceOcclusion uses this manager, and frames can only
        // reach it after the preview starts further down.
        mFaceQualityManager = new FaceQualityManager(0.5F, 0.5F);

        mIDetection.mCurShowIndex = -1;

        mHasSurface = true;
        mDetector.setDetectionListener(CommonLiveDetectActivity.this);
        mICamera.actionDetect(CommonLiveDetectActivity.this);
        doPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    /**
     * Closes the camera and logs any failure. Returning true lets the TextureView release the
     * SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mHasSurface = false;
        try {
            mICamera.closeCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Switches the detection UI to the given action and timeout and clears the face overlay. On
     * later steps, the action sound is passed to the player's completion listener so that it
     * follows the well-done sound.
     */
    public void changeType(Detector.DetectionType type, long timeOut) {
        mIDetection.changeType(type, timeOut);
        mLiveFaceMask.setFaceInfo(null);

        if (mCurStep == 0) {
            mIMediaPlayer.doPlay(mIMediaPlayer.getSoundRes(type));
        } else {
            // 非首个动作先播放完成提示音
            mIMediaPlayer.doPlay(R.raw.meglive_well_done);
            mIMediaPlayer.setOnCompletionListener(type);
        }
    }

    /**
     * 当前动作通过，进入下一个动作或结束检测
     */
    @Override
    public Detector.DetectionType onDetectionSuccess(DetectionFrame img) {
        // Stops any sound before advancing mCurStep. With three steps, the third success makes
        // mCurStep 3: handleResult(true) finishes the activity and DONE is returned to the
        // detector. Otherwise, the next step is announced with a timeout of 10 and returned as the
        // type to detect next.
        mIMediaPlayer.reset();
        mCurStep++;
        mLiveFaceMask.setFaceInfo(null);
        if (mCurStep == mIDetection.mDetectionSteps.size()) {
            handleResult(true);
        } else {
            changeType(mIDetection.mDetectionSteps.get(mCurStep), 10);
        }
        return mCurStep >= mIDetection.mDetectionSteps.size() ? Detector.DetectionType.DONE : mIDetection.mDetectionSteps.get(mCurStep);
    }

    @Override
    public void onDetectionFailed(Detector.DetectionFailedType type) {
        // Any failure type not listed falls through to the generic message. In every case the
        // activity then finishes with a failed result.
        int messageId;
        switch (type) {
            case ACTIONBLEND:
                messageId = R.string.liveness_detection_failed_action_blend;
                break;
            case NOTVIDEO:
                messageId = R.string.liveness_detection_failed_not_video;
                break;
            case TIMEOUT:
                messageId = R.string.liveness_detection_failed_timeout;
                break;
            default:
                messageId = R.string.liveness_detection_failed;

        }
        T.showLong(this, messageId);
        handleResult(false);
    }

    /**
     * 检测完成后处理结果
     */
    private void handleResult(boolean bool) {
        // On success the result holds resultCode 1 and, when the detector kept an image_best
        // entry, the value returned by saveJPGFile under key image. On failure it holds only
        // resultCode 0. Both branches set RESULT_OK, so callers read resultCode to tell them
        // apart.
        Intent i = new Intent();
        if (bool) {
            i.putExtra("resultCode", 1);
            FaceIDDataStruct faceIDDataStruct = mDetector.getFaceIDDataStruct();
            if (faceIDDataStruct.images.containsKey("image_best")) {
                String flag = ConUtil.saveJPGFile(this, faceIDDataStruct.images.get("image_best"), "faceRecognize");
                i.putExtra("image", flag);
            }
            setResult(RESULT_OK, i);
            finish();
        } else {
            i.putExtra("resultCode", 0);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void onFrameDetected(long timeOut, DetectionFrame validFrame) {

        if (!mIsNetWorkWarranty) {
            return;
        }
        // Checks run only while the phone is upright. Otherwise the prompt shows
        // meglive_getpermission_motion when the sensor's Y value is exactly 0, and
        // meglive_phone_vertical for any other value.
        if (mSensorUtil.isVertical()) {
            // 检测画面遮挡
            faceOcclusion(validFrame);
            // 更新剩余时间
            handleNotPass(timeOut);
            // The overlay gets every upright frame, even when faceOcclusion returned early.
            mLiveFaceMask.setFaceInfo(validFrame);
        } else {
            if (mSensorUtil.Y == 0) {
                mLivenessLayoutPromptText.setText(R.string.meglive_getpermission_motion);
            } else {
                mLivenessLayoutPromptText.setText(R.string.meglive_phone_vertical);
            }
        }
    }

    /**
     * 显示当前动作的剩余时间
     *
     * @param timeOut 剩余时间（毫秒）
     */
    public void handleNotPass(final long timeOut) {
        // A non-positive remaining time changes nothing. The text shows whole seconds and the
        // progress bar shows tenths: 7350 ms displays 7 with progress 73. The update is posted to
        // the main handler.
        if (timeOut > 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    mDetectionStepTimeoutGarden.setText(timeOut / 1000 + "");
                    mDetectionStepTimeoutProgressBar.setProgress((int) (timeOut / 100L));
                }
            });

        }
    }

    /**
     * Counts every frame, then checks eye and mouth occlusion before quality. An occlusion above
     * 0.5 returns without a quality check, and its prompt appears only after more than 10 frames
     * since the last change. A null frame or missing face info skips these checks but is still fed
     * to the quality manager.
     */
    private void faceOcclusion(DetectionFrame notice) {
        mFailFrame++;

        if (notice != null) {
            FaceInfo detectedFaceInfo = notice.getFaceInfo();
            if (detectedFaceInfo != null) {
                if (detectedFaceInfo.eyeLeftOcclusion > 0.5 || detectedFaceInfo.eyeRightOcclusion > 0.5) {
                    if (mFailFrame > 10) {
                        mFailFrame = 0;
                        mLivenessLayoutPromptText.setText(R.string.meglive_keep_eyes_open);
                    }
                    return;
                }

                if (detectedFaceInfo.mouthOcclusion > 0.5) {
                    if (mFailFrame > 10) {
                        mFailFrame = 0;
                        mLivenessLayoutPromptText.setText(R.string.meglive_keep_mouth_open);
                    }
                    return;
                }

                boolean faceTooLarge = detectedFaceInfo.faceTooLarge;
                // Reached only when neither the eyes nor the mouth are occluded.
                mIDetection.checkFaceTooLarge(faceTooLarge);
            }
        }
        faceInfoChecker(mFaceQualityManager.feedFrame(notice));
    }


    /////////////////////////////////////// 质量指标检测 ///////////////////////////////////////
    public void faceInfoChecker(List<FaceQualityManager.FaceQualityErrorType> errorType) {
        // A non-empty list sets a prompt for its first error only, and only once the frame counter
        // has passed 10; error types not listed leave the text empty. A null or empty list means
        // the frame passed quality and calls handleStart, whose guard makes later passing frames
        // do nothing.
        if (errorType != null && errorType.size() != 0) {
            String text = "";
            //这里只提示第一种错误
            FaceQualityManager.FaceQualityErrorType error = errorType.get(0);
            if (error == FaceQualityManager.FaceQualityErrorType.FACE_NOT_FOUND) {
                text = getString(R.string.face_not_found);
            } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_POS_DEVIATED) {
                text = getString(R.string.face_not_found);
            } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_NONINTEGRITY) {
                text = getString(R.string.face_not_found);
            } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_DARK) {
                text = getString(R.string.face_too_dark);
            } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BRIGHT) {
                text = getString(R.string.face_too_bright);
            } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_SMALL) {
                text = getString(R.string.face_too_small);
            } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_LARGE) {
                text = getString(R.string.face_too_large);
            } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_TOO_BLURRY) {
                text = getString(R.string.face_too_blurry);
            } else if (error == FaceQualityManager.FaceQualityErrorType.FACE_OUT_OF_RECT) {
                text = getString(R.string.face_out_of_rect);
            }

            if (mFailFrame > 10) {
                mFailFrame = 0;
                mLivenessLayoutPromptText.setText(text);
            }
        } else {
            //质量检测通过，开始活体检测
            handleStart();
        }
    }


    /////////////////////////////////////// 质量检测End ///////////////////////////////////////
    private void handleStart() {
        // Slides the bottom tips out and the first animation view in, shows the timeout ring when
        // the slide-out ends, and posts mTimeoutRunnable to build and announce the session.
        if (mIsHandleStart) {
            return;
        }
        mIsHandleStart = true;
        Animation animIn = AnimationUtils.loadAnimation(this, R.anim.liveness_rightin);
        Animation animOut = AnimationUtils.loadAnimation(this, R.anim.liveness_leftout);
        mLivenessLayoutBottomTipsHead.startAnimation(animOut);
        mIDetection.mAnimViews[0].setVisibility(View.VISIBLE);
        mIDetection.mAnimViews[0].startAnimation(animIn);
        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mDetectionStepTimeoutRel.setVisibility(View.VISIBLE);
            }
        });
        mainHandler.post(mTimeoutRunnable);
    }

    /**
     * Without an open camera, nothing is reset and the step list is left as it was. Otherwise it
     * builds the fixed order blink, mouth, pitch, resets mCurStep and the detector, and selects
     * the first type. onDetectionSuccess indexes this same list.
     */
    private void initDetectSession() {
        if (mICamera.mCamera == null) {
            return;
        }
        mIDetection.mDetectionSteps = new ArrayList<Detector.DetectionType>();

        mIDetection.mDetectionSteps.add(Detector.DetectionType.BLINK);
        mIDetection.mDetectionSteps.add(Detector.DetectionType.MOUTH);
        mIDetection.mDetectionSteps.add(Detector.DetectionType.POS_PITCH);

        mCurStep = 0;
        mDetector.reset();
        mDetector.changeDetectionType(mIDetection.mDetectionSteps.get(0));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the detector, the detection views, the sensor and the media player, and removes
        // every pending handler post, including mTimeoutRunnable, so none of them run afterwards.
        // The camera is closed in onSurfaceTextureDestroyed instead.
        super.onDestroy();
        if (mDetector != null)
            mDetector.release();
        mIDetection.onDestroy();
        mSensorUtil.release();
        mainHandler.removeCallbacksAndMessages(null);
        mIMediaPlayer.close();
    }
}
