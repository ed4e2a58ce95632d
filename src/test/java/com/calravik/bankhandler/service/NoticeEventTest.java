package com.calravik.bankhandler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import backend.ApiServer;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.Shown;
import com.calravik.bankhandler.index.IndexActivity;
import com.calravik.bankhandler.launcher.SplashActivity;
import com.calravik.bankhandler.sysinfo.SysInfoActivity;
import com.calravik.bankhandler.web.WebDialogActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The event handlers behind EventManager, reached through a push as the app gets them. */
@RunWith(RobolectricTestRunner.class)
public class NoticeEventTest {

    private static final String SYSINFO = "bzinsurance://www.brivivo.com/sysinfo";

    private static final String SYNC_NOTICE = "{\"action\":2,\"event\":15,"
            + "\"extras\":{\"title\":\"信息已更新\",\"text\":\"您的资料有变化\"}}";

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Notification posted(int id) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(id);
    }

    @Test
    public void closeButtonOfTheNoticeDialogClosesThePage() {
        Activity home = Push.home().get();
        Push.deliver(Push.notice(21, "t", "x", "{\"action\":1,\"dialog\":{\"style\":1,\"title\":\"公告\","
                + "\"text\":\"系统维护\",\"buttons\":[{\"text\":\"关闭\",\"type\":2},{\"text\":\"好\",\"type\":1}]}}"));
        assertNotNull(Shown.dialog());
        Shown.tapDialog(R.id.btn_cancel);
        assertTrue("button type 2 finishes the current page", home.isFinishing());
    }

    @Test
    public void webNoticeOpensWhenTheStoredPagesAreNewEnough() {
        Push.home();
        PreferenceUtil.getInstance(0, RuntimeEnvironment.getApplication()).setStringPreference("PREF_HTML_VERSION", "1.10");
        Push.deliver(Push.notice(24, "t", "x", "{\"action\":1,\"extras\":{\"minHtmlVersion\":\"1.9\"},"
                + "\"dialog\":{\"style\":2,\"contentLocation\":\"overlay.html#/notice\"}}"));
        assertEquals("1.10 is newer than 1.9", WebDialogActivity.class, AppDriver.next(3000).getClass());
    }

    @Test
    public void customJumpEventOpensItsLinkAtOnce() {
        Push.home();
        Push.deliver(Push.notice(22, "t", "x", "{\"action\":2,\"event\":20,\"jumpLocation\":\"" + SYSINFO + "\"}"));
        Activity opened = AppDriver.next(3000);
        assertEquals(SysInfoActivity.class, opened.getClass());
    }

    @Test
    public void syncEventSyncsItsTypeAndShowsItsText() {
        Push.home();
        Push.deliver(Push.notice(23, "t", "x", SYNC_NOTICE));
        String dialog = Shown.dialog();
        assertNotNull("the sync event's dialog is shown", dialog);
        assertTrue(dialog, dialog.contains("信息已更新") && dialog.contains("您的资料有变化") && dialog.contains("我知道了"));
        Backend.until(() -> server.last("/push/event") != null);
        ApiServer.Received sync = server.last("/push/event");
        assertNotNull("the sync reaches the server", sync);
        assertTrue(sync.params.get("events"), sync.params.get("events").contains("\"eventType\":15"));
    }

    @Test
    public void checkUpdateEventChecksAtOnce() {
        Push.home();
        server.setLatestVersion("9.0.0", 3);
        Push.deliver(Push.notice(27, "t", "x", "{\"action\":2,\"event\":18}"));
        Backend.until(() -> Shown.dialog() != null);
        String dialog = Shown.dialog();
        assertNotNull("the update dialog is shown", dialog);
        assertTrue(dialog, dialog.contains("立即升级"));
    }

    @Test
    public void eventWithNoHandlerIsDropped() {
        Push.home();
        // event 17 maps to action 34, which has no handler
        Push.deliver(Push.notice(24, "t", "x", "{\"action\":2,\"event\":17,\"jumpLocation\":\"" + SYSINFO + "\"}"));
        assertNull(Shown.dialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noticeTappedBeforeTheAppRunsIsShownOnceHomeIsUp() throws Exception {
        Push.newProcess();
        Push.deliver(Push.notice(25, "资料", "点开查看", SYNC_NOTICE));
        assertNull("nothing to show it on yet", Shown.dialog());

        posted(25).contentIntent.send();
        AppDriver.idle();
        Activity boot = AppDriver.next(3000);
        assertEquals("the tap starts the app", SplashActivity.class, boot.getClass());
        Activity home = AppDriver.next(15000);
        assertEquals(IndexActivity.class, home.getClass());
        // IndexActivity shows it in onCreate (handleNotDeal); CommonWebActivity.onResume then closes
        // any hint dialog (DialogUtil.dismiss), so the dialog last shown is read.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("the held notice is shown on the home screen", dialog);
        assertTrue(Push.texts(dialog).contains("您的资料有变化"));
    }

    @Test
    public void noOperationTapBringsTheAppToFront() throws Exception {
        Push.home().pause().stop();
        Push.deliver(Push.notice(26, "t", "x", "{\"action\":3}"));
        posted(26).contentIntent.send();
        AppDriver.idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), started.getComponent().getClassName());
    }
}
