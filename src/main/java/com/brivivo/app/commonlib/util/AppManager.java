package com.brivivo.app.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the open activities (BaseCompatActivity adds and removes itself); the top is the current
 * one.
 */
public class AppManager {
    private static Stack<Activity> activityStack = new Stack<>();
    private static volatile AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Only forgets the activity; it is not finished.
     */
    public void removeFromStack(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity added last, or null when none is open.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the newest open activity of the class, handing it data as its RESULT_OK result.
     */
    public void finishActivity(Class<?> cls, Intent data) {
        Activity activity = getActivity(cls);
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, data);
            finishActivity(activity);
        }
    }

    /**
     * The newest open activity of the class, or null.
     */
    public Activity getActivity(Class<?> cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    private void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /**
     * Starts the app again from launchClass (e.g. the splash screen) in a fresh task, closes
     * every open activity and ends the process, so the system starts the app in a new process and
     * settings read at app start (such as the server address) apply.
     */
    public void appReboot(Class<?> launchClass) {
        Activity current = currentActivity();
        if (current == null) {
            return;
        }
        Context context = current.getApplicationContext();
        Intent intent = new Intent(context, launchClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finishAllActivity();
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
