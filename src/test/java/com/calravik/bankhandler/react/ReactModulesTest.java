package com.calravik.bankhandler.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.DatePicker;

import com.brivivo.app.commonlib.report.ReportManager;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.common.brandSel.CommonBrandSelActivity;
import com.calravik.bankhandler.common.citySel.CommonCitySelActivity;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.index.ImagePreviewActivity;
import com.calravik.bankhandler.react.module.BTBuryModule;
import com.calravik.bankhandler.react.module.BTCacheModule;
import com.calravik.bankhandler.react.module.BTDialogModule;
import com.calravik.bankhandler.react.module.BTLocationModule;
import com.calravik.bankhandler.react.module.BTNetworkModule;
import com.calravik.bankhandler.react.module.BTRouterModule;
import com.calravik.bankhandler.react.module.BTShareModule;
import com.calravik.bankhandler.react.module.BTSystemModule;
import com.calravik.bankhandler.react.module.BTUIModule;
import com.calravik.bankhandler.react.module.BTUserInfoModule;
import com.calravik.bankhandler.service.PushIntentService;
import com.calravik.bankhandler.web.CommonWebActivity;
import com.calravik.bankhandler.web.WebPage;
import com.github.mzule.activityrouter.router.Routers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.GTIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import backend.ApiServer;

