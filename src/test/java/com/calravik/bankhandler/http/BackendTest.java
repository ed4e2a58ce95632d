package com.calravik.bankhandler.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.constant.Urls;
import com.calravik.bankhandler.index.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 3: the app reaches the stand-in server its own setting names. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void startedAppSendsItsStartRequestsToTheServer() {
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        assertEquals(IndexActivity.class, home.getClass());
        AppDriver.settle(1000);
        assertEquals(server.baseUrl(), Urls.BASE_URL);
        ApiServer.Received pathCheck = server.last("/system/path/config");
        assertNotNull("the splash checks the route config", pathCheck);
        assertEquals("1", pathCheck.headers.get("devicetype"));
        ApiServer.Received versionCheck = server.last("/system/version/check");
        assertNotNull("home checks for an update", versionCheck);
        assertEquals("1.0.0.0", versionCheck.params.get("version"));
    }
}
