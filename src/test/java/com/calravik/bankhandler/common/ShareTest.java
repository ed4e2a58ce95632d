package com.calravik.bankhandler.common;

import static com.calravik.bankhandler.common.TestApps.QQ;
import static com.calravik.bankhandler.common.TestApps.WECHAT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravik.app.insurance.wxapi.WXEntryActivity;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.react.module.BTShareModule;
import com.calravik.bankhandler.web.dao.WebInterface;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Share from the web bridge and the RN share module, the share boards, SMS, the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String LINK = "http://pages.example/car/1";

    private static Activity home() {
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        assertNotNull("the splash opens the home screen", home);
        return home;
    }

    private static WebView webView(Activity activity) {
        return AppDriver.find(activity.getWindow().getDecorView(), WebView.class);
    }

    /** The page's call of the bridge method shareInfo, as its script makes it. */
    private static void pageShares(WebView web, String object) {
        WebInterface bridge = (WebInterface) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridge");
        bridge.shareInfo("{\"callback\":\"onShared\",\"object\":" + object + "}");
        AppDriver.idle();
    }

    private static String pageGot(WebView web) {
        return shadowOf(web).getLastEvaluatedJavascript().replace("\\", "");
    }

    /** Calls BTShareModule.shareInfo as the RN script does and collects what the promise resolves. */
    private static List<String> rnShares(String json) {
        List<String> results = new ArrayList<>();
        BTShareModule module = new BTShareModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        module.shareInfo(json, new PromiseImpl(args -> results.add(String.valueOf(args[0])),
                args -> results.add("rejected " + args[0])));
        AppDriver.idle();
        return results;
    }

    private static GridView grid(PopupWindow popup) {
        assertTrue("the board is showing", popup.isShowing());
        return AppDriver.find(popup.getContentView(), GridView.class);
    }

    private static String label(GridView grid, int position) {
        View cell = grid.getAdapter().getView(position, null, grid);
        return AppDriver.find(cell, TextView.class).getText().toString();
    }

    private static void tap(GridView grid, int position) {
        grid.performItemClick(null, position, position);
        AppDriver.idle();
    }

    private static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return String.valueOf(cm.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void webShareOutcomeComesBackToThePage() {
        WebView web = webView(home());
        TestApps.installShareApp(QQ);
        pageShares(web, "{\"shareTitle\":\"好车\",\"shareDesc\":\"一口价\",\"shareUrl\":\"" + LINK + "\",\"sharePlatform\":2}");
        Intent sent = TestApps.nextStarted();
        assertEquals(QQ, sent.getPackage());
        assertEquals("好车\n一口价\n" + LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(pageGot(web), pageGot(web).startsWith("onShared(\"{\"callback\":\"onShared\",\"object\":{\"status\":1,\"platform\":4}"));

        // WeChat Moments: no WeChat on the device, so the page hears the failure.
        pageShares(web, "{\"shareTitle\":\"好车\",\"shareUrl\":\"" + LINK + "\",\"sharePlatform\":4}");
        assertTrue(pageGot(web), pageGot(web).contains("\"object\":{\"status\":0,\"platform\":2}"));
    }

    @Test
    public void mediaOfOneShareDoesNotCarryIntoTheNext() {
        WebView web = webView(home());
        TestApps.installShareApp(QQ);
        pageShares(web, "{\"shareTitle\":\"好车\",\"shareUrl\":\"" + LINK + "\",\"sharePlatform\":2}");
        assertEquals("好车\n" + LINK, TestApps.nextStarted().getStringExtra(Intent.EXTRA_TEXT));

        pageShares(web, "{\"sharePhotos\":\"http://img.example/p.png\",\"sharePlatform\":2}");
        assertEquals("the second share is the image alone", "http://img.example/p.png",
                TestApps.nextStarted().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void smsShareOpensTheMessagesAppWithTheText() {
        WebView web = webView(home());
        pageShares(web, "{\"shareDesc\":\"看看这辆车\",\"sharePlatform\":5}");
        Intent sms = TestApps.nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:", sms.getDataString());
        assertEquals("看看这辆车", sms.getStringExtra("sms_body"));
        assertTrue(pageGot(web), pageGot(web).contains("\"object\":{\"status\":1"));
    }

    @Test
    public void oneKeyShareSendsTheLinkToTheTappedPlatformAndTellsTheListener() {
        home();
        TestApps.installShareApp(WECHAT);
        List<String> results = rnShares("{\"menuType\":1,\"shareTitle\":\"好车\",\"shareDesc\":\"一口价\",\"shareUrl\":\"" + LINK + "\"}");
        GridView grid = grid(TestApps.latestPopup());
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals("微信", label(grid, 0));
        assertEquals("QQ空间", label(grid, 3));

        tap(grid, 0);
        Intent sent = TestApps.nextStarted();
        assertEquals(WECHAT, sent.getPackage());
        assertEquals("好车\n一口价\n" + LINK, sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("[{\"status\":1,\"platform\":1}]", results.toString());
    }

    @Test
    public void linkBoardsShareAndCopyTheLink() {
        home();
        TestApps.installShareApp(WECHAT);
        String link = ",\"shareTitle\":\"好车\",\"shareDesc\":\"一口价\",\"shareUrl\":\"" + LINK + "\"}";

        // bottom board: WeChat friends, Moments, QQ, copy link
        rnShares("{\"menuType\":2,\"menuTitle\":\"分享到\"" + link);
        PopupWindow bottom = TestApps.latestPopup();
        assertEquals("分享到", ((TextView) bottom.getContentView().findViewById(R.id.pop_title_label)).getText().toString());
        GridView grid = grid(bottom);
        assertEquals("复制链接", label(grid, 3));
        tap(grid, 3);
        assertEquals("好车 一口价 " + LINK, clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!bottom.isShowing());

        // board aligned to an anchor near the top: it opens below the anchor with the up arrow
        List<String> results = rnShares("{\"menuType\":3,\"anchorY\":10,\"anchorViewHeight\":20" + link);
        PopupWindow aligned = TestApps.latestPopup();
        assertEquals(View.VISIBLE, aligned.getContentView().findViewById(R.id.arrow_up_iv).getVisibility());
        tap(grid(aligned), 1);
        assertEquals(WECHAT, TestApps.nextStarted().getPackage());
        assertEquals("[{\"status\":1,\"platform\":2}]", results.toString());

        // bottom board with the clipboard: QQ is not offered there, WeChat is
        results = rnShares("{\"menuType\":5,\"command\":\"#好车#\"" + link);
        grid = grid(TestApps.latestPopup());
        assertEquals(3, grid.getAdapter().getCount());
        tap(grid, 0);
        assertEquals(WECHAT, TestApps.nextStarted().getPackage());
        assertEquals("[{\"status\":1,\"platform\":1}]", results.toString());
    }

    @Test
    public void passphraseBoardCopiesTheCommandAndGoesToWeChat() {
        home();
        TestApps.installShareApp(WECHAT);
        String json = "{\"menuType\":4,\"command\":\"#好车口令#\"}";
        List<String> results = rnShares(json);
        tap(grid(TestApps.latestPopup()), 1);
        assertEquals("#好车口令#", clipboard());
        assertEquals("[{\"status\":1,\"platform\":5001}]", results.toString());

        results = rnShares(json);
        tap(grid(TestApps.latestPopup()), 0);
        assertEquals("[{\"status\":1,\"platform\":1}]", results.toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("#好车口令#", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("#好车口令#", clipboard());
        Intent opened = TestApps.nextStarted();
        assertEquals(new ComponentName(WECHAT, WECHAT + ".MainActivity"), opened.getComponent());
    }

    @Test
    public void weChatCallbackActivityIsDeclaredForWeChatAndCloses() throws Exception {
        ComponentName callback = new ComponentName(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(callback, 0);
        assertTrue("WeChat can start it", info.exported);
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, new Intent().setComponent(callback)).create().get();
        assertTrue(activity.isFinishing());
    }
}
