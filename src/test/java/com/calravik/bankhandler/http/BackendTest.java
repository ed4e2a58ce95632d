package com.calravik.bankhandler.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Looper;

import backend.ApiServer;

import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.constant.Urls;
import com.calravik.bankhandler.index.IndexActivity;
import com.calravik.bankhandler.model.sell.ShareCarSourceModel;
import com.calravik.bankhandler.model.staticmodel.TCarModel;
import com.calravik.bankhandler.router.RouteErrorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app reaches the stand-in server its own setting names; requests by action and by
 * method and URL, file streams, cancel by tag, and the error paths (unknown action, failed body, HTTP status).
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private ApiServer server;
    private final List<Object> got = new ArrayList<>();
    private final SimpleSubScriber<HttpObject> subscriber = new SimpleSubScriber<HttpObject>() {
        @Override
        public void onNext(HttpObject httpObject) {
            assertSame("replies come on the main thread", Looper.getMainLooper(), Looper.myLooper());
            got.add(httpObject);
        }

        @Override
        public void onError(Throwable e) {
            got.add(e);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        assertEquals(IndexActivity.class, home.getClass());
        AppDriver.settle(500);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Object call(String action) {
        RequestObject request = new RequestObject();
        request.setAction(action);
        request.addParam("brandId", "1");
        RequestManager.getInstance().makeRequest(request).subscribe(subscriber);
        Backend.until(() -> !got.isEmpty());
        assertEquals(1, got.size());
        return got.get(0);
    }

    @Test
    public void startedAppSendsItsStartRequestsToTheServer() {
        assertEquals(server.baseUrl(), Urls.BASE_URL);
        ApiServer.Received pathCheck = server.last("/system/path/config");
        assertNotNull("the splash checks the route config", pathCheck);
        assertEquals("1", pathCheck.headers.get("devicetype"));
        assertEquals("1.0.0.0", pathCheck.headers.get("version"));
    }

    @Test
    public void requestByActionIsParsedIntoItsTargetClass() {
        HttpObject reply = (HttpObject) call("getCarModelList");
        assertTrue(reply.isSuccess());
        assertEquals("getCarModelList", reply.getAction());
        List<?> models = (List<?>) reply.getObject();
        assertEquals(2, models.size());
        assertEquals("奥迪A4L", ((TCarModel) models.get(0)).getFName());
        assertEquals("GET", server.last("/car/model/list").method);
    }

    @Test
    public void mockedActionIsAnsweredByItsMockWithoutTheServer() {
        HttpObject reply = (HttpObject) call("shareIng");
        assertTrue(reply.isSuccess());
        assertEquals(15, ((List<?>) reply.getObject()).size());
        assertTrue(((List<?>) reply.getObject()).get(0) instanceof ShareCarSourceModel);
        assertNull(server.last("/car/source/share/ing"));
    }

    @Test
    public void fetchDataSendsByMethodAndUrlAndKeepsTheRawReply() {
        RequestUtil.fetchData("{\"url\":\"/car/brand/search\",\"method\":\"get\",\"data\":{\"FName\":\"宝马\"}}",
                subscriber);
        RequestUtil.fetchData("{\"url\":\"" + server.baseUrl() + "/user/login\",\"method\":\"post\","
                + "\"data\":{\"phone\":\"13800000000\",\"password\":\"123456\"}}", subscriber);
        Backend.until(() -> got.size() == 2);
        assertEquals(2, got.size());
        // the two calls run side by side: their replies may come back in either order
        HttpObject search = (HttpObject) got.get(((HttpObject) got.get(0)).getRawJson().contains("宝马3系") ? 0 : 1);
        HttpObject login = (HttpObject) got.get(search == got.get(0) ? 1 : 0);
        assertTrue(search.getRawJson(), search.getRawJson().contains("宝马3系"));
        assertTrue("no target class: the object stays JSON", search.getObject() instanceof String);
        assertEquals("POST", server.last("/user/login").method);
        assertTrue(login.isSuccess());
    }

    @Test
    public void fileStreamGivesTheServersBodyAndAMissingFileFails() throws Exception {
        try (InputStream in = RequestManager.getInstance().openServerFileStream(server.baseUrl() + "/system/version/apk", null)) {
            assertEquals('P', in.read());
            assertEquals('K', in.read());
        }
        try {
            RequestManager.getInstance().openServerFileStream(server.baseUrl() + "/system/data/patch", null);
            fail("no patch is offered");
        } catch (IOException e) {
            assertEquals("404", e.getMessage());
        }
    }

    @Test
    public void leavingTheScreenCancelsItsRequest() {
        server.setLatency(3000);
        ActivityController<RouteErrorActivity> screen = Robolectric.buildActivity(RouteErrorActivity.class).setup();
        RequestObject request = new RequestObject();
        request.setAction("getBrandList");
        RequestManager.getInstance().makeRequest(request).subscribe(subscriber);
        Backend.until(() -> server.last("/car/brand/list") != null);
        screen.pause().stop();
        Backend.until(() -> !got.isEmpty());
        assertEquals("Request Canceled!", ((Throwable) got.get(0)).getMessage());
    }

    @Test
    public void unknownActionEndsWithOnError() {
        assertTrue(call("noSuchAction") instanceof Throwable);
    }

    @Test
    public void replyThatIsNoEnvelopeGivesAFailedObject() {
        HttpObject reply = (HttpObject) call("updateApk");
        assertEquals(0, reply.getCode());
        assertEquals("数据解析失败", reply.getMessage());
    }

    @Test
    public void httpStatusGivesAFailedObjectWithThatStatus() {
        HttpObject reply = (HttpObject) call("getVideoSign");
        assertEquals(404, reply.getHttpCode());
        assertEquals("找不到资源", reply.getMessage());
    }
}