/**
 * The app's React Native modules, one test per module (more for the modules with several jobs), called
 * as JS calls them on a React screen (ReactJsSide plays the JS side), with what comes back read as JS gets it.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactModulesTest {

    private ApiServer server;
    private Activity screen;
    private ReactJsSide js;

    @Before
    public void openReactScreen() throws Exception {
        server = Backend.start();
        screen = ReactScreens.open(ReactScreens.home(), "bzinsurance://www.brivivo.com/common/react?module_name=/orders");
        js = ReactJsSide.start();
    }

    @After
    public void stop() {
        js.stop();
        server.stop();
    }

    @Test
    public void cacheKeepsRuntimeAndDiskValues() {
        BTCacheModule cache = js.module(BTCacheModule.class);
        js.call(() -> cache.setRuntimeValue("draft", "a1"));
        js.call(() -> cache.setDiskValue("city", "深圳"));
        js.call(() -> cache.getRuntimeValue("draft", js.callback("runtime")));
        js.call(() -> cache.getDiskValue("city", js.callback("disk")));
        js.call(() -> cache.getDiskValue("none", js.callback("missing")));
        assertEquals("runtime(a1)", js.await("runtime"));
        assertEquals("disk(深圳)", js.await("disk"));
        assertEquals("missing()", js.await("missing"));
    }

    @Test
    public void buryReachesTheReportsAsAnEvent() {
        ReportManager.getInstance().init(RuntimeEnvironment.getApplication()); // as the app's initReport does
        js.call(() -> js.module(BTBuryModule.class).bury("{\"actionType\":1,\"actionId\":\"rn_order_click\",\"extras\":{\"id\":\"3\"}}"));
        assertTrue(ShadowLog.getLogsForTag("MobclickAgent").stream().anyMatch(l -> l.msg.contains("rn_order_click {id=3}")));
    }

    @Test
    public void dialogAnswersTheButtonTapped() {
        js.call(() -> js.module(BTDialogModule.class).showDialog(
                "{\"title\":\"提示\",\"content\":\"确认提交?\",\"cancelLabel\":\"取消\",\"confirmLabel\":\"提交\"}",
                js.callback("cancel"), js.callback("confirm")));
        assertTrue(ReactScreens.texts(ReactScreens.dialog()).contains("确认提交?"));
        ReactScreens.click(ReactScreens.dialog(), "提交");
        assertEquals("[confirm()]", js.answersOf("cancel", "confirm").toString());
        assertNull(ReactScreens.dialog());

        js.call(() -> js.module(BTDialogModule.class).showToast("已保存"));
        assertEquals("已保存\n", ReactScreens.toast());
    }

    @Test
    @Config(shadows = ReactModulesTest.ShenzhenGeocoder.class)
    public void locationResolvesWithTheFixAndItsCity() {
        ShenzhenGeocoder.fixThere();
        js.call(() -> js.module(BTLocationModule.class).requestLocation(js.promise("location")));
        JsonObject answer = json(js.await("location.resolve"));
        assertEquals(1, answer.get("code").getAsInt());
        assertEquals("深圳市", answer.getAsJsonObject("object").get("city").getAsString());
        assertEquals(22.54, answer.getAsJsonObject("object").get("latitude").getAsDouble(), 1e-9);

        js.call(() -> js.module(BTUserInfoModule.class).getUserLocation(js.callback("user")));
        JsonObject user = json(js.await("user"));
        assertEquals("深圳", user.get("city").getAsString());
        assertEquals("广东", user.get("province").getAsString());
    }

    @Test
    public void fetchDataResolvesWithTheServersReply() {
        js.call(() -> js.module(BTNetworkModule.class).fetchData(
                "{\"url\":\"/car/model/list\",\"method\":\"get\",\"data\":{\"brandId\":1}}", js.promise("models")));
        JsonObject reply = json(js.await("models."));
        assertEquals(1, server.received().stream().filter(r -> r.path.equals("/car/model/list")).count());
        assertTrue(reply.toString(), reply.toString().contains("A4L"));
    }

    @Test
    public void routeWithACallbackGetsTheRoutedPagesResult() {
        js.call(() -> js.module(BTRouterModule.class).route(
                "bzinsurance://www.brivivo.com/common/web?url=index.html%23%2Fpay", js.callback("route")));
        Activity page = ReactScreens.next();
        assertEquals(CommonWebActivity.class, page.getClass());
        WebPage.in(page).prompt("setResult", WebPage.arg(null, "paid"));
        ReactScreens.returnResult(screen, page);
        assertEquals("route(paid)", js.await("route"));
    }

    @Test
    public void setRoutersSendsItsPathsToReactScreens() {
        js.call(() -> js.module(BTRouterModule.class).setRouters("{\"/coupons\":{\"hasVisitorPermis\":1}}"));
        js.stop(); // the new screen's root view attaches to the instance, which the JS side doesn't play
        Routers.open(screen, "bzinsurance://www.brivivo.com/coupons?from=home");
        Activity coupons = ReactScreens.next();
        assertEquals(CommonReactActivity.class, coupons.getClass());
        assertEquals("/coupons", ReactScreens.moduleName(ReactScreens.rootView(coupons)));
        assertEquals("home", ReactScreens.rootView(coupons).getAppProperties().getString("from"));
        js = ReactJsSide.start();
    }

    @Test
    public void shareAnswersWithTheSharesOutcome() {
        js.call(() -> js.module(BTShareModule.class).shareInfo(
                "{\"menuType\":1,\"shareTitle\":\"车险\",\"shareDesc\":\"报价\",\"shareUrl\":\"http://127.0.0.1/s\"}",
                js.promise("share")));
        ReactScreens.click(ReactScreens.popup(), "微信");
        JsonObject answer = json(js.await("share.resolve"));
        assertEquals(0, answer.get("status").getAsInt()); // no WeChat on this device
        assertEquals(1, answer.get("platform").getAsInt());

        js.call(() -> js.module(BTShareModule.class).shareInfo("{\"menuType\":9}", js.promise("bad")));
        assertEquals("bad.reject(shareInfo error menuType 9)", js.await("bad."));
    }

    @Test
    public void pickPhotoGetsThePickedImagesBack() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        js.call(() -> js.module(BTSystemModule.class).pickPhoto("{\"type\":2,\"maxCount\":3,\"title\":\"上传照片\"}",
                js.callback("photos")));
        ReactScreens.click(ReactScreens.dialog(), "从相册中选择");
        Intent picker = ReactScreens.nextIntent();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // the system picker hands back a documents-provider uri, with no file path behind it
        Uri document = Uri.parse("content://com.android.providers.media.documents/document/image%3A31");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(document, new FileInputStream(picked));
        ReactScreens.deliver(screen, picker, Activity.RESULT_OK, new Intent().setData(document));
        String answer = js.await("photos");
        assertNotNull(answer);
        String url = new JsonParser().parse(unwrap(answer)).getAsJsonArray().get(0)
                .getAsJsonObject().get("url").getAsString();
        assertTrue(url, url.startsWith("file://") && new File(Uri.parse(url).getPath()).isFile());
    }

    @Test
    public void systemShowsPhotosCallsAndTellsTheAppInfo() {
        js.call(() -> js.module(BTSystemModule.class).showPhoto("{\"photoUrls\":[\"http://127.0.0.1/a.jpg\",\"http://127.0.0.1/b.jpg\"],\"selectedIndex\":1}"));
        Activity preview = ReactScreens.next();
        assertEquals(ImagePreviewActivity.class, preview.getClass());
        assertEquals(2, preview.getIntent().getStringArrayListExtra("EXTRA_IMAGE_URLS").size());
        assertEquals(1, preview.getIntent().getIntExtra("EXTRA_IMAGE_URLS_POSITION", 0));
        ReactScreens.close(preview);

        js.call(() -> js.module(BTSystemModule.class).telCall("95013", js.callback("telError"), js.callback("tel")));
        Intent call = ReactScreens.nextIntent();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95013", call.getDataString());
        assertEquals("tel()", js.await("tel"));

        js.call(() -> js.module(BTSystemModule.class).appInfo(js.callback("appInfo")));
        JsonObject info = json(js.await("appInfo"));
        assertEquals("1.0.0.0", info.get("appVersion").getAsString());
        assertEquals("release", info.get("runEv").getAsString());
    }

    @Test
    @Config(shadows = ReactModulesTest.Gallery.class)
    public void saveToGallerySavesTheLoadedImage() throws Exception {
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "poster.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        js.call(() -> js.module(BTSystemModule.class).saveToGallery(Uri.fromFile(image).toString(), js.promise("save")));
        JsonObject saved = json(js.await("save."));
        assertEquals(1, saved.get("code").getAsInt());
        assertEquals(Collections.singletonList(saved.get("object").getAsString()), Gallery.saved);
    }

    @Test
    public void actionSheetAnswersTheItemTapped() {
        js.call(() -> js.module(BTUIModule.class).showActionSheet(
                "{\"title\":\"付款方式\",\"items\":[{\"name\":\"全款\"},{\"name\":\"分期\"}]}",
                js.callback("cancel"), js.callback("item")));
        ReactScreens.click(ReactScreens.dialog(), "分期");
        assertEquals("[item(1)]", js.answersOf("cancel", "item").toString());
    }

    @Test
    public void selectDateAnswersThePickedDate() {
        Calendar start = Calendar.getInstance();
        start.set(2020, Calendar.JANUARY, 1, 0, 0, 0);
        js.call(() -> js.module(BTUIModule.class).showSelectDate("{\"mode\":\"date\",\"date\":" + start.getTimeInMillis() + "}",
                js.callback("date")));
        DatePicker picker = AppDriver.find(ReactScreens.popup(), DatePicker.class);
        picker.updateDate(2021, Calendar.MARCH, 15);
        ReactScreens.click(ReactScreens.popup(), "确定");
        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(Long.parseLong(js.await("date").replaceAll("\\D", "")));
        assertEquals(2021, picked.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, picked.get(Calendar.MONTH));
        assertEquals(15, picked.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void areaPickerInPageAnswersTheChosenRegion() {
        js.call(() -> js.module(BTUIModule.class).showAreaPicker(
                "{\"type\":0,\"deep\":2,\"provinceID\":440000,\"cityID\":440300}", js.callback("area")));
        ReactScreens.clickWhenShown(ReactScreens::popup, "确定"); // the regions load on a worker thread
        JsonObject area = json(unwrap(js.await("area")));
        assertEquals("广东", area.get("provinceName").getAsString());
        assertEquals(440300, area.get("cityID").getAsInt());
        assertEquals("深圳", area.get("cityName").getAsString());
    }

    @Test
    public void areaPickerOnTheCityPageAnswersTheChosenCity() {
        js.call(() -> js.module(BTUIModule.class).showAreaPicker("{\"type\":1}", js.callback("city")));
        Activity cities = ReactScreens.next();
        assertEquals(CommonCitySelActivity.class, cities.getClass());
        ReactScreens.click(cities.getWindow().getDecorView(), "深圳");
        ReactScreens.returnResult(screen, cities);
        JsonObject city = json(unwrap(js.await("city")));
        assertEquals("广东", city.get("provinceName").getAsString());
        assertEquals("深圳", city.get("cityName").getAsString());
    }

    @Test
    public void carBrandPickerAnswersTheChosenBrand() {
        js.call(() -> js.module(BTUIModule.class).showCarBrandPicker("{\"type\":2,\"brandDeep\":1,\"hideHotBrand\":1}",
                js.callback("brand")));
        Activity brands = ReactScreens.next();
        assertEquals(CommonBrandSelActivity.class, brands.getClass());
        ReactScreens.clickWhenShown(brands.getWindow()::getDecorView, "宝马");
        ReactScreens.returnResult(screen, brands);
        JsonObject brand = json(unwrap(js.await("brand")));
        assertEquals(2, brand.get("brandId").getAsInt());
        assertEquals("宝马", brand.get("brandName").getAsString());
    }

    @Test
    public void signingInSavesTheUserAndBindsThePushClient() {
        GTIntentService push = Robolectric.buildIntentService(PushIntentService.class).create().get();
        push.onHandleIntent(new Intent().putExtra(GTIntentService.EXTRA_CLIENT_ID, "cid-42"));
        js.call(() -> js.module(BTNetworkModule.class).fetchData(
                "{\"url\":\"/user/login\",\"method\":\"post\",\"data\":{\"phone\":\"13800000000\",\"password\":\"123456\"}}",
                js.promise("login")));
        String user = json(js.await("login.resolve")).get("object").toString();
        js.call(() -> js.module(BTUserInfoModule.class).setUserInfo(user));
        for (long end = System.currentTimeMillis() + 5000; server.deviceTokenOf("13800000000") == null
                && System.currentTimeMillis() < end; ) {
            AppDriver.settle(100); // the bind request goes out on a worker thread
        }
        assertEquals("cid-42", server.deviceTokenOf("13800000000"));
        assertTrue(UserInfoManager.getInstance().isLogin());
        js.call(() -> js.module(BTUserInfoModule.class).getUserInfo(js.callback("user")));
        assertEquals("测试用户", json(unwrap(js.await("user"))).get("name").getAsString());
    }

    private static String unwrap(String answer) {
        return answer.substring(answer.indexOf('(') + 1, answer.length() - 1);
    }

    private static JsonObject json(String answer) {
        String text = answer.contains("(") && !answer.startsWith("{") ? unwrap(answer) : answer;
        return new JsonParser().parse(text).getAsJsonObject();
    }

    /** The device's gallery (its media store, which can't decode images on this host): keeps what it is given. */
    @Implements(MediaStore.Images.Media.class)
    public static class Gallery {
        static final List<String> saved = new ArrayList<>();

        @Implementation
        protected static String insertImage(ContentResolver resolver, String imagePath, String name, String description) {
            saved.add(imagePath);
            return "content://media/external/images/media/" + saved.size();
        }
    }

    /** A geocoder service that knows one place. */
    @Implements(Geocoder.class)
    public static class ShenzhenGeocoder {
        /** Puts the device's last GPS fix there. */
        public static void fixThere() {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(22.54);
            fix.setLongitude(114.06);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            address.setSubLocality("福田区");
            address.setAddressLine(0, "广东省深圳市福田区");
            return Collections.singletonList(address);
        }

        @Implementation
        protected static boolean isPresent() {
            return true;
        }
    }
}
