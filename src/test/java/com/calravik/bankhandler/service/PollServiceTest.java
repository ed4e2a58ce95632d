package com.calravik.bankhandler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.ApiServer;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.calravik.bankhandler.AppDriver;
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

/** The poll service AikaService, its broadcast and receiver, its request to the server. */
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

    private long requests(String path) {
        return server.received().stream().filter(r -> r.path.equals(path)).count();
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

    @Test
    public void aRouteConfigOlderThanTheServersIsFlaggedAndUpdated() {
        Push.home();
        PreferenceUtil.getInstance(0, RuntimeEnvironment.getApplication())
                .setLongPreference("PREF_STATIC_PATH_CONFIG_UPDATE_TIME", 1498644630000L);
        long checks = requests("/system/path/config");
        server.setLatency(1000);
        ServiceController<AikaService> service = Robolectric.buildService(AikaService.class).create().startCommand(0, 1);
        try {
            // Each start runs the route-config check itself, which drops a check asked for while one is under way:
            // a second poll, sent while the first check waits for the slow server, gets its flag once that is done.
            AppDriver.settle(500);
            service.startCommand(0, 2);
            Backend.until(() -> requests("/system/path/config") == checks + 2);
            assertEquals("the first start's own check, then the one a flag for type 9 runs", checks + 2,
                    requests("/system/path/config"));

            server.setLatency(0);
            ApiServer.Received flagged = server.last("/push/event");
            service.startCommand(0, 3);
            Backend.until(() -> server.last("/push/event") != flagged);
            String events = server.last("/push/event").params.get("events");
            assertTrue(events, events.contains("{\"eventType\":9,\"lastUpdateTime\":1560000000000"));
        } finally {
            service.destroy();
        }
    }
}
