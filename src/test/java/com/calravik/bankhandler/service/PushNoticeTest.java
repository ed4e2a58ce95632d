package com.calravik.bankhandler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.Shown;
import com.calravik.bankhandler.sysinfo.SysInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push reaches PushIntentService; in front its notice is handled, behind it is a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeTest {

    private static final String SYSINFO = "bzinsurance://www.brivivo.com/sysinfo";

    private static final String NOTICE_WITH_TWO_BUTTONS = "{\"action\":1,\"jumpLocation\":\"" + SYSINFO + "\","
            + "\"dialog\":{\"style\":1,\"title\":\"新消息\",\"text\":\"有一条新的通知\","
            + "\"buttons\":[{\"text\":\"关闭\",\"type\":2},{\"text\":\"去看看\",\"type\":1}]}}";

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void noticeInFrontOpensTheNoticeDialogWhoseButtonOpensTheLink() {
        Push.home();
        Push.deliver(Push.notice(11, "标题", "正文", NOTICE_WITH_TWO_BUTTONS));

        String dialog = Shown.dialog();
        assertNotNull("the notice dialog is shown", dialog);
        assertTrue(dialog, dialog.contains("新消息") && dialog.contains("有一条新的通知") && dialog.contains("去看看"));
        assertEquals("no notification while in front", 0, shadowOf(notifications()).size());

        Shown.tapDialog(R.id.btn_confirm);
        Activity opened = AppDriver.next(3000);
        assertEquals(SysInfoActivity.class, opened.getClass());
    }

    @Test
    public void noticeInBackgroundPostsANotificationWhoseTapOpensTheLink() throws Exception {
        Push.home().pause().stop();
        Push.deliver(Push.notice(12, "标题", "正文", NOTICE_WITH_TWO_BUTTONS));

        assertNull("no dialog while behind", Shown.dialog());
        Notification notification = shadowOf(notifications()).getNotification(12);
        assertNotNull("a notification is posted under the notice id", notification);
        assertEquals("标题", shadowOf(notification).getContentTitle().toString());
        assertEquals("正文", shadowOf(notification).getContentText().toString());

        notification.contentIntent.send();
        AppDriver.idle();
        assertNull("the tap clears the notification", shadowOf(notifications()).getNotification(12));
        Activity opened = AppDriver.next(3000);
        assertEquals(SysInfoActivity.class, opened.getClass());
    }
}
