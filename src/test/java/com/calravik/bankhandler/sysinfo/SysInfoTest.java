package com.calravik.bankhandler.sysinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.calravik.bankhandler.constant.Urls;
import com.calravik.bankhandler.index.IndexActivity;
import com.calravik.bankhandler.launcher.SplashActivity;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * The debug info screens (link sysinfo): user and system info, the build environment with its
 * HTTPS, H5 and RN debug switches, a custom server host, and the restart; the chosen server is the one later
 * requests reach.
 */
@RunWith(RobolectricTestRunner.class)
public class SysInfoTest {

    private ApiServer first;
    private ApiServer second;

    @After
    public void stop() {
        first.stop();
        if (second != null) {
            second.stop();
        }
    }

    private static FragmentActivity openSysInfo() {
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        AppDriver.settle(500);
        Routers.open(home, "bzinsurance://www.brivivo.com/sysinfo");
        FragmentActivity sysInfo = (FragmentActivity) AppDriver.next(3000);
        assertEquals(SysInfoActivity.class, sysInfo.getClass());
        return sysInfo;
    }

    private static void tapItem(FragmentActivity sysInfo, String title) {
        ListView list = sysInfo.findViewById(R.id.lv_sys_info);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((SysInfoMode) list.getAdapter().getItem(i)).getTitle())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no item " + title);
    }

    /** The fragment shown in the build-environment page (custom host or environment switch). */
    private static View envPage(FragmentActivity sysInfo) {
        Fragment buildEnv = sysInfo.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        return buildEnv.getChildFragmentManager().findFragmentById(R.id.contentFrame).getView();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The restart ends the process; the system starts the app again in a new one for the started splash. */
    private static Activity restartedApp() {
        AppDriver.settle(1500);
        assertTrue("the restart ends the process", ShadowProcess.wasKilled(Process.myPid()));
        ShadowProcess.clearKilledProcesses();
        AppDriver.freshProcess();
        RuntimeEnvironment.getApplication().onCreate();
        Activity splash = AppDriver.next(3000);
        assertEquals(SplashActivity.class, splash.getClass());
        Activity home = AppDriver.next(15000);
        assertEquals(IndexActivity.class, home.getClass());
        AppDriver.settle(500);
        return home;
    }

    @Test
    public void listShowsUserAndSystemInfo() throws Exception {
        first = Backend.start();
        FragmentActivity sysInfo = openSysInfo();
        tapItem(sysInfo, "系统信息");
        String detail = ((TextView) sysInfo.findViewById(R.id.sys_detail_text)).getText().toString();
        assertTrue(detail, detail.contains("当前版本号：1000"));
        assertFalse("an info page offers no restart", sysInfo.findViewById(R.id.btn_restart).isShown());
        sysInfo.onBackPressed();
        AppDriver.idle();
        tapItem(sysInfo, "用户信息");
        assertEquals("暂未登录", ((TextView) sysInfo.findViewById(R.id.sys_detail_text)).getText().toString());
    }

    @Test
    public void customHostAndRestartSendLaterRequestsToThatHost() throws Exception {
        first = Backend.start();
        second = ApiServer.start();
        FragmentActivity sysInfo = openSysInfo();
        tapItem(sysInfo, "编译环境");
        View page = envPage(sysInfo);
        EditText host = page.findViewById(R.id.sys_detail_text);
        assertEquals("the current host is shown", first.hostAndPort(), host.getText().toString());

        host.setText(second.hostAndPort());
        page.findViewById(R.id.btn_confirm).performClick();
        AppDriver.idle();
        assertEquals(second.baseUrl(), ((TextView) page.findViewById(R.id.txt_confirm)).getText().toString());
        page.findViewById(R.id.btn_restart).performClick();
        restartedApp();
        assertEquals(second.baseUrl(), Urls.BASE_URL);
        Backend.until(() -> second.last("/system/path/config") != null);
        assertNotNull("the restarted app asks the new host", second.last("/system/path/config"));
    }

    @Test
    public void environmentSwitchKeepsTheDebugSwitchesAndUsesTheNewEnvironment() throws Exception {
        first = ApiServer.start();
        second = ApiServer.start();
        // The debug environment's host is the second server; the release build is pointed at the first over HTTP.
        Backend.pointAppAt(second.baseUrl());
        AppConfigHelper config = AppConfigHelper.getInstance();
        config.setCustomReleaseUrl(first.baseUrl());
        config.setHttps(false);
        config.saveAppBuildConfig("release");

        FragmentActivity sysInfo = openSysInfo();
        assertNotNull(first.last("/system/path/config"));
        tapItem(sysInfo, "编译环境");
        ((RadioButton) withText(sysInfo.getWindow().getDecorView(), "环境切换")).performClick();
        AppDriver.idle();
        View page = envPage(sysInfo);
        CheckBox https = page.findViewById(R.id.rb_ishttps);
        assertTrue("release offers the HTTPS switch", https.isEnabled());
        assertFalse(https.isChecked());
        ((CheckBox) page.findViewById(R.id.rb_isDebugMode)).performClick();
        ((CheckBox) page.findViewById(R.id.rb_isDebugRnMode)).performClick();
        ((RadioButton) withText(page, "测试环境")).performClick();
        assertFalse("only release offers HTTPS", https.isEnabled());
        page.findViewById(R.id.btn_restart).performClick();

        restartedApp();
        assertEquals("debug", config.getAppBuildConfig());
        assertTrue(config.isH5DebugMode());
        assertTrue(config.isRNDebugMode());
        Backend.until(() -> second.last("/system/path/config") != null);
        assertNotNull("the restarted app asks the debug environment's host", second.last("/system/path/config"));
    }
}
