/*
 * Shared base for the app's activities: it wires the toolbar views found in each layout, adds
 * slide or fade transitions when starting and finishing activities, and offers helpers that open
 * activities by class or by router path. A static counter of started instances controls the hotfix
 * update listener: each onStart increments it and registers the listener, and each onStop
 * decrements it and unregisters the listener when it reaches zero. When the app returns to the
 * foreground it can re-show a pending hint dialog, start the background service and check for
 * updates. release dismisses the toast and any dialog tied to this instance.
 */
package com.calravik.bankhandler.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brivivo.app.commonlib.base.BaseCompatActivity;
import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.hotfix.HotfixManager;
import com.brivivo.app.commonlib.hotfix.IHotfix;
import com.brivivo.app.commonlib.report.ReportManager;
import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.NotificationHelper;
import com.calravik.bankhandler.common.util.UpdateUtil;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.common.util.dialog.DialogManager;
import com.calravik.bankhandler.common.util.dialog.DialogUtil;
import com.calravik.bankhandler.index.MainActivity;
import com.calravik.bankhandler.launcher.SplashActivity;
import com.calravik.bankhandler.login.LoginActivity;
import com.calravik.bankhandler.service.AikaService;
import com.github.mzule.activityrouter.router.Routers;

/**
 * Description : 所有Activity的基类.
 */
public abstract class BaseActivity extends BaseCompatActivity {

    /**
     * Set to this instance in setContentView; the String-path openActivity overloads pass it to
     * the router, so they need setContentView to have run first.
     */
    public Activity activity = null;
    /**
     * Becomes true in release and is read through isDestroy(); nothing in this class resets it.
     */
    protected boolean isDestroy = false;
    /**
     * Records that setBtnBackListener installed a listener, so setToolbarTitle(String) does not
     * replace it with its default finish handler.
     */
    private boolean isBackLisSeted = false;

    /**
     * Looked up by id in setContentView, like the three TextViews below; each stays null when the
     * layout has no view with that id.
     */
    private Toolbar toolbar;
    public TextView title;
    public TextView btn_back;
    public TextView toolbar_menu;    //toolbar上的菜单
    /**
     * Created in onCreate; when a patch download completes it asks HotfixManager to load the
     * patch.
     */
    private IHotfix.OnRemoteUpdateListener onRemoteUpdateListener;
    /**
     * Static, so it is shared by all BaseActivity instances: it counts activities that are between
     * onStart and onStop.
     */
    private static int startedCount = 0;
    private String uuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so onStart always has a listener to register.
        onRemoteUpdateListener = new IHotfix.OnRemoteUpdateListener() {

            @Override
            public void onPatchDownloadComplete() {
                HotfixManager.getInstance().loadPatch();
            }
        };

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hands this activity, now started, to DialogManager so that its cached dialogs are
        // handled here.
        DialogManager.getInstance().dealCachedDialog(this);

