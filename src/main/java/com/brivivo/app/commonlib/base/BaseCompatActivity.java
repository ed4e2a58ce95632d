/*
 * Base activity that ties each screen's lifecycle into app-wide services. In onCreate it gets a
 * fresh UUID and joins the AppManager stack and the foreground/background listeners. It receives
 * EventBus events only between onStart and onStop, and reports enter and leave timestamps in
 * onResume and onPause. onDestroy undoes each registration. Activity results and EventBus events
 * are passed on to observers held in two helper objects, one pair per activity.
 */
package com.brivivo.app.commonlib.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.brivivo.app.commonlib.R;
import com.brivivo.app.commonlib.base.helper.ActivityHelper;
import com.brivivo.app.commonlib.base.helper.ActivityResultObHelper;
import com.brivivo.app.commonlib.base.helper.ActivityUIDHelper;
import com.brivivo.app.commonlib.base.helper.DataChangedObHelper;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.report.ReportManager;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.LeakFixUtil;
import com.brivivo.app.commonlib.util.UIAnalysis;
import com.brivivo.app.commonlib.util.image.ImageUtil;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCompatActivity extends AppCompatActivity implements IBase,
        IBase.ActivityResultObservable, IBase.DataChangedObserver, IBase.DataChangedObservable,
        UIAnalysis.AppForeBackSwitchListener {

    private ActivityResultObHelper mActivityResultObHelper = new ActivityResultObHelper();
    private DataChangedObHelper mDataChangedObHelper = new DataChangedObHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.i("onCreate");

        // Generating the UUID here also makes this activity the helper's current key, so getUUID
        // has a value from creation until onDestroy removes it.
        resetUUID();
        AppManager.getAppManager().addActivity(this);
        UIAnalysis.getInstance().addAppForeBackSwitchListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.i("onStart");

        // Paired with the unregister in onStop, so onDataChanged fires only while the activity is
        // started; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        L.i("onResume");

        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

        // Makes this activity current again on return, since another activity's onCreate or
        // onResume may have moved the current key.
        ActivityUIDHelper.getInstance().setCurrentKey(this);

        // Action type 3 with enterTimestamp pairs with the leaveTimestamp report in onPause under
        // the same class-name action id; values 1000 and 6000 would bracket five seconds on
        // screen.
        ReportManager.getInstance().report(ReportManager.getInstance().newReportBuilder()
                .setActionId(getClass().getSimpleName())
                .addParams("enterTimestamp", "" + System.currentTimeMillis())
                .setActionType(3).build());
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.i("onPause");

        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);

        ReportManager.getInstance().report(ReportManager.getInstance().newReportBuilder()
                .setActionId(getClass().getSimpleName())
                .addParams("leaveTimestamp", "" + System.currentTimeMillis())
                .setActionType(3).build());
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.i("onStop");
        // Undoes the onStart registration, pauses Glide loads for this activity and passes the
        // activity to RequestManager to cancel its requests.
        EventBus.getDefault().unregister(this);

        Glide.with(this).pauseRequests();
        RequestManager.getInstance().cancelRequest(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i("onDestroy");
        // Tears down the three registrations made in onCreate; removing the UUID also clears the
        // helper's current key once no activity holds one.
        AppManager.getAppManager().removeFromStack(this);
        UIAnalysis.getInstance().remAppForeBackSwitchListener(this);

        ActivityUIDHelper.getInstance().removeUUID(this);

        release();
    }

    /**
     * Also the last step of onDestroy: releases drawables under the decor view, then runs
     * ImageUtil.clearMemory and the input-method leak fix with this activity.
     */
    public void release() {
        releaseRes();
        ImageUtil.clearMemory(this);

        LeakFixUtil.fixInputMethodManagerLeak(this);
    }

    private void releaseRes() {
        ActivityHelper.releaseDrawable(getWindow().getDecorView());
    }

    @Override
    public String getUUID() {
        return ActivityUIDHelper.getInstance().getUUID(this);
    }

    @Override
    public void resetUUID() {
        ActivityUIDHelper.getInstance().genAndSaveUUID(this);
    }

    /**
     * Empty hooks for subclasses; UIAnalysis calls them because onCreate registered this activity
     * as a listener.
     */
    @Override
    public void onAppSwitchToForeground() {
    }

    @Override
    public void onAppSwitchToBackground() {
    }

    /**
     * Call these right after startActivity or finish, since overridePendingTransition only affects
     * the transition just requested.
     */
    public void slideInFromLeft() {
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public void slideInFromRight() {
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    public void slideInFromTop() {
        overridePendingTransition(R.anim.push_top_in, R.anim.push_top_out);
    }

    public void slideInFromBottom() {
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void addActivityResultObserver(ActivityResultObserver o) {
        mActivityResultObHelper.addActivityResultObserver(o);
    }

    @Override
    public void removeActivityResultObserver(ActivityResultObserver o) {
        mActivityResultObHelper.removeActivityResultObserver(o);
    }

    @Override
    public void notifyActivityResultObserver(int requestCode, int resultCode, Intent data) {
        mActivityResultObHelper.notifyActivityResultObserver(requestCode, resultCode, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Observers hear the result before UMShareAPI does.
        notifyActivityResultObserver(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus delivers posted events here on the main thread while registered, and each is passed
     * unchanged to the data observers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDataChanged(Object event) {
        notifyDataChangedObserver(event);
    }

    @Override
    public void addDataChangedObserver(DataChangedObserver o) {
        mDataChangedObHelper.addDataChangedObserver(o);
    }

    @Override
    public void removeDataChangedObserver(DataChangedObserver o) {
        mDataChangedObHelper.removeDataChangedObserver(o);
    }

    @Override
    public void notifyDataChangedObserver(Object data) {
        mDataChangedObHelper.notifyDataChangedObserver(data);
    }
}
