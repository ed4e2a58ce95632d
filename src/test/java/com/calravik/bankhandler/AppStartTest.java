package com.calravik.bankhandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import backend.ApiServer;

import com.calravik.bankhandler.index.IndexActivity;
import com.calravik.bankhandler.launcher.SplashActivity;
import com.calravik.bankhandler.sysinfo.SysInfoActivity;
import com.calravik.bankhandler.web.CommonWebActivity;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The app starts from its launcher to the home page; the router blocks. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity startToHome() {
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        assertNotNull("the splash opens the home screen", home);
        assertEquals(IndexActivity.class, home.getClass());
        return home;
    }

    private static WebView findWebView(Activity activity) {
        return AppDriver.find(activity.getWindow().getDecorView(), WebView.class);
    }

    @Test
    public void splashLeadsToHomeWithTheLocalHomePage() {
        Activity home = startToHome();
        String url = shadowOf(findWebView(home)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///") && url.endsWith("index.html#/app_ads"));
        File page = new File(Uri.parse(url).getPath());
        assertTrue("the web bundle was unpacked from the assets", page.exists());
        File db = RuntimeEnvironment.getApplication().getDatabasePath("bank-static.db");
        assertTrue("the static database was copied where DBHelper opens it", db.exists());
    }

    @Test
    public void httpLinkOpensTheCommonWebPage() {
        Activity home = startToHome();
        Routers.open(home, "http://pages.example/a");
        Activity web = AppDriver.next(3000);
        assertEquals(CommonWebActivity.class, web.getClass());
        assertEquals("http://pages.example/a", shadowOf(findWebView(web)).getLastLoadedUrl());
    }

    @Test
    public void linkOpenedBeforeAnyScreenWaitsForTheHomeScreen() {
        AppDriver.freshProcess();
        Routers.open(RuntimeEnvironment.getApplication(), "bzinsurance://www.brivivo.com/sysinfo");
        Activity boot = AppDriver.next(3000);
        assertEquals(SplashActivity.class, boot.getClass());
        AppDriver.settle(500);
        Activity home = AppDriver.next(15000);
        assertEquals(IndexActivity.class, home.getClass());
        Activity replayed = AppDriver.next(3000);
        assertEquals(SysInfoActivity.class, replayed.getClass());
    }

    @Test
    public void handleEventLinkReachesTheEventManager() {
        Activity home = startToHome();
        String params = "{\"action\":37,\"jumpLocation\":\"bzinsurance://www.brivivo.com/sysinfo\"}";
        Routers.open(home, "bzinsurance://www.brivivo.com/handleEvent?params=" + Uri.encode(params));
        Activity jumped = AppDriver.next(3000);
        assertEquals(SysInfoActivity.class, jumped.getClass());
    }
}
