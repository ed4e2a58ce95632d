/*
 * Shows a full-screen splash screen, hands the startup work to a SplashPresent, and then moves on
 * to the web index page when the presenter calls back. onCreate sets the window flag and layout,
 * binds views, creates and starts the presenter, and then calls ReportManager's reportAll. The
 * presenter drives the rest through the SplashContract.View methods: showMainUI opens the index
 * route with WebConstants.WEB_INDEX as an encoded "url" parameter, and finishUI closes this screen
 * with a fade-out. isUIFinish lets the presenter skip navigation when this activity is already
 * finishing.
 */
package com.calravik.bankhandler.launcher;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.brivivo.app.commonlib.report.ReportManager;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.web.WebConstants;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.RouterPathBuilder;
import com.github.mzule.activityrouter.router.Routers;

@Router("boot")
public class SplashActivity extends BaseActivity implements SplashContract.View {

    private SplashPresent mSplashPresent;

    private ReactRootView mReactRootView;
    private Context mContext;

    private ReactInstanceManager mReactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Kept so showMainUI can pass this activity to Routers.open.
        mContext = this;
        ButterKnife.bind(this);

        // The presenter keeps this activity as its view; init returns at once and does the heavy
        // work on its own thread.
        mSplashPresent = new SplashPresent(this);
        mSplashPresent.init();

        ReportManager.getInstance().reportAll();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showMainUI() {
        RouterPathBuilder builder = RouterPathBuilder.newInstance()
                .setPath("bzinsurance://www.brivivo.com/index")
                .addEncodeParams("url", WebConstants.WEB_INDEX);
        Routers.open(mContext, builder.build());
    }

    /**
     * Not part of the contract; it opens the guide route and finishes right away, without the
     * transition override used in finishUI.
     */
    public void showGuideUI() {
        Routers.open(this, RouterPathBuilder.newInstance().setPath("bzinsurance://www.brivivo.com/launcher/guide")
                .build());
        finish(); // close splash
    }

    @Override
    public void finishUI() {
        finish();
        // Remove activity animation on start mainActivity
        this.overridePendingTransition(R.anim.no_anim, R.anim.fade_out);
    }

    @Override
    public void preloadRN() {

    }

    @Override
    public boolean isUIFinish() {
        return this.isFinishing();
    }

    /**
     * Returning true marks every message as handled. The presenter's timer posts Runnables, which
     * the Handler runs directly without calling this method.
     */
    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

}
