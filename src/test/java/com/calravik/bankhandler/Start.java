package com.calravik.bankhandler;

import android.app.Activity;

import backend.ApiServer;

import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the app from its launcher under Robolectric, shows each screen it reaches
 * (foreground activity, texts on screen, a PNG under target/screens), and opens -Dlink=... from the running app.
 * The app talks to the stand-in API server (stubs/backend), started here and named by the app's own setting;
 * -DserverVersion=NAME makes it offer that version (a suggested update).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private int shown;

    @Test
    public void run() throws Exception {
        ApiServer server = Backend.start();
        System.out.println("== server: " + server.baseUrl());
        String version = System.getProperty("serverVersion", "");
        if (!version.isEmpty()) {
            server.setLatestVersion(version, 2);
        }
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
        server.stop();
    }

    private void show(Activity activity) throws Exception {
        String name = (++shown) + "-" + activity.getClass().getSimpleName();
        System.out.println("== foreground: " + activity.getClass().getName());
        System.out.print(AppDriver.texts(activity));
        System.out.println("== screenshot: " + AppDriver.screenshot(activity, name));
    }
}
