package com.calravik.bankhandler.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import backend.ApiServer;

import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.Shown;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.mine.UpdateLoginPwdActivity;
import com.calravik.bankhandler.router.RouteErrorActivity;
import com.calravik.bankhandler.sysinfo.SysInfoActivity;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * HTTP 401/402/461 reach the app's OnAuthListener (the dialogs and the login link), and server
 * events (codes 1001/1002) reach the EventManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthEventsTest {

    private ApiServer server;
    private Activity home;

    @Before
    public void startAtHome() throws Exception {
        Shown.clear();
        UserInfoManager.getInstance().logout();
        server = Backend.start();
        AppDriver.launch();
        home = AppDriver.next(15000);
        AppDriver.settle(500);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void stop() {
        UserInfoManager.getInstance().logout();
        server.stop();
    }

    /** Changes the password on its screen: a call the server makes for the signed-in user only. */
    private void changePassword() {
        Routers.open(home, "bzinsurance://www.brivivo.com/mine/updatepwd");
        Activity screen = AppDriver.next(3000);
        assertEquals(UpdateLoginPwdActivity.class, screen.getClass());
        ((EditText) screen.findViewById(R.id.old_pwd_ed)).setText("123456");
        ((EditText) screen.findViewById(R.id.new_pwd_ed)).setText("654321");
        ((EditText) screen.findViewById(R.id.confirm_new_pwd_ed)).setText("654321");
        screen.findViewById(R.id.update_pwd_btn).performClick();
        Backend.until(() -> Shown.dialog() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    @Test
    public void expiredLoginShowsTheExpiredLoginDialogAndSignsOut() {
        Backend.signIn("13800000000", "123456");
        server.expireSessions();
        changePassword();
        assertTrue(Shown.dialog(), Shown.dialog().contains("登录已过期"));
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void callNeedingLoginWhenSignedOutOpensTheLoginLink() {
        // a page's fetch, the first call of the process that needs a user: no progress dialog was shown before it
        RequestUtil.fetchData("{\"url\":\"/user/password/update\",\"method\":\"post\",\"data\":{}}", new SimpleSubScriber<>());
        Backend.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the login link opens a screen", next);
        assertTrue(next.getDataString(), next.getDataString().contains("login"));
    }

    @Test
    public void loginOnAnotherDeviceShowsTheDeviceConflictDialog() throws Exception {
        Backend.signIn("13800000000", "123456");
        new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl() + "/user/login")
                .header("deviceCode", "another-device")
                .post(new FormBody.Builder().add("phone", "13800000000").add("password", "123456").build())
                .build()).execute().close();
        changePassword();
        assertTrue(Shown.dialog(), Shown.dialog().contains("您的账号已在其他设备登录"));
    }

    @Test
    public void serverEventsReachTheEventManager() {
        final List<Object> got = new ArrayList<>();
        SimpleSubScriber<HttpObject> subscriber = new SimpleSubScriber<HttpObject>() {
            @Override
            public void onNext(HttpObject httpObject) {
                got.add(httpObject);
            }

            @Override
            public void onError(Throwable e) {
                got.add(e);
            }
        };
        RequestObject request = new RequestObject();
        request.setAction("getBrandList");

        server.queueEvent(1001, "{\"action\":37,\"jumpLocation\":\"bzinsurance://www.brivivo.com/sysinfo\"}");
        RequestManager.getInstance().makeRequest(request).subscribe(subscriber);
        Backend.until(() -> !got.isEmpty());
        assertTrue("1001 ends the call with onError", got.get(0) instanceof Throwable);
        assertEquals(SysInfoActivity.class, AppDriver.next(3000).getClass());

        server.queueEvent(1002, "{\"action\":37,\"jumpLocation\":\"bzinsurance://www.brivivo.com/common/router_tip?type=2\"}");
        RequestManager.getInstance().makeRequest(request).subscribe(subscriber);
        Backend.until(() -> got.size() == 2);
        HttpObject delivered = (HttpObject) got.get(1);
        assertEquals("1002 still delivers the reply", 1002, delivered.getCode());
        assertEquals(5, ((List<?>) delivered.getObject()).size());
        assertEquals(RouteErrorActivity.class, AppDriver.next(3000).getClass());
    }
}
