package com.calravik.bankhandler.react;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.index.IndexActivity;
import com.facebook.react.ReactRootView;
import com.github.mzule.activityrouter.router.Routers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Starts the app's screens as the system would, keeps them so they can be ended, and clicks what they show. */
public final class ReactScreens {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new HashMap<>();

    private ReactScreens() {
    }

    /** From the launcher to the home screen. */
    public static Activity home() {
        AppDriver.launch();
        Activity home = next();
        if (!(home instanceof IndexActivity)) {
            throw new IllegalStateException("no home screen: " + home);
        }
        return home;
    }

    /** Opens a link from a screen, as the app does, and starts the screen it leads to. */
    public static Activity open(Activity from, String link) {
        Routers.open(from, link);
        return next();
    }

    /** Starts the activity the app asked for last (waits up to 15 s); null when it asked for none. */
    public static Activity next() {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return start(intent);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            sleep(20);
        }
        return null;
    }

    /** The intent the app started last, without starting it (e.g. a system picker). */
    public static Intent nextIntent() {
        ReactJsSide.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            ReactJsSide.idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public static ActivityController<? extends Activity> controller(Activity activity) {
        return CONTROLLERS.get(activity);
    }

    /** The screen has finished: it goes away and its result goes back to the screen that asked for it. */
    public static void returnResult(Activity caller, Activity routed) {
        if (!routed.isFinishing()) {
            routed.finish();
        }
        deliver(caller, routed.getIntent(), shadowOf(routed).getResultCode(), shadowOf(routed).getResultIntent());
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(routed);
        controller.pause().stop().destroy();
        ReactJsSide.idle();
    }

    /** The screen goes away (finished by the user or the app). */
    public static void close(Activity activity) {
        activity.finish();
        CONTROLLERS.remove(activity).pause().stop().destroy();
        ReactJsSide.idle();
    }

    /** Delivers a result for a request the caller started, as the system does. */
    public static void deliver(Activity caller, Intent request, int resultCode, Intent data) {
        shadowOf(caller).receiveResult(request, resultCode, data);
        ReactJsSide.idle();
    }

    /** The React root view of a screen. */
    public static ReactRootView rootView(Activity activity) {
        return AppDriver.find(activity.getWindow().getDecorView(), ReactRootView.class);
    }

    /** The module name a root view was started with. */
    public static String moduleName(ReactRootView rootView) {
        return ReflectionHelpers.callInstanceMethod(rootView, "getJSModuleName");
    }

    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** The texts of the toast shown last. */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : texts(ShadowToast.getLatestToast().getView());
    }

    public static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : popup.getContentView();
    }

    /** Clicks the text once it is shown under what the supplier gives (waits up to 5 s, letting workers run). */
    public static void clickWhenShown(java.util.function.Supplier<View> where, String text) {
        long end = System.currentTimeMillis() + 5000;
        while (findText(where.get(), text) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep(20);
        }
        click(where.get(), text);
    }

    /** Clicks the first shown view whose text is the given one (or its clickable parent). */
    public static void click(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new IllegalStateException("no \"" + text + "\" in " + texts(root));
        }
        // A list or grid item is clicked through its list, as a tap on it would be.
        for (View child = view; child.getParent() instanceof View; child = (View) child.getParent()) {
            if (child.isClickable()) {
                break;
            }
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                ReactJsSide.idle();
                return;
            }
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ReactJsSide.idle();
    }

    public static View findText(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts under a view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
