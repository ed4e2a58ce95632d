package com.calravik.bankhandler.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.webkit.JsPromptResult;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.ApiServer;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.brandSel.CommonBrandSelActivity;
import com.calravik.bankhandler.common.camera.Take4SVehiclePhotoActivity;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.common.view.TitleBar;
import com.calravik.bankhandler.index.ImagePreviewActivity;
import com.calravik.bankhandler.model.user.UserInfoModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The JS bridge of the web pages, one test per family of functions. The page calls the bridge
 * through prompt() and through the JavaScript interface object, and each test reads the answer the page
 * receives.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static Activity openPage(String hash) {
        Activity web = WebPage.openFromHome("bzinsurance://www.brivivo.com/common/web?url="
                + Uri.encode("index.html#" + hash) + "&container_style=0");
        assertEquals(CommonWebActivity.class, web.getClass());
        return web;
    }

    private static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void tap(Dialog dialog, String text) {
        View view = findText(dialog.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog", view);
        view.performClick();
        AppDriver.idle();
    }

    /** The activity goes to the background and comes back, as when a page opened above it closes. */
    private static void returnTo(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        AppDriver.idle();
    }

    @Test
    public void pageStoreAndAppCache() {
        WebPage page = WebPage.in(openPage("/store"));
        page.call("setValue", WebPage.arg(null, "{\"key\":\"form\",\"value\":\"{\\\"car\\\":\\\"沪A1\\\"}\"}"));
        page.prompt("getValue", WebPage.arg("onValue", "form"));
        assertEquals("{\"car\":\"沪A1\"}", page.answer("onValue"));

        PreferenceUtil.getInstance(0, RuntimeEnvironment.getApplication()).setStringPreference("PREF_LAST_CITY", "上海");
        page.call("getAppCacheData", WebPage.arg("onCache", "PREF_LAST_CITY"));
        assertEquals("上海", page.answer("onCache"));

        JsPromptResult ownPrompt = new JsPromptResult(r -> { });
        shadowOf(page.webView()).getWebChromeClient().onJsPrompt(page.webView(), "", "请输入车牌", "", ownPrompt);
        assertEquals("a page's own prompt() is answered", "", ownPrompt.getStringResult());
    }

    @Test
    public void titleMenusAndTheBackAction() {
        Activity web = openPage("/title");
        WebPage page = WebPage.in(web);
        TitleBar titleBar = web.findViewById(R.id.title_bar);
        page.call("showWebTitle", WebPage.arg(null, "我的订单"));
        assertEquals("我的订单", titleBar.getTitleText());
        page.prompt("showWebTitle", WebPage.arg(null, "订单详情"));
        assertEquals("订单详情", titleBar.getTitleText());
        shadowOf(page.webView()).getWebChromeClient().onReceivedTitle(page.webView(), "车险助手");
        assertEquals("the page's <title> does not replace the title the page set", "订单详情", titleBar.getTitleText());

        page.call("renderRightMenu", WebPage.arg(null, "[{\"text\":\"筛选\",\"callback\":\"onFilter\"},"
                + "{\"text\":\"保存\",\"callback\":\"onSave\",\"color\":\"#ff0000\"}]"));
        findText(titleBar, "保存").performClick();
        assertEquals("", page.answer("onSave"));
        page.call("renderRightMenu", WebPage.arg(null, "[{\"text\":\"分享\",\"callback\":\"onShare\",\"color\":\"ff0000\"}]"));
        findText(titleBar, "分享").performClick();
        assertEquals("a colour the app can't read keeps the default", "", page.answer("onShare"));

        page.prompt("customBackAction", WebPage.arg("onBack", ""));
        web.onBackPressed();
        assertEquals("", page.answer("onBack"));
        assertFalse("the page handles back itself", web.isFinishing());
    }

    @Test
    public void dialogActionSheetAndLoading() {
        Activity web = openPage("/dialogs");
        WebPage page = WebPage.in(web);
        String dialog = "{\"title\":\"提示\",\"content\":\"确定删除？\",\"confirmLabel\":\"删除\","
                + "\"cancelLabel\":\"再想想\",\"cancelCallback\":\"onKeep\"}";
        page.call("showDialog", WebPage.arg("onDelete", dialog));
        tap(ShadowDialog.getLatestDialog(), "删除");
        assertEquals("", page.answer("onDelete"));
        page.prompt("showDialog", WebPage.arg("onDelete", dialog));
        tap(ShadowDialog.getLatestDialog(), "再想想");
        assertEquals("", page.answer("onKeep"));

        page.call("showActionSheet", WebPage.arg("onPick", "[{\"name\":\"拍照\"},{\"name\":\"相册\"}]"));
        tap(ShadowDialog.getLatestDialog(), "相册");
        assertEquals(1, page.answerJson("onPick").get("object").getAsInt());

        page.call("showLoadingDialog", WebPage.arg(null, "{\"type\":1,\"message\":\"提交中\"}"));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        page.call("dismissLoadingDialog", WebPage.arg(null, ""));
        assertFalse(loading.isShowing());
    }

    @Test
    public void openPageGoBackAndCloseThePage() {
        Activity list = openPage("/list");
        WebPage listPage = WebPage.in(list);
        listPage.call("openPage", WebPage.arg(null, "{\"url\":\"bzinsurance://www.brivivo.com/common/web?container_style=0&url="
                + Uri.encode("index.html#/detail") + "\",\"title\":\"详情\",\"jsOnResume\":\"onReturn\"}"));
        Activity detail = AppDriver.next(3000);
        assertEquals(CommonWebActivity.class, detail.getClass());
        assertEquals("详情", ((TitleBar) detail.findViewById(R.id.title_bar)).getTitleText());
        String url = shadowOf(WebPage.in(detail).webView()).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/WEB_ZIP_FILE/index.html#/detail"));

        WebPage.in(detail).call("goBack", WebPage.arg("onBackDone", 1));
        assertTrue(detail.isFinishing());
        returnTo(list);
        assertEquals("goBack's callback reaches the page shown next", "", listPage.answer("onBackDone"));
        returnTo(list);
        assertEquals("then the page's own jsOnResume", "", listPage.answer("onReturn"));

        listPage.prompt("closePage", WebPage.arg(null, ""));
        assertTrue(list.isFinishing());
    }

    @Test
    public void fetchDataAnswersWithTheServersReply() {
        WebPage page = WebPage.in(openPage("/models"));
        page.call("fetchData", WebPage.arg("onModels", "{\"url\":\"/car/model/list\",\"method\":\"get\",\"data\":{\"brandId\":1}}"));
        AppDriver.settle(1500);
        assertEquals("1", server.last("/car/model/list").params.get("brandId"));
        JsonObject reply = page.answerJson("onModels");
        assertEquals(1, reply.get("code").getAsInt());
        JsonArray models = reply.getAsJsonArray("object");
        assertTrue(models.size() > 0);
        assertEquals(1, models.get(0).getAsJsonObject().get("FBrandID").getAsInt());
    }

    @Test
    public void showPhotoAndOpenUrlLeaveThePage() {
        Activity web = openPage("/photos");
        WebPage page = WebPage.in(web);
        page.call("showPhoto", WebPage.arg(null, "{\"photoUrls\":[\"http://img.example/1.jpg\",\"car/2.jpg\"],\"selectedIndex\":1}"));
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        ArrayList<String> urls = preview.getStringArrayListExtra("EXTRA_IMAGE_URLS");
        assertEquals("http://img.example/1.jpg", urls.get(0));
        assertTrue(urls.get(1), urls.get(1).endsWith("/WEB_ZIP_FILE/car/2.jpg"));
        assertEquals(1, preview.getIntExtra("EXTRA_IMAGE_URLS_POSITION", 0));

        page.call("openUrl", WebPage.arg(null, "https://www.example.com/help"));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.example.com/help", browser.getDataString());
    }

    @Test
    public void appInfoAndUserInfo() {
        WebPage page = WebPage.in(openPage("/me"));
        page.call("getAppInfo", WebPage.arg("onAppInfo", ""));
        JsonObject info = page.answerJson("onAppInfo").getAsJsonObject("object");
        assertEquals("bzinsurance", info.get("scheme").getAsString());
        assertEquals(50, info.get("deviceTabBarHeight").getAsInt());
        assertTrue(info.get("deviceNaviBarHeight").getAsFloat() > 0);
        assertEquals("1.0.0.0", info.get("appVersion").getAsString());

        UserInfoManager.getInstance().logout();
        page.prompt("getUserInfo", WebPage.arg("onUser", ""));
        assertEquals("no user signed in", "", page.answer("onUser"));
        UserInfoModel user = new UserInfoModel();
        user.setId(7);
        user.setName("王五");
        UserInfoManager.getInstance().saveUserInfo(user);
        page.call("getUserInfo", WebPage.arg("onUser", ""));
        assertEquals("王五", page.answerJson("onUser").get("name").getAsString());

        page.clear();
        JsPromptResult outside = new JsPromptResult(r -> { });
        shadowOf(page.webView()).getWebChromeClient().onJsPrompt(page.webView(), "https://elsewhere.example/",
                "{\"func\":\"getUserInfo\",\"arg\":[\"{\\\"callback\\\":\\\"onUser\\\"}\"]}", "", outside);
        assertNull("a page the view went on to elsewhere gets no answer", page.answer("onUser"));
        assertEquals("its prompt is still closed", "", outside.getStringResult());
    }

    /** WeChat is installed: it takes plain-text sends. */
    private static void installWechat() {
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new android.content.pm.ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        wechat.activityInfo.name = "com.tencent.mm.ShareActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.tencent.mm"), wechat);
    }

    @Test
    public void shareToWechatQzoneAndSms() {
        Application app = RuntimeEnvironment.getApplication();
        installWechat();
        WebPage page = WebPage.in(openPage("/share"));
        String share = "{\"shareTitle\":\"车险报价\",\"shareDesc\":\"看看这份报价\",\"shareUrl\":\"http://s.example/q/1\",\"sharePlatform\":";

        page.call("shareInfo", WebPage.arg("onShared", share + "3}"));
        JsonObject result = page.answerJson("onShared").getAsJsonObject("object");
        assertEquals(1, result.get("status").getAsInt());
        assertEquals(1, result.get("platform").getAsInt());

        page.call("shareInfo", WebPage.arg("onShared", share + "2}"));
        result = page.answerJson("onShared").getAsJsonObject("object");
        assertEquals("no QQ app here", 0, result.get("status").getAsInt());
        assertEquals(4, result.get("platform").getAsInt());

        shadowOf(app).clearNextStartedActivities();
        page.call("shareInfo", WebPage.arg("onShared", share + "5}"));
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("看看这份报价", sms.getStringExtra("sms_body"));
        assertEquals(1, page.answerJson("onShared").getAsJsonObject("object").get("status").getAsInt());
    }

    @Test
    public void loginByVendorAnswersWithTheWechatUserWhereWechatIsInstalled() {
        WebPage page = WebPage.in(openPage("/login"));
        page.call("loginByVendor", WebPage.arg("onVendor", "{\"vendor\":\"wechat\"}"));
        assertNull("no WeChat app: no answer", page.answer("onVendor"));

        installWechat();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a");
        page.call("loginByVendor", WebPage.arg("onVendor", "{\"vendor\":\"wechat\"}"));
        JsonObject user = page.answerJson("onVendor");
        assertEquals("WEIXIN", user.get("platform").getAsString());
        assertEquals("5f2c9a", user.get("uid").getAsString());
    }

    @Test
    public void pickedAndShotImagesComeBackToThePage() {
        Activity web = openPage("/photos/upload");
        WebPage page = WebPage.in(web);
        ShadowActivity host = shadowOf(web);
        page.call("showImagePickDialog", WebPage.arg("onImages", "{\"openType\":1}"));
        ShadowActivity.IntentForResult camera = host.getNextStartedActivityForResult();
        assertEquals(Take4SVehiclePhotoActivity.class.getName(), camera.intent.getComponent().getClassName());
        host.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("EXTRA_IMAGE_LIST",
                new ArrayList<>(Collections.singletonList("/data/photos/front.jpg"))));
        AppDriver.idle();
        assertEquals("file:///data/photos/front.jpg",
                page.answerJson("onImages").getAsJsonArray("object").get(0).getAsJsonObject().get("url").getAsString());

        page.prompt("showImagePickDialog", WebPage.arg("onImages", "{\"type\":2,\"maxCount\":3}"));
        tap(ShadowDialog.getLatestDialog(), "从相册中选择");
        ShadowActivity.IntentForResult album = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        host.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/back.jpg")));
        AppDriver.idle();
        String picked = page.answerJson("onImages").getAsJsonArray("object").get(0).getAsJsonObject().get("url").getAsString();
        assertTrue("the picked image's thumbnail: " + picked, picked.startsWith("file:///") && picked.contains("/ImageCache/Thumb/thumb_"));
    }

    /** The host's geocoder service: every point is on People's Square. */
    @Implements(Geocoder.class)
    public static class ShadowPeoplesSquareGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("上海市");
            address.setLocality("上海市");
            address.setSubLocality("黄浦区");
            address.setAddressLine(0, "上海市黄浦区人民大道200号");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = ShadowPeoplesSquareGeocoder.class)
    public void locationNowAndTheLastFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).simulateLocation(fix);

        WebPage page = WebPage.in(openPage("/nearby"));
        page.call("getLocation", WebPage.arg("onLocated", ""));
        AppDriver.idle();
        JsonObject located = page.answerJson("onLocated");
        assertEquals(1, located.get("code").getAsInt());
        assertEquals("黄浦区", located.getAsJsonObject("object").get("district").getAsString());

        page.prompt("getCurrentUserLocation", WebPage.arg("onLast", ""));
        JsonObject last = page.answerJson("onLast").getAsJsonObject("object");
        assertEquals("上海市黄浦区人民大道200号", last.get("address").getAsString());
        assertEquals(31.23, last.get("latitude").getAsDouble(), 1e-6);
    }

    @Test
    public void carBrandAndAreaPickers() {
        Activity web = openPage("/car");
        WebPage page = WebPage.in(web);
        page.prompt("showCarBrandPicker", WebPage.arg("onBrand", "{\"type\":0,\"hideSearchBar\":1,\"brandDeep\":2}"));
        ShadowActivity.IntentForResult picker = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(CommonBrandSelActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(2457, picker.requestCode);
        assertEquals(1, picker.intent.getIntExtra("type", -1));
        shadowOf(web).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_BRAND_ID", 8).putExtra("EXTRA_BRAND_NAME", "大众")
                .putExtra("EXTRA_CAR_MODEL_ID", 80).putExtra("EXTRA_CAR_MODEL_NAME", "帕萨特"));
        AppDriver.idle();
        JsonObject brand = page.answerJson("onBrand");
        assertEquals("大众", brand.get("brandName").getAsString());
        assertEquals(80, brand.get("modelId").getAsInt());

        page.call("showAreaPicker", WebPage.arg("onArea", "{\"type\":0,\"deep\":2}"));
        AppDriver.settle(1500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        findText(popup.getContentView(), "确定").performClick();
        AppDriver.idle();
        JsonObject area = page.answerJson("onArea");
        assertEquals(StaticDataHelper.getInstance().getProvinces().get(0).getFName(), area.get("provinceName").getAsString());
        assertEquals(StaticDataHelper.getInstance().getPro2City().get(0).get(0).getFName(), area.get("cityName").getAsString());
    }

    @Test
    public void callMailPageHeightAndResult() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Activity web = openPage("/contact");
        WebPage page = WebPage.in(web);
        page.call("callUp", WebPage.arg("onCalled", "95500"));
        assertEquals("", page.answer("onCalled"));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:95500", call.getDataString());

        page.call("sendMail", WebPage.arg(null, "service@brivivo.com"));
        Intent chooser = shadowOf(web).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("service@brivivo.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        page.call("setWebViewHeight", WebPage.arg(null, 300));
        float density = web.getResources().getDisplayMetrics().density;
        assertEquals((int) (300 * density + 0.5f), web.findViewById(R.id.web_container).getLayoutParams().height);

        page.prompt("setResult", WebPage.arg(null, "{\"plate\":\"沪A1\"}"));
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        assertEquals("{\"plate\":\"沪A1\"}", shadowOf(web).getResultIntent().getStringExtra("native_async_dat"));
    }
}
