package com.calravik.bankhandler;

import android.app.Activity;

import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher under Robolectric, shows each screen it reaches
 * (foreground activity, texts on screen, a PNG under target/screens), and opens -Dlink=... from the running app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private int shown;

    @Test
    public void run() throws Exception {
        Activity activity = AppDriver.launch();
        show(activity);
        Activity home = AppDriver.next(15000);
        if (home != null) {
            show(home);
            activity = home;
        }
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) {
            System.out.println("== opening " + link);
            Routers.open(activity, link);
            Activity opened = AppDriver.next(5000);
            if (opened != null) {
                System.out.println("extras: " + opened.getIntent().getExtras());
                show(opened);
            }
        }
    }

    private void show(Activity activity) throws Exception {
        String name = (++shown) + "-" + activity.getClass().getSimpleName();
        System.out.println("== foreground: " + activity.getClass().getName());
        System.out.print(AppDriver.texts(activity));
        System.out.println("== screenshot: " + AppDriver.screenshot(activity, name));
    }
}
