package com.calravik.bankhandler.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.Shown;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * The update check (versionChange) shows the dialog for the server's level, the APK is
 * downloaded with DownloadManager and UpdateReceiver offers the install; the router tip's upgrade button runs
 * the same check.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private ApiServer server;

    @Before
    public void start() throws Exception {
        Shown.clear();
        // A new process starts with its first-boot check due (as MainActivity sets it).
        UpdateUtil.getInstance().setFirstBootCheck(true);
        server = Backend.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void newerVersionShowsTheDialogDownloadsAndOffersTheInstall() throws Exception {
        server.setLatestVersion("2.0.0", UpdateUtil.EVENT_SUGGEST_UPDATE);
        AppDriver.launch();
        AppDriver.next(15000);
        Backend.until(() -> Shown.dialog() != null);
        String dialog = Shown.dialog();
        assertTrue(dialog, dialog.contains("发现新版本") && dialog.contains("稍后再说") && dialog.contains("立即升级"));

        Shown.tapDialog(R.id.btn_confirm);
        Backend.until(() -> UpdateUtil.getInstance().downloadId != 0 || Shown.dialog() != null);
        assertNotNull("the download address was tried", server.last("/system/version/apk"));
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE);
        long id = UpdateUtil.getInstance().downloadId;
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        assertNotNull("the APK download was handed to DownloadManager", request);

        // The system's download service: fetch the file, mark it done, announce it.
        ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
        assertEquals(server.baseUrl() + "/system/version/apk", shadowRequest.getUri().toString());
        File apk = new File(shadowRequest.getDestination().getPath());
        apk.getParentFile().mkdirs();
        try (InputStream in = new URL(shadowRequest.getUri().toString()).openStream();
             FileOutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppDriver.idle();

        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("UpdateReceiver offers the install", install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void upgradeButtonOfTheRouterTipRunsTheSameCheck() {
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        AppDriver.settle(1000);
        assertNull("the server's version is the app's: no dialog", Shown.dialog());
        tapUpgradeOfTheRouterTip(home);
        AppDriver.settle(1000);
        assertNull("the tip's check sends the app's version (its Version header): no dialog", Shown.dialog());

        server.setLatestVersion("2.0.0", UpdateUtil.EVENT_FORCE_UPDATE);
        tapUpgradeOfTheRouterTip(home);
        Backend.until(() -> Shown.dialog() != null);
        String dialog = Shown.dialog();
        assertTrue(dialog, dialog.contains("发现新版本") && dialog.contains("立即升级") && !dialog.contains("稍后再说"));
    }

    private void tapUpgradeOfTheRouterTip(Activity home) {
        ApiServer.Received earlier = server.last("/system/version/check");
        Routers.open(home, "bzinsurance://www.brivivo.com/common/router_tip?type=0");
        find(AppDriver.next(3000).getWindow().getDecorView(), "升级").performClick();
        Backend.until(() -> server.last("/system/version/check") != earlier);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
