package com.calravik.bankhandler.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.common.util.update.PathUpdateManager;
import com.calravik.bankhandler.react.CommonReactActivity;
import com.calravik.bankhandler.web.CommonWebActivity;
import com.calravik.bankhandler.web.WebConstants;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The route config the splash fetches (updatePath) is stored, and PathConfigHelper sends a
 * link to its web or React Native page, or to the router tip for a deleted page, an upgrade or a 404.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteConfigTest {

    private ApiServer server;
    private Activity home;

    @Before
    public void startAtHome() throws Exception {
        server = Backend.start();
        AppDriver.launch();
        home = AppDriver.next(15000);
        AppDriver.settle(500);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        server.stop();
    }

    private Intent open(String path) {
        Routers.open(home, "bzinsurance://www.brivivo.com" + path);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String shown(Intent intent) {
        Activity activity = AppDriver.start(intent);
        return AppDriver.texts(activity);
    }

    @Test
    public void configuredRoutesOpenTheirWebOrReactPageAndTheConfigTimeIsKept() {
        assertEquals("1498644630000", server.last("/system/path/config").params.get("lastPathConfigUpdateTime"));

        Intent web = open("/mine/help");
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(WebConstants.WEB_PREFIX + "/mine/help", web.getStringExtra("url"));
        Routers.open(home, "https://pages.web-host.example/mine/help?k=v");
        Intent webHost = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a web-host link opens the same page", WebConstants.WEB_PREFIX + "/mine/help?k=v", webHost.getStringExtra("url"));
        Intent react = open("/mine/orders");
        assertEquals(CommonReactActivity.class.getName(), react.getComponent().getClassName());
        assertEquals("/mine/orders", react.getStringExtra("module_name"));

        PathUpdateManager.getInstance().checkUpdate();
        Backend.until(() -> "1560000000000".equals(server.last("/system/path/config").params.get("lastPathConfigUpdateTime")));
        assertEquals("1560000000000", server.last("/system/path/config").params.get("lastPathConfigUpdateTime"));
    }

    @Test
    public void deletedPageAndUnknownPageShowTheRouterTip() {
        Intent deleted = open("/mine/old-page");
        assertEquals(RouteErrorActivity.class.getName(), deleted.getComponent().getClassName());
        assertTrue(shown(deleted).contains("该页面升级中,暂不可用~"));
        Routers.open(RuntimeEnvironment.getApplication(), "bzinsurance://www.brivivo.com/mine/old-page");
        Intent fromPush = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("a push jump opens it in a new task", Intent.FLAG_ACTIVITY_NEW_TASK,
                fromPush.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertTrue(shown(open("/common/router_tip?type=2")).contains("404"));
    }

    @Test
    public void pageNeedingANewerAppShowsTheUpgradeTip() {
        String texts = shown(open("/mine/new-feature"));
        assertTrue(texts, texts.contains("系统版本太低,无法使用该功能") && texts.contains("升级"));
    }
}
