package com.calravik.bankhandler.react;

import android.app.Activity;
import android.hardware.Camera;
import android.widget.DatePicker;

import com.calravik.bankhandler.AppDriver;
import com.barcodescanner.core.CameraWrapper;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.react.module.BTAppConfigModule;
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
import com.calravik.bankhandler.react.view.barcode.RNCodeScannerView;
import com.calravik.bankhandler.web.WebPage;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import backend.ApiServer;

/**
 * The JS side as an example (README): opens a React screen from the running app (-Dlink=..., by default
 * common/react with module /index/home?a=1), prints what its root view was started with, then plays the
 * JS of that screen through ReactJsSide: it calls each of the app's native modules as JS would and prints
 * every answer that comes back ("JS <- ...") through callbacks, promises and events.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactExample {

    private ReactJsSide js;

    @Test
    public void run() {
        ApiServer server = null;
        try {
            server = Backend.start();
            System.out.println("== server: " + server.baseUrl());
        } catch (Exception e) {
            System.out.println("== no server: " + e);
        }
        String link = System.getProperty("link", "");
        if (link.isEmpty()) {
            link = "bzinsurance://www.brivivo.com/common/react?module_name=/index/home%3Fa%3D1";
        }
        System.out.println("== opening " + link);
        Activity screen = ReactScreens.open(ReactScreens.home(), link);
        System.out.println("== foreground: " + screen.getClass().getName());
        ReactRootView root = ReactScreens.rootView(screen);
        if (root == null) {
            System.out.println("== no React root view on this screen");
            return;
        }
        System.out.println("== root view: module " + ReactScreens.moduleName(root) + ", initial props "
                + root.getAppProperties() + ", shared instance manager: "
                + (root.getReactInstanceManager() == ReactNativeManager.getInstance().getReactInstanceManager()));

        js = ReactJsSide.start();
        try {
            play(screen);
        } finally {
            js.stop();
            if (server != null) {
                server.stop();
            }
        }
    }

    private void play(Activity screen) {
        BTCacheModule cache = js.module(BTCacheModule.class);
        call("BTCacheModule.setRuntimeValue(\"draft\", \"a1\")", () -> cache.setRuntimeValue("draft", "a1"));
        call("BTCacheModule.getRuntimeValue(\"draft\", cb)", () -> cache.getRuntimeValue("draft", js.callback("getRuntimeValue")));
        call("BTCacheModule.setDiskValue(\"city\", \"深圳\")", () -> cache.setDiskValue("city", "深圳"));
        call("BTCacheModule.getDiskValue(\"city\", cb)", () -> cache.getDiskValue("city", js.callback("getDiskValue")));

        String dialog = "{\"title\":\"提示\",\"content\":\"确认提交?\",\"cancelLabel\":\"取消\",\"confirmLabel\":\"提交\"}";
        call("BTDialogModule.showDialog(" + dialog + ", cancel, confirm)",
                () -> js.module(BTDialogModule.class).showDialog(dialog, js.callback("cancel"), js.callback("confirm")));
        System.out.println("   dialog shows: " + ReactScreens.texts(ReactScreens.dialog()).replace('\n', '|') + " -> tap 提交");
        ReactScreens.click(ReactScreens.dialog(), "提交");

        String page = "bzinsurance://www.brivivo.com/common/web?url=index.html%23%2Fpay";
        call("BTRouterModule.route(\"" + page + "\", cb)", () -> js.module(BTRouterModule.class).route(page, js.callback("route")));
        Activity routed = ReactScreens.next();
        System.out.println("   routed to " + routed.getClass().getSimpleName() + "; its page calls setResult(\"paid\") and closes");
        WebPage.in(routed).prompt("setResult", WebPage.arg(null, "paid"));
        ReactScreens.returnResult(screen, routed);
        js.await("route");

        call("BTUIModule.showSelectDate({\"mode\":\"date\"}, cb)",
                () -> js.module(BTUIModule.class).showSelectDate("{\"mode\":\"date\"}", js.callback("showSelectDate")));
        AppDriver.find(ReactScreens.popup(), DatePicker.class).updateDate(2021, 2, 15);
        System.out.println("   picks 2021-03-15 -> tap 确定");
        ReactScreens.click(ReactScreens.popup(), "确定");

        String sheet = "{\"title\":\"付款方式\",\"items\":[{\"name\":\"全款\"},{\"name\":\"分期\"}]}";
        call("BTUIModule.showActionSheet(" + sheet + ", cancel, confirm)",
                () -> js.module(BTUIModule.class).showActionSheet(sheet, js.callback("cancel"), js.callback("actionSheet")));
        System.out.println("   tap 分期");
        ReactScreens.click(ReactScreens.dialog(), "分期");

        call("BTUIModule.showAreaPicker({\"type\":0,\"deep\":2,\"provinceID\":440000,\"cityID\":440300}, cb)",
                () -> js.module(BTUIModule.class).showAreaPicker("{\"type\":0,\"deep\":2,\"provinceID\":440000,\"cityID\":440300}",
                        js.callback("showAreaPicker")));
        System.out.println("   tap 确定");
        ReactScreens.clickWhenShown(ReactScreens::popup, "确定");

        call("BTUIModule.showCarBrandPicker({\"type\":2,\"brandDeep\":1}, cb)",
                () -> js.module(BTUIModule.class).showCarBrandPicker("{\"type\":2,\"brandDeep\":1}", js.callback("showCarBrandPicker")));
        Activity brands = ReactScreens.next();
        System.out.println("   routed to " + brands.getClass().getSimpleName() + "; tap 宝马");
        ReactScreens.clickWhenShown(brands.getWindow()::getDecorView, "宝马");
        ReactScreens.returnResult(screen, brands);
        js.await("showCarBrandPicker");

        String tabs = "{\"object\":[{\"path\":\"/index/home\",\"title\":\"首页\"},{\"path\":\"/mine/index\",\"title\":\"我的\"}]}";
        call("BTAppConfigModule.configTabbar(" + tabs + ", cb)",
                () -> js.module(BTAppConfigModule.class).configTabbar(tabs, js.callback("configTabbar")));

        String models = "{\"url\":\"/car/model/list\",\"method\":\"get\",\"data\":{\"brandId\":1}}";
        call("BTNetworkModule.fetchData(" + models + ", promise)",
                () -> js.module(BTNetworkModule.class).fetchData(models, js.promise("fetchData")));
        js.await("fetchData.");

        String login = "{\"url\":\"/user/login\",\"method\":\"post\",\"data\":{\"phone\":\"13800000000\",\"password\":\"123456\"}}";
        call("BTNetworkModule.fetchData(" + login + ", promise)",
                () -> js.module(BTNetworkModule.class).fetchData(login, js.promise("login")));
        String reply = js.await("login.resolve");
        if (reply != null) {
            String user = new com.google.gson.JsonParser().parse(reply.substring("login.resolve(".length(), reply.length() - 1))
                    .getAsJsonObject().get("object").toString();
            call("BTUserInfoModule.setUserInfo(" + user + ")", () -> js.module(BTUserInfoModule.class).setUserInfo(user));
        }
        call("BTUserInfoModule.getUserInfo(cb)", () -> js.module(BTUserInfoModule.class).getUserInfo(js.callback("getUserInfo")));
        call("BTUserInfoModule.getUserLocation(cb)",
                () -> js.module(BTUserInfoModule.class).getUserLocation(js.callback("getUserLocation")));

        call("BTLocationModule.requestLocation(promise)",
                () -> js.module(BTLocationModule.class).requestLocation(js.promise("requestLocation")));
        js.await("requestLocation.");

        call("BTSystemModule.appInfo(cb)", () -> js.module(BTSystemModule.class).appInfo(js.callback("appInfo")));
        call("BTSystemModule.telCall(\"95013\", error, cb)",
                () -> js.module(BTSystemModule.class).telCall("95013", js.callback("telCallError"), js.callback("telCall")));
        System.out.println("   started: " + ReactScreens.nextIntent());

        String share = "{\"menuType\":1,\"shareTitle\":\"车险\",\"shareDesc\":\"报价\",\"shareUrl\":\"http://127.0.0.1/s\"}";
        call("BTShareModule.shareInfo(" + share + ", promise)",
                () -> js.module(BTShareModule.class).shareInfo(share, js.promise("shareInfo")));
        System.out.println("   tap 微信");
        ReactScreens.click(ReactScreens.popup(), "微信");
        js.await("shareInfo.");

        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        System.out.println("JS -> <QRCodeView tipText=\"将二维码放入框内\" buttonTitle=\"手动输入\"/> (react tag 101)");
        RNCodeScannerView scanner = (RNCodeScannerView) js.createView("QRCodeView", screen,
                screen.findViewById(R.id.react_container), 101, "tipText", "将二维码放入框内", "buttonTitle", "手动输入");
        System.out.println("   tap 手动输入");
        ReactScreens.click(scanner, "手动输入");
        CameraWrapper camera = ReflectionHelpers.getField(scanner, "mCameraWrapper");
        Camera.Parameters parameters = camera.mCamera.getParameters();
        parameters.setPreviewSize(480, 480);
        camera.mCamera.setParameters(parameters);
        System.out.println("   the camera delivers a frame showing a QR code of \"BX-2024-001\"");
        try {
            scanner.onPreviewFrame(QRCodeViewTest.frameWithQrCode("BX-2024-001", 480, 200), camera.mCamera);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        js.await("RCTEventEmitter.receiveEvent(101, scanForResult");

        String bury = "{\"actionType\":1,\"actionId\":\"rn_example\"}";
        call("BTBuryModule.bury(" + bury + ")  (no answer)", () -> js.module(BTBuryModule.class).bury(bury));
    }

    private void call(String what, Runnable reactMethod) {
        System.out.println("JS -> " + what);
        js.call(reactMethod);
    }
}
