/*
 * Runs app startup off the UI thread and then times the splash screen before switching to the main
 * UI. init registers the push services, builds a Handler that uses the view as its callback, and
 * starts a thread whose run calls initBasicData. After a version update, initBasicData records the
 * new version name, may clear the stored app config, and copies the static database and web zip
 * from assets. On every launch it then checks path and hotfix updates, starts the polling service
 * and starts the timer. The timer ticks once per second through mHandler and, at zero, shows the
 * main UI and finishes the view.
 */
package com.calravik.bankhandler.launcher;

import static android.content.Context.MODE_PRIVATE;

import android.animation.Animator;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.hotfix.HotfixManager;
import com.brivivo.app.commonlib.version.VersionUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.util.helper.DBHelper;
import com.calravik.bankhandler.common.util.update.PathUpdateManager;
import com.calravik.bankhandler.service.AikaService;
import com.calravik.bankhandler.service.GTCustomService;
import com.calravik.bankhandler.service.PushIntentService;
import com.calravik.bankhandler.web.util.WebCommonUtil;
import com.igexin.sdk.PushManager;

public class SplashPresent implements SplashContract.Present, Runnable, Animator.AnimatorListener {

    public static final int SPLASH_DURATION_LIMIT = 3;
    public static final int DEFAULT_DURATION_LIMIT = 1;

    public static final int SHOW_AD = 2;
    public static final int SHOW_AD_DEF = 3;

    /**
     * Counts down from SPLASH_DURATION_LIMIT (3). The first tick runs 1 s after startTimer, and
     * the ticks take it 3→2→1→0 at 1, 2 and 3 s. The run at 4 s sees 0 and navigates, so the main
     * UI opens about 4 seconds after the timer starts.
     */
    private int second = SPLASH_DURATION_LIMIT;
    private Runnable mTimerRunnable = null;

    private SplashContract.View mView;
    private Handler mHandler;

    private boolean isFirstInit = false;

    public SplashPresent(@NonNull SplashContract.View view) {
        mView = view;
    }

    @Override
    public void init() {

        PushManager.getInstance().initialize(MyApplication.getInstance(), GTCustomService.class);
        PushManager.getInstance().registerPushIntentService(MyApplication.getInstance(), PushIntentService.class);

        // Created in init, on the thread that calls it, before the worker thread starts. The timer
        // runnables posted later from that worker therefore run on this thread's looper, and
        // mHandler is never null when startTimer uses it.
        mHandler = new Handler(mView);

        //1.初始化基础数据
        new Thread(SplashPresent.this).start();


    }

    @Override
    public void initBasicData() {
        //检查版本是否更新
        int configVersion =
                PreferenceUtil.getInstance(MODE_PRIVATE, MyApplication.getInstance()).getIntegerPreference(
                        "PREF_KEY_VERSION_CODE", -1);

        boolean isUpdate = VersionUtil.isVersionUpdate(MyApplication.getInstance());
        if (isUpdate) {
            PreferenceUtil.getInstance(MODE_PRIVATE, MyApplication.getInstance()).setStringPreference(
                    "PREF_VERSION_NUMBER", VersionUtil.getAppVersionName(MyApplication.getInstance()));

            // The stored code was read before the update check, and a missing key reads as -1. So
            // the config is cleared unless the stored value is exactly -2.
            if (configVersion != -2) {
                //清空配置
                PreferenceUtil.getInstance(MODE_PRIVATE, MyApplication.getInstance()).setStringPreference(
                        "PREF_APP_CONFIG", "");
            }
            //清空service相关记录
            resetServicePref();

            isFirstInit = true;

            //清空数据库配置--重新拷贝新的数据库
            VersionUtil.copyDbFromAsset(MyApplication.getInstance(), "bank-static");
            DBHelper.getInstance().initStaticDb();

            //解压zip包
            WebCommonUtil.copyZipWebFromAssets();
        }

        // These run on every launch, whether or not the version changed.
        PathUpdateManager.getInstance().checkUpdate();
        HotfixManager.getInstance().checkUpdate();

        // 启动轮询服务
        startPollService();

        startTimer(); // 开机页计时
    }

    public void startTimer() {
        mTimerRunnable = new Runnable() {
            @Override
            public void run() {
                if (second <= 0) {
                    // If the activity is already finishing, the timer stops without opening the
                    // main UI or finishing again.
                    if (!mView.isUIFinish()) {
                        mView.showMainUI();
                        mView.finishUI();
                    }

                } else {
                    // Reposting happens only while the count is above zero, so the timer stops
                    // after one navigation attempt.
                    second--;
                    mHandler.postDelayed(mTimerRunnable, 1000);
                }
            }
        };
        mHandler.postDelayed(mTimerRunnable, 1000);
    }

    @Override
    public void startPollService() {
        Intent intent = new Intent(MyApplication.getInstance(), AikaService.class);
        MyApplication.getInstance().startService(intent);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * Runs on the thread started in init, so all of initBasicData runs off the UI thread,
     * including startService and startTimer. The timer still ticks on mHandler's looper.
     */
    @Override
    public void run() {
        initBasicData();
    }

    private void resetServicePref() {

    }

    public boolean getIsFirstInit() {
        return false;
    }
}
