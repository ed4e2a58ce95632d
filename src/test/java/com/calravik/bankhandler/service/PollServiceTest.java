package com.calravik.bankhandler.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Issue 8, job 3: the poll service AikaService, its broadcast and receiver. */
@RunWith(RobolectricTestRunner.class)
public class PollServiceTest {

    private static Intent nextStartedService() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedService();
    }

    private static boolean startedAikaService() {
        for (Intent started = nextStartedService(); started != null; started = nextStartedService()) {
            if (started.getComponent() != null
                    && AikaService.class.getName().equals(started.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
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
}