        // Registered on every start and dropped in onStop once no activity is started, so only a
        // started activity reacts to finished patch downloads.
        startedCount++;
        HotfixManager.getInstance().registUpdateListener(onRemoteUpdateListener);
    }

    @Override
    public void onAppSwitchToForeground() {
        super.onAppSwitchToForeground();
        // Only a positive stored hash code leads to a show: a global hint is shown from whichever
        // activity comes to the foreground, a local one only from the activity whose hashCode
        // matches.
        int mAikaHintContextHashCode = AikaHintUtil.getInstance().getDialogContextHashCode();
        if (mAikaHintContextHashCode > 0) {
            if (AikaHintUtil.getInstance().isGlobal()) {
                AikaHintUtil.getInstance().show();
            } else if (this.hashCode() == mAikaHintContextHashCode) {
                AikaHintUtil.getInstance().show();
            }
        }
        //启动aika服务
        if (!(this instanceof SplashActivity)) {
            startService(new Intent(this, AikaService.class));
            ReportManager.getInstance().reportAll();
        }

        //前台检测更新
        if ((AppManager.getAppManager().getActivity(SplashActivity.class) == null && (AppManager.getAppManager().getActivity(LoginActivity.class) != null || AppManager.getAppManager().getActivity(MainActivity.class) != null))) {
            UpdateUtil.getInstance().checkUpdate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so a flag set through NotificationHelper produces one toast on
        // the next activity that resumes.
        checkRemindLogin();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The count drops on every stop, but the listener is removed only when the last started
        // instance stops: A starts (1), B starts (2), A stops (1) and the listener stays, B stops
        // (0) and it is removed.
        if (--startedCount == 0) {
            HotfixManager.getInstance().unregistUpdateListener();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // An intent with no component cannot be matched by class name, so it gets the default
        // slide-in transition.
        if (intent.getComponent() == null) {
            super.startActivityForResult(intent, requestCode);
            slideInFromLeft();
            return;
        }
        String currentClassName = intent.getComponent().getClassName();
        // Keeps the simple class name after the last dot, so a.b.LoginActivity becomes
        // LoginActivity; with no dot, lastIndexOf gives -1 and the whole name is kept.
        String nextClassName = currentClassName.substring(
                currentClassName.lastIndexOf(".") + 1,
                currentClassName.length());
        // Login opened from the main screen comes up from the bottom and carries
        // EXTRA_BACK_TYPE=true; the name match ignores case and package.
        if (this instanceof MainActivity && nextClassName.equalsIgnoreCase("LoginActivity")) {
            intent.putExtra("EXTRA_BACK_TYPE", true);
            super.startActivityForResult(intent, requestCode);
            // The transition override follows the super call because it applies to the start that
            // was just requested.
            overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
        } else {
            super.startActivityForResult(intent, requestCode);
            // Image previews fade in; every other target slides in.
            if (nextClassName.equalsIgnoreCase("ImagePreviewActivity")) {
                fade();
            } else {
                slideInFromLeft();
            }
        }
    }

    /**
     * Goes through the overridden finish, so it uses the right-slide exit.
     */
    public void onClickLeftAction(View view) {
        finish();
    }

    /**
     * 直接启，没有动画
     */
    public void startActivityRaw(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        activity = this;
        // 将xml中定义的toolbar作为App中的actionbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        title = (TextView) findViewById(R.id.ivTitle);
        btn_back = (TextView) this.findViewById(R.id.btn_back);
        toolbar_menu = (TextView) this.findViewById(R.id.toolbar_menu);
        // The toolbar is optional; when present its own title is cleared so that only the ivTitle
        // TextView shows text.
        if (toolbar != null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }
    }

    @Override
    public void release() {
        // The shared toast is always dismissed; DialogUtil and AikaHintUtil dialogs are dismissed
        // only when their stored hashCode matches this instance, so another activity's dialog
        // stays open.
        super.release();
        T.dismiss();
        int mDialogContextHashCode = DialogUtil.getInstance().getDialogContextHashCode();
        if (mDialogContextHashCode > 0 && this.hashCode() == mDialogContextHashCode) {
            DialogUtil.getInstance().dismiss();
        }

        int mAikaHintContextHashCode = AikaHintUtil.getInstance().getDialogContextHashCode();
        if (mAikaHintContextHashCode > 0 && this.hashCode() == mAikaHintContextHashCode) {
            AikaHintUtil.getInstance().dismiss();
        }
        isDestroy = true;
    }

    public boolean isDestroy() {
        return isDestroy;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getIvTitle() {
        return title;
    }

    public void setBtnBackListener(View.OnClickListener l) {
        // Does nothing if the back view or the listener is null; otherwise it shows the back view
        // and sets the flag that keeps setToolbarTitle(String) from overwriting the listener.
        if (btn_back != null && l != null) {
            btn_back.setOnClickListener(l);
            btn_back.setVisibility(View.VISIBLE);
            isBackLisSeted = true;
        }
    }

    /**
     * 设置标题
     *
     * @param resTitleId 标题resId
     */
    public void setToolbarTitle(int resTitleId) {
        // An id of 0 is treated as no title and sets an empty string instead of looking up a
        // resource.
        if (resTitleId == 0) {
            setToolbarTitle("");
        } else {
            setToolbarTitle(getResources().getString(resTitleId));
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题text
     */
    public void setToolbarTitle(String title) {
        // Installs a default back handler that finishes the activity and shows the back view,
        // unless setBtnBackListener already supplied a listener.
        if (btn_back != null) {
            if (!isBackLisSeted) {
                btn_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseActivity.this.finish();
                    }
                });
                btn_back.setVisibility(View.VISIBLE);
            }
        }

        if (getIvTitle() != null) {
            getIvTitle().setText(title);
        }
    }

    public void setToolbarTitle(String title, Boolean isFinishActivity) {
        // Unlike the one-argument overload, this ignores isBackLisSeted: true replaces any
        // listener with finish, false keeps the current one; the back view is shown in both cases.
        if (isFinishActivity) {
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.this.finish();
                }
            });
        }
        btn_back.setVisibility(View.VISIBLE);

        if (getIvTitle() != null) {
            getIvTitle().setText(title);
        }
    }

    /**
     * 检查是否需要提示登录
     */
    private void checkRemindLogin() {
        // The flag is cleared before the toast, so the hint appears once rather than on every
        // later resume.
        if (NotificationHelper.getInstance().isNeedRemindLogin()) {
            // 重置
            NotificationHelper.getInstance().setNeedRemindLogin(false);
            T.showShort(this, "请先登录后再查看");
        }

    }

    //输入框接收，收起键盘
    public void hideKeyboard(View v) {
        // A null view returns without touching the input manager; otherwise the keyboard for that
        // view's window is hidden.
        if (v == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Takes effect only when called right after a start or finish call.
     */
    public void fade() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish through this class, including the default back handler and
        // onClickLeftAction, slides out to the right.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    /**
     * 直接finish，没有退出的动画
     */
    public void finishRaw() {
        super.finish();
    }

    /**
     * 直接finish，有默认退出的动画
     */
    public void defaultFinish() {
        // Makes the same call as finishRaw: both bypass the right-slide override.
        super.finish();
    }

    public void openActivity(Class<?> className) {
        openActivity(className, null);
    }

    public void openActivity(Class<?> className, Bundle bundle) {
        Intent intent = new Intent(this, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> className, int requestCode) {
        openActivityForResult(className, null, requestCode);
    }

    public void openActivityForResult(Class<?> className, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Goes through the overridden startActivityForResult, so the transition is chosen from the
        // target class name.
        startActivityForResult(intent, requestCode);
    }


    public void openActivity(String path) {
        // Path strings are resolved by the ActivityRouter library using the activity field, which
        // is null until setContentView.
        Routers.open(activity, path);
    }

    public void openActivity(String path, Bundle bundle) {
        Routers.open(activity, path, bundle);
    }

    public void openActivityForResult(String path, int requestCode) {
        Routers.openForResult(activity, path, requestCode);
    }

    public void openActivityForResult(String path, Bundle bundle, int requestCode) {
        // This overload parses the path into a Uri and passes the bundle along with the request
        // code.
        Uri uri = Uri.parse(path);
        Routers.openForResult(activity, uri, requestCode, bundle);
    }

    protected final boolean isOPenGPS(Context context) {

        // Uses the given context rather than this activity; the result is true when GPS or network
        // location is enabled, and false only when both are off.
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // 通过GPS卫星定位
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 通过WLAN或移动网络定位
        boolean network = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        if (gps || network) {
            return true;
        }
        return false;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a short toast with this activity as its context.
     */
    protected void showShortToast(String msg) {
        T.showShort(this, msg);
    }
}
