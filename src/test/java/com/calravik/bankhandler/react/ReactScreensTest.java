package com.calravik.bankhandler.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.calravik.bankhandler.common.view.SimpleViewPager;
import com.calravik.bankhandler.index.MainActivity;
import com.calravik.bankhandler.login.LoginActivity;
import com.calravik.bankhandler.react.module.BTAppConfigModule;
import com.calravik.bankhandler.react.module.BTUIModule;
import com.calravik.bankhandler.react.module.BTUserInfoModule;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The React screens (common/react, the tab home with the account page, login) on their host code. */
@RunWith(RobolectricTestRunner.class)
public class ReactScreensTest {

    private static final String TABS = "{\"titleColor\":\"#999999\",\"selectTitleColor\":\"#3385ff\",\"object\":["
            + "{\"path\":\"/index/home\",\"title\":\"首页\"},{\"path\":\"/mine/index\",\"title\":\"我的\"}]}";

    private ReactJsSide js;

    @After
    public void stopJs() {
        if (js != null) {
            js.stop();
        }
    }

    @Test
    public void reactLinkStartsItsModuleWithTheQueryAsPropsOnTheSharedInstance() {
        Activity screen = ReactScreens.open(ReactScreens.home(),
                "bzinsurance://www.brivivo.com/common/react?module_name=/index/home%3Fa%3D1");
        assertEquals(CommonReactActivity.class, screen.getClass());
        ReactRootView root = ReactScreens.rootView(screen);
        assertEquals("/index/home", ReactScreens.moduleName(root));
        assertEquals("1", root.getAppProperties().getString("a"));
        ReactInstanceManager manager = ReactNativeManager.getInstance().getReactInstanceManager();
        assertSame(manager, root.getReactInstanceManager());

        ReactScreens.controller(screen).pause();
        assertEquals(LifecycleState.BEFORE_RESUME, manager.getLifecycleState());
        ReactScreens.controller(screen).resume();
        assertEquals(LifecycleState.RESUMED, manager.getLifecycleState());
        ReactScreens.controller(screen).pause().stop().destroy();
        assertEquals(LifecycleState.BEFORE_CREATE, manager.getLifecycleState());
    }

    @Test
    public void backGoesToJsFirstAndThenToTheScreen() {
        Activity screen = ReactScreens.open(ReactScreens.home(),
                "bzinsurance://www.brivivo.com/common/react?module_name=/orders");
        js = ReactJsSide.start();
        screen.onBackPressed();
        assertNotNull(js.await("RCTDeviceEventEmitter.emit(hardwareBackPress"));
        assertFalse(screen.isFinishing());
        js.call(() -> js.module(DeviceEventManagerModule.class).invokeDefaultBackPressHandler());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void linkBackToAnOpenReactScreenReachesJsAsANewIntent() {
        Activity orders = ReactScreens.open(ReactScreens.home(),
                "bzinsurance://www.brivivo.com/common/react?module_name=/orders");
        Activity above = ReactScreens.open(orders, "bzinsurance://www.brivivo.com/sysinfo");
        js = ReactJsSide.start();
        Routers.open(above, "bzinsurance://www.brivivo.com/common/react?module_name=/orders&task_mode=2&resume_data=paid");
        assertEquals("RCTDeviceEventEmitter.emit(onNewIntent, paid)", js.await("RCTDeviceEventEmitter.emit(onNewIntent"));
        assertTrue(above.isFinishing());
        assertFalse(orders.isFinishing());
    }

    @Test
    public void menuKeyOpensTheDevMenuInRnDebugMode() {
        AppConfigHelper.getInstance().setRNDebugModel(true); // before the instance is built, by the first React screen
        Activity screen = ReactScreens.open(ReactScreens.home(),
                "bzinsurance://www.brivivo.com/common/react?module_name=/orders");
        screen.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        AppDriver.idle();
        assertNotNull(ReactScreens.findText(ReactScreens.dialog(), screen.getString(com.facebook.react.R.string.catalyst_reloadjs)));
    }

    @Test
    public void tabHomeShowsTheConfiguredTabsTheAccountPageAndBadges() {
        Activity home = ReactScreens.home();
        js = ReactJsSide.start();
        js.call(() -> js.module(BTAppConfigModule.class).configTabbar(TABS, js.callback("configTabbar")));
        assertEquals("configTabbar(1)", js.await("configTabbar"));
        js.stop();

        Activity main = ReactScreens.open(home, "bzinsurance://www.brivivo.com/mine/index?selectIndex=1");
        assertEquals(MainActivity.class, main.getClass());
        String texts = AppDriver.texts(main);
        assertTrue(texts, texts.contains("首页") && texts.contains("我的") && texts.contains("我的账号"));
        assertEquals(1, AppDriver.find(main.getWindow().getDecorView(), SimpleViewPager.class).getCurrentItem());

        js = ReactJsSide.start();
        js.call(() -> js.module(BTAppConfigModule.class).setTabbarBadge("150", 0));
        TextView badge = ((MainActivity) main).findViewById(R.id.tab_layout).findViewById(R.id.tv_msg);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
    }

    @Test
    public void accountPageLogsOutToTheLoginScreen() {
        Activity home = ReactScreens.home();
        js = ReactJsSide.start();
        js.call(() -> js.module(BTAppConfigModule.class).configTabbar(TABS, js.callback("configTabbar")));
        js.call(() -> js.module(BTUserInfoModule.class).setUserInfo("{\"token\":\"t1\",\"empInfo\":{}}"));
        js.stop();
        js = null;
        assertTrue(UserInfoManager.getInstance().isLogin());

        Activity main = ReactScreens.open(home, "bzinsurance://www.brivivo.com/mine/index?selectIndex=1");
        ReactScreens.click(main.getWindow().getDecorView(), "退出登录");
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class, ReactScreens.next().getClass());
    }

