package com.calravik.bankhandler.web;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The page side of the JS bridge (README): runs the app from its launcher, opens a web page from the home
 * screen (-Dlink=..., by default a local page in common/web with a title), and plays the page's script:
 * setValue then getValue, showDialog and a tap on its confirm button, renderRightMenu and a tap on the
 * menu, getAppInfo, and openPage. It prints each answer the app sends back into the page. The app talks to
 * the stand-in API server (stubs/backend), started here as the start command starts it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebBridgeExample {

    static final String DEFAULT_LINK = "bzinsurance://www.brivivo.com/common/web?url="
            + Uri.encode("index.html#/example") + "&title=" + Uri.encode("示例页面") + "&container_style=0";

    private int shown;

    @Test
    public void run() throws Exception {
        ApiServer server = Backend.start();
        String link = System.getProperty("link", "");
        Activity web = WebPage.openFromHome(link.isEmpty() ? DEFAULT_LINK : link);
        show(web);
        WebPage page = WebPage.in(web);

        page.call("setValue", WebPage.arg(null, "{\"key\":\"plate\",\"value\":\"沪A12345\"}"));
        System.out.println("page> WebViewJavascriptBridge.setValue({key:'plate', value:'沪A12345'})");
        page.prompt("getValue", WebPage.arg("onValue", "plate"));
        System.out.println("page> prompt getValue('plate')     answer: onValue(" + page.answer("onValue") + ")");

        page.call("showDialog", WebPage.arg("onConfirm",
                "{\"title\":\"提示\",\"content\":\"确定提交吗？\",\"confirmLabel\":\"确定\",\"cancelLabel\":\"取消\"}"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.print("page> showDialog                  on screen: " + texts(dialog.getWindow().getDecorView()).trim().replace('\n', ' ') + "\n");
        dialog.findViewById(R.id.btn_confirm).performClick();
        System.out.println("user taps 确定                     answer: onConfirm(" + page.answer("onConfirm") + ")");

        page.call("renderRightMenu", WebPage.arg(null, "[{\"text\":\"分享\",\"callback\":\"onMenu\"}]"));
        show(web);
        tapText(web.findViewById(R.id.title_bar), "分享");
        System.out.println("user taps the menu 分享             answer: onMenu(" + page.answer("onMenu") + ")");

        page.call("getAppInfo", WebPage.arg("onAppInfo", ""));
        System.out.println("page> getAppInfo                  answer: onAppInfo(" + page.answer("onAppInfo") + ")");

        page.call("openPage", WebPage.arg(null, "{\"url\":\"bzinsurance://www.brivivo.com/index/notification?url="
                + Uri.encode("index.html#/notice/index") + "\",\"title\":\"系统通知\"}"));
        System.out.println("page> openPage index/notification");
        Activity opened = AppDriver.next(5000);
        if (opened != null) {
            show(opened);
        }
        server.stop();
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        if (root.getVisibility() == View.VISIBLE) {
            if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
                out.append(((TextView) root).getText()).append('\n');
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    private static void tapText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
        AppDriver.idle();
    }

    private void show(Activity activity) throws Exception {
        String name = "web-" + (++shown) + "-" + activity.getClass().getSimpleName();
        System.out.println("== foreground: " + activity.getClass().getName() + "  " + activity.getIntent().getData());
        System.out.print(AppDriver.texts(activity));
        System.out.println("== screenshot: " + AppDriver.screenshot(activity, name));
    }
}
