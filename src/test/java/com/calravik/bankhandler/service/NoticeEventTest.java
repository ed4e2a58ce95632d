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

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.index.IndexActivity;
import com.calravik.bankhandler.launcher.SplashActivity;
import com.calravik.bankhandler.sysinfo.SysInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Issue 8, job 2: the event handlers behind EventManager, reached through a push as the app gets them. */
@RunWith(RobolectricTestRunner.class)
public class NoticeEventTest {

    private static final String SYSINFO = "bzinsurance://www.brivivo.com/sysinfo";

    private static final String SYNC_NOTICE = "{\"action\":2,\"event\":15,"
            + "\"extras\":{\"title\":\"信息已更新\",\"text\":\"您的资料有变化\"}}";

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
        Dialog dialog = Push.shownDialog();
        assertNotNull(dialog);
        Push.tap(dialog, 1);
        assertTrue("button type 2 finishes the current page", home.isFinishing());
    }

    @Test
    public void customJumpEventOpensItsLinkAtOnce() {
        Push.home();
        Push.deliver(Push.notice(22, "t", "x", "{\"action\":2,\"event\":20,\"jumpLocation\":\"" + SYSINFO + "\"}"));
        Activity opened = AppDriver.next(3000);
        assertEquals(SysInfoActivity.class, opened.getClass());
    }

    @Test
    public void syncEventSyncsAndShowsItsText() {
        Push.home();
        Push.deliver(Push.notice(23, "t", "x", SYNC_NOTICE));
        Dialog dialog = Push.shownDialog();
        assertNotNull("the sync event's dialog is shown", dialog);
        String texts = Push.texts(dialog);
        assertTrue(texts, texts.contains("信息已更新") && texts.contains("您的资料有变化") && texts.contains("我知道了"));
    }

    @Test
    public void eventWithNoHandlerIsDropped() {
        Push.home();
        // event 17 maps to action 34, which has no handler
        Push.deliver(Push.notice(24, "t", "x", "{\"action\":2,\"event\":17,\"jumpLocation\":\"" + SYSINFO + "\"}"));
        assertNull(Push.shownDialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void noticeTappedBeforeTheAppRunsIsShownOnceHomeIsUp() throws Exception {
        Push.newProcess();
        Push.deliver(Push.notice(25, "资料", "点开查看", SYNC_NOTICE));
        assertNull("nothing to show it on yet", Push.shownDialog());

        posted(25).contentIntent.send();
        AppDriver.idle();
        Activity boot = AppDriver.next(3000);
        assertEquals("the tap starts the app", SplashActivity.class, boot.getClass());
        Activity home = AppDriver.next(15000);
        assertEquals(IndexActivity.class, home.getClass());
        // IndexActivity shows it in onCreate (handleNotDeal); CommonWebActivity.onResume then closes
        // any hint dialog (DialogUtil.dismiss), so only the dialog last shown is left to read.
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
