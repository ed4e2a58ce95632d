package com.calravik.bankhandler.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.TitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The web page screens common/web, index/notification and common/web-dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = Backend.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static final String WEB = "bzinsurance://www.brivivo.com/common/web";

    private static String loadedUrl(Activity activity) {
        return shadowOf(WebPage.in(activity).webView()).getLastLoadedUrl();
    }

    @Test
    public void commonWebShowsTheLocalPageOfAnAppLinkUnderItsTitle() {
        Activity web = WebPage.openFromHome(WEB + "?url=" + Uri.encode("bzinsurance://www.brivivo.com/order/detail?id=3")
                + "&title=" + Uri.encode("订单详情") + "&container_style=0&show_back=0");
        assertEquals(CommonWebActivity.class, web.getClass());
        String url = loadedUrl(web);
        assertTrue(url, url.startsWith("file:///") && url.endsWith("/WEB_ZIP_FILE/index.html#/order/detail?id=3"));
        TitleBar titleBar = web.findViewById(R.id.title_bar);
        assertEquals(View.VISIBLE, titleBar.getVisibility());
        assertEquals("订单详情", titleBar.getTitleText());
        assertEquals("show_back=0 hides the back action", View.GONE, titleBar.getChildAt(0).getVisibility());
    }

    @Test
    public void commonWebBackGoesThroughTheWebHistoryThenCloses() {
        Activity web = WebPage.openFromHome(WEB + "?url=" + Uri.encode("index.html#/a") + "&container_style=0");
        WebView webView = WebPage.in(web).webView();
        shadowOf(webView).pushEntryToHistory("file:///index.html#/a");
        shadowOf(webView).pushEntryToHistory("file:///index.html#/b");
        TitleBar titleBar = web.findViewById(R.id.title_bar);
        titleBar.getChildAt(0).performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void splashOverlayFadesOutOnceThePageHasLoaded() {
        Activity web = WebPage.openFromHome(WEB + "?url=" + Uri.encode("index.html#/active") + "&show_animation=true");
        View overlay = web.findViewById(R.id.ly_anim_view);
        assertEquals("container_style defaults to no title bar", View.GONE, web.findViewById(R.id.title_bar).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("the overlay waits for the page", View.VISIBLE, overlay.getVisibility());
        WebView webView = WebPage.in(web).webView();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void notificationPageShowsTheLinkGivenAsUrlUnderItsTitle() {
        Activity page = WebPage.openFromHome("bzinsurance://www.brivivo.com/index/notification?url="
                + Uri.encode("http://pages.example/notice/7") + "&title=" + Uri.encode("系统通知"));
        assertEquals(WebViewActivity.class, page.getClass());
        assertEquals("http://pages.example/notice/7", loadedUrl(page));
        assertTrue(AppDriver.texts(page), AppDriver.texts(page).contains("系统通知"));
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webDialogShowsItsPageAndClosesWithoutAnimation() {
        Activity dialog = WebPage.openFromHome("bzinsurance://www.brivivo.com/common/web-dialog?url="
                + Uri.encode("overlay.html#/notice"));
        assertEquals(WebDialogActivity.class, dialog.getClass());
        String url = loadedUrl(dialog);
        assertTrue(url, url.startsWith("file:///") && url.endsWith("/WEB_ZIP_FILE/overlay.html#/notice"));
        assertFalse("no window title above the page", AppDriver.texts(dialog).contains(dialog.getString(R.string.app_name)));
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
        assertEquals(0, shadowOf(dialog).getPendingTransitionEnterAnimationResourceId());
    }
}
