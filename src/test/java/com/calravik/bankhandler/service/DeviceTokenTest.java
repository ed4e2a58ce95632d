package com.calravik.bankhandler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.igexin.sdk.GTIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The push client id is bound to the signed-in user (PushHelper, action bindDeviceToken). */
@RunWith(RobolectricTestRunner.class)
public class DeviceTokenTest {

    private ApiServer server;

    @Before
    public void startAtHome() throws Exception {
        UserInfoManager.getInstance().logout();
        server = Backend.start();
        AppDriver.launch();
        AppDriver.next(15000);
        AppDriver.settle(500);
    }

    @After
    public void stop() {
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    /** Hands a client id to the app's push service as the push SDK does. */
    private void deliverClientId(String clientId) {
        Intent intent = new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId);
        Robolectric.buildIntentService(PushIntentService.class, intent).create().get().onHandleIntent(intent);
        AppDriver.settle(1000);
    }

    @Test
    public void clientIdIsBoundToTheSignedInUserOnly() {
        deliverClientId("client-1");
        assertNull("signed out: nothing to bind", server.last("/push/bindDeviceToken"));

        Backend.signIn("13800000000", "123456");
        deliverClientId("client-2");
        Backend.until(() -> server.deviceTokenOf("13800000000") != null);
        assertEquals("client-2", server.deviceTokenOf("13800000000"));
        assertEquals("android", server.last("/push/bindDeviceToken").params.get("deviceType"));
    }
}
