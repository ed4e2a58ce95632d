package com.calravik.bankhandler.service;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.ApiServer;

import com.calravik.bankhandler.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/** Issue 8, job 3: the poll service AikaService, its broadcast and receiver, its request to the server. */
@RunWith(RobolectricTestRunner.class)
public class PollServiceTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Takes the services started so far; true if AikaService is among them. */
    private static boolean startedAikaService() {
        boolean started = false;
        for (Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); intent != null;
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            started |= intent.getComponent() != null
                    && AikaService.class.getName().equals(intent.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void serviceStartsWithTheAppAndAgainWhenItComesToTheFront() {
        ActivityController<?> home = Push.home();
        assertTrue("started at start", startedAikaService());

        home.pause().stop();
        home.restart().resume();
        assertTrue("started again on coming to the front", startedAikaService());
    }

    @Test
    public void everyPushBroadcastsPollingWhichStartsTheService() {
        Push.home();
        startedAikaService();
        Push.deliver(Push.notice(31, "t", "x", "{\"action\":3}"));
        assertTrue("AikaBroadcastReceiver starts the service on ACTION_POLLING", startedAikaService());
    }

    @Test
    public void eachStartPollsTheServerWithTheLocalSyncStatus() {
        Push.home();
        ServiceController<AikaService> service = Robolectric.buildService(AikaService.class).create().startCommand(0, 1);
        try {
            Backend.until(() -> server.last("/push/event") != null);
            ApiServer.Received poll = server.last("/push/event");
            assertNotNull("the poll request reaches the server", poll);
            String events = poll.params.get("events");
            assertTrue(events, events.contains("\"eventType\":1,") && events.contains("\"eventType\":23,"));
        } finally {
            service.destroy();
        }
    }
}
