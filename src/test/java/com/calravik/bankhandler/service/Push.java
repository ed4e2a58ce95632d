package com.calravik.bankhandler.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivo.app.commonlib.util.UIAnalysis;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.common.util.NotificationCompUtils;
import com.calravik.bankhandler.common.util.NotificationHelper;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.index.IndexActivity;
import com.calravik.bankhandler.launcher.SplashActivity;
import com.calravik.bankhandler.service.event.EventManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

/** Plays the Getui SDK for the tests (hands intents to the app's GTIntentService) and the system around it. */
final class Push {

    private Push() {
    }

    /** Delivers a transmitted payload, as the SDK does, and runs what the app posts. */
    static void deliver(String payload) {
        handle(new Intent(RuntimeEnvironment.getApplication(), PushIntentService.class)
                .putExtra("payload", payload.getBytes(StandardCharsets.UTF_8))
                .putExtra("taskid", "task-1")
                .putExtra("messageid", "msg-1"));
    }

    private static void handle(Intent intent) {
        PushIntentService service = Robolectric.buildService(PushIntentService.class, intent).create().get();
        service.onHandleIntent(intent);
        AppDriver.idle();
    }

    /** A notice payload: the notification part and the handle part. */
    static String notice(int noticeId, String title, String text, String handleInfo) {
        return "{\"notification\":{\"noticeId\":" + noticeId + ",\"title\":\"" + title + "\",\"text\":\"" + text
                + "\",\"isClearable\":true},\"handleInfo\":" + handleInfo + "}";
    }

    /** The texts of a dialog, one a line. */
    static String texts(Dialog dialog) {
        StringBuilder out = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Starts the app from its launcher to the home screen as the system would: the splash is
     * paused, stopped and destroyed once it has finished. Returns the home screen's controller.
     */
    static ActivityController<? extends Activity> home() {
        newProcess();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        AppDriver.idle();
        Intent next = null;
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            AppDriver.settle(200);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        ActivityController<IndexActivity> home = Robolectric.buildActivity(IndexActivity.class, next).setup();
        splash.pause().stop().destroy();
        AppDriver.settle(500);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /**
     * A new app process: no activity, the app counted as in front, and none of the singletons that
     * keep the application they were made with (Robolectric makes a new one per test).
     */
    static void newProcess() {
        AppDriver.freshProcess();
        AikaHintUtil.getInstance().dismiss();
        try {
            set(UIAnalysis.class, UIAnalysis.getInstance(), "mActivityCount", 0);
            set(UIAnalysis.class, UIAnalysis.getInstance(), "mIsAppBackground", false);
            set(NotificationHelper.class, null, "sNotificationHelper", null);
            set(NotificationCompUtils.class, null, "INSTANCE", null);
            set(EventManager.class, null, "mEventProxy", null);
            set(EventManager.class, null, "mEventProxyArray", null);
            set(AikaHintUtil.class, null, "sAikaHintUtil", null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Class<?> type, Object target, String name, Object value)
            throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
