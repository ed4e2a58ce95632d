package com.calravik.bankhandler;

import android.app.Activity;
import android.content.Intent;

import backend.ApiServer;

import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.service.PushIntentService;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.nio.charset.StandardCharsets;

/**
 * The start command (README): runs the app from its launcher under Robolectric, shows each screen it reaches
 * (foreground activity, texts on screen, a PNG under target/screens), and opens -Dlink=... from the running app.
 * The app talks to the stand-in API server (stubs/backend), started here and named by the app's own setting;
 * -DserverVersion=NAME makes it offer that version (a suggested update). -Dpush=JSON hands a push payload to the
 * app's PushIntentService with the app in front, as the Getui SDK would, and shows what it opens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    private int shown;
    private Object shownDialog;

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
        String push = System.getProperty("push", "");
        if (!push.isEmpty()) {
            System.out.println("== push " + push);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushIntentService.class)
                    .putExtra("payload", push.getBytes(StandardCharsets.UTF_8));
            Robolectric.buildService(PushIntentService.class, intent).create().get().onHandleIntent(intent);
            AppDriver.settle(1000);
            printDialog();
            Activity opened = AppDriver.next(1000);
            if (opened != null) {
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
        printDialog();
    }

    /** Prints the app's hint dialog when a new one shows. */
    private void printDialog() {
        String dialog = Shown.dialog();
        if (dialog != null && AikaHintUtil.getInstance().getAikaDialog() != shownDialog) {
            shownDialog = AikaHintUtil.getInstance().getAikaDialog();
            System.out.print("== dialog:\n" + dialog);
        }
    }
}
