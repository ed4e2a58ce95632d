/*
 * Opens a web page from the router parameters url, title, show_back, container_style and
 * show_animation. The url is normalised and its path is registered with PathConfigHelper for the
 * activity's lifetime; the base class then builds the fragment and title bar. When show_animation
 * is set, a full-screen splash fades in a logo image and then a text image. The splash fades out
 * only after two things have happened: that animation has ended, and the page has first finished
 * loading or failed. The two events meet in doMoveAnimator.
 */
package com.calravik.bankhandler.web;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.dialog.DialogUtil;
import com.calravik.bankhandler.common.util.helper.PathConfigHelper;
import com.github.mzule.activityrouter.annotation.Router;

@Router(value = "common/web", stringParams = {"url", "title"},
        intParams = {"show_back", "container_style"},
        booleanParams = "show_animation")
public class CommonWebActivity extends BaseWebViewActivity implements WebFragment.OnPageLoadFinishListener {

    @BindView(R.id.web_container)
    FrameLayout webContainer;
    @BindView(R.id.img_anim)
    ImageView mImgAnim;
    @BindView(R.id.img_txt)
    ImageView mImgTxt;
    @BindView(R.id.ly_anim_view)
    LinearLayout mLyAnimView;
    @BindView(R.id.toolbar_view)
    View mToolbarView;

    private String mTitle;
    private ObjectAnimator mAlphaAnimator, mMoveAnimator, mToolbarAnim;
    private int showBack = 1;
    private int hideNaviBar;
    private boolean showAinmation = false;
    // Set by the first page-load result; together with isAnimationFinish it gates the splash
    // fade-out.
    private boolean isLoadFinish = false;
    private boolean isAnimationFinish = false;
    // Cleared after the first load result, so later loads never restart the fade-out.
    private boolean isFirstLoadFinish = true;
    private boolean isTitleAnimLoaded;
    // Time the text fade ended, recorded only if the page had not loaded by then; otherwise it
    // stays 0.
    private long animationFinishTime;

    private String mPath;//缓存的path

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showAinmation = getIntent().getBooleanExtra("show_animation", false);
        // Window features must be requested before setContentView, which is why this comes first.
        if (showAinmation) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.common_web_layout);
        ButterKnife.bind(this);

        String url = getIntent().getExtras().getString("url");
        // An empty url finishes the activity, and returning skips the rest of setup.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        // Urls in the custom scheme are rewritten to a hash route: the fixed scheme-and-host
        // prefix is cut off and the rest is appended after WEB_PREFIX and a slash.
        if (url.startsWith("bzinsurance")) {
            url = WebConstants.WEB_PREFIX + "/"
                    + url.substring("bzinsurance://www.brivivo.com/".length(), url.length());
        }

        //缓存当前web页面路由path
        mPath = Uri.parse(url.replace("index.html#", "")).getPath();
        // The path is taken after removing the hash marker, so index.html#/notice/index gives
        // /notice/index. onDestroy removes the same key.
        PathConfigHelper.getInstance().putCommonPath(mPath, this);

        mTitle = getIntent().getExtras().getString("title");
        showBack = getIntent().getIntExtra("show_back", 1);//0:不显示，1：显示
        // The default of 1 hides the title bar, and any other value shows it.
        hideNaviBar = getIntent().getIntExtra("container_style", 1);
        if (showAinmation) {
            initAnimation();
        }
        initWhenNeeded(0, url);
        initTitle();
        setTitleVisible(hideNaviBar == 1 ? false : true);
    }

    // Fades the logo in over 800 ms; its end listener then reveals the text image and fades that
    // in.
    private void initAnimation() {
        mLyAnimView.setVisibility(View.VISIBLE);
        mImgTxt.setVisibility(View.INVISIBLE);
        mAlphaAnimator = ObjectAnimator.ofFloat(mImgAnim, "alpha", new float[]{0.0F, 1.0F});
        mAlphaAnimator.setDuration(800);
        mAlphaAnimator.start();
        mAlphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mImgTxt.setVisibility(View.VISIBLE);
                doTxtImgAlpha();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses any dialog left showing through DialogUtil each time the page returns to the
        // foreground.
        DialogUtil.getInstance().dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initTitle() {
        if (!TextUtils.isEmpty(mTitle)) {
            setWebTitle(mTitle);
        }

        // Only an explicit 0 hides the back action; the default of 1 and all other values keep it.
        if (showBack == 0)
            setBtnBackGone();
    }

    private void setBtnBackGone() {
        if (mTitleBar != null) {
            mTitleBar.setLeftActionVisible(false);
        }
    }

    private void doTxtImgAlpha() {
        mAlphaAnimator = ObjectAnimator.ofFloat(mImgTxt, "alpha", new float[]{0.0F, 1.0F});
        mAlphaAnimator.setDuration((long) 800);
        mAlphaAnimator.start();
        mAlphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The animation side of the meeting point: doMoveAnimator proceeds only when the
                // load flag is also set.
                isAnimationFinish = true;
                if (!isLoadFinish) {
                    animationFinishTime = System.currentTimeMillis();
                }
                doMoveAnimator();

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private void doMoveAnimator() {
        if (isLoadFinish && isAnimationFinish) {
            // Delay before the fade-out. It is 1000 ms if the page had already loaded when the
            // animation ended, since the time is still 0. Otherwise it is what remains of a
            // one-second hold counted from the animation end; a load 300 ms later gives 700 ms.
            // After the full second it is 100 ms, and 100 ms is also the floor applied below.
            int duration = animationFinishTime == 0 ? 1000 :
                    System.currentTimeMillis() - animationFinishTime < 1000 ?
                            (int) (1000 - (System.currentTimeMillis() - animationFinishTime)) : 100;
            if (duration < 100) {
                duration = 100;
            }
            // Posted on the splash view, so the view changes run on the UI thread after the delay.
            // The 1500 ms fade ends by removing the splash from the layout.
            mLyAnimView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mImgAnim.setVisibility(View.INVISIBLE);
                    mImgTxt.setVisibility(View.INVISIBLE);
                    mMoveAnimator = ObjectAnimator.ofFloat(mLyAnimView, "alpha", new float[]{1.0F, 0.0F});
                    mMoveAnimator.setDuration(1500);
                    mMoveAnimator.start();
                    mMoveAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            mLyAnimView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            }, duration);
        }
    }

    private boolean needActiveAnimShow() {
        return showAinmation && isFirstLoadFinish;
    }

    @Override
    public void onPageLoadFinish() {
        // Only the first load result while the splash is active counts.
        if (needActiveAnimShow()) {
            isFirstLoadFinish = false;
            isLoadFinish = true;
            doMoveAnimator();
        }
    }

    @Override
    public void onPageLoadError() {
        // An error is handled like a success, so a page that fails to load still clears the
        // splash.
        if (needActiveAnimShow()) {
            isFirstLoadFinish = false;
            isLoadFinish = true;
            doMoveAnimator();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the path stored in onCreate; if onCreate returned early, mPath is still null
        // here.
        PathConfigHelper.getInstance().removeCommonPath(mPath);
    }
}