    @Test
    public void tabHomeAnswersTheLoginAndLogoutBroadcasts() {
        Activity main = ReactScreens.open(ReactScreens.home(), "bzinsurance://www.brivivo.com/mine/index");
        js = ReactJsSide.start();
        js.call(() -> js.module(BTUserInfoModule.class).setUserInfo("{\"token\":\"t2\",\"empInfo\":{\"name\":\"王五\"}}"));
        assertTrue(ReactScreens.toast(), ReactScreens.toast().contains("王五"));

        js.call(() -> js.module(BTUserInfoModule.class).logout());
        assertTrue(main.isFinishing());
        js.stop();
        js = null;
        assertEquals(LoginActivity.class, ReactScreens.next().getClass());
    }

    @Test
    public void backTwiceLeavesTheTabHome() {
        Activity main = ReactScreens.open(ReactScreens.home(), "bzinsurance://www.brivivo.com/mine/index");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出\n", ReactScreens.toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void loginLinkOpensTheReactLoginPageWhichJsCanClose() {
        Activity login = ReactScreens.open(ReactScreens.home(), "bzinsurance://www.brivivo.com/login");
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals("/login", ReactScreens.moduleName(ReactScreens.rootView(login)));
        js = ReactJsSide.start();
        js.call(() -> js.module(DeviceEventManagerModule.class).invokeDefaultBackPressHandler());
        assertTrue(login.isFinishing());
    }

    @Test
    public void tabHomeWithSeveralReactTabsHandsAResultOnOnce() {
        Activity home = ReactScreens.home();
        js = ReactJsSide.start();
        js.call(() -> js.module(BTAppConfigModule.class).configTabbar("{\"object\":[{\"path\":\"/index/home\",\"title\":\"首页\"},"
                + "{\"path\":\"/orders\",\"title\":\"订单\"}]}", js.callback("configTabbar")));
        js.stop();
        Activity main = ReactScreens.open(home, "bzinsurance://www.brivivo.com/mine/index");
        js = ReactJsSide.start();
        js.call(() -> js.module(BTUIModule.class).showAreaPicker("{\"type\":1}", js.callback("city")));
        Activity cities = ReactScreens.next();
        ReactScreens.click(cities.getWindow().getDecorView(), "深圳");
        ReactScreens.returnResult(main, cities);
        assertEquals("[city({\"provinceID\":440000,\"provinceName\":\"广东\",\"cityID\":440300,\"cityName\":\"深圳\"})]",
                js.answersOf("city").toString());
    }
}
