/*
 * Shows a native share UI for a request sent from React Native and resolves a promise with the
 * outcome. shareInfo parses the JSON parameters into a ShareModel, then switches to the UI thread
 * and uses menuType to choose one of five share presentations. Every presentation reports back
 * through getResultResp, which maps the platform to a numeric code and a success status. It
 * serializes that as a JSON string for the promise. Bad JSON or an unknown menuType rejects the
 * promise instead.
 */
package com.calravik.bankhandler.react.module;

import android.app.Activity;
import android.util.TypedValue;

import com.brivivo.app.commonlib.share.ShareHelper;
import com.brivivo.app.commonlib.share.ShareModel;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.DensityUtils;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.L;
import com.calravik.bankhandler.common.util.UrlUtils;
import com.calravik.bankhandler.common.view.share.SharePopupWindowHelper;
import com.calravik.bankhandler.model.ShareResult;
import com.calravik.bankhandler.model.web.JsShareModel;
import com.calravik.bankhandler.react.util.JsonStrUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class BTShareModule extends ReactContextBaseJavaModule {

    public BTShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BTShareModule";
    }

    /**
     * 分享
     */
    @ReactMethod
    public void shareInfo(String param, final Promise promise) {
        // The activity is captured once on the calling thread, and the UI-thread runnable and the
        // share helpers below all use that same instance.
        final Activity activity = AppManager.getAppManager().currentActivity();

        // When parsing yields null, the else branch rejects the promise with "shareInfo error
        // data" and no UI is shown.
        JsShareModel jsShareModel = GsonUtil.json2T(param, JsShareModel.class);

        if (jsShareModel != null) {
            ShareModel shareModel = new ShareModel();
            shareModel.setTitle(jsShareModel.getShareTitle());
            // Both the logo and the target link pass through getFileNetUrl before they go into the
            // share model.
            shareModel.setLogUrl(UrlUtils.getFileNetUrl(jsShareModel.getSharePhotos()));
            shareModel.setDesc(jsShareModel.getShareDesc());
            shareModel.setTargetUrl(UrlUtils.getFileNetUrl(jsShareModel.getShareUrl()));

            // React Native calls module methods off the main thread, so the share boards and
            // popups are created inside runOnUiThread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // onStart does nothing. A cancelled share resolves the promise with a failed
                    // status.
                    UMShareListener shareListener = new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            getResultResp(platform, true, promise);
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            getResultResp(platform, false, promise);
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            getResultResp(platform, false, promise);
                        }

                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                        }
                    };
                    // menuType 1 runs a one-key share. 2 shows a bottom board, and 3 shows a board
                    // aligned under a JS-supplied anchor. 4 shows a passphrase board, and 5 shows
                    // a bottom board with a clipboard option. Any other value rejects the promise.
                    if (jsShareModel.getMenuType() == 1) {
                        ShareHelper.getInstance().oneKeyShare(activity, shareModel, shareListener);
                    } else if (jsShareModel.getMenuType() == 2) {
                        SharePopupWindowHelper.getInstance().showBottomShareBoard(activity, jsShareModel.getMenuTitle(), shareModel, shareListener);
                    } else if (jsShareModel.getMenuType() == 3) {
                        // The JS anchor Y is in dp, measured below the bars, so the status bar and
                        // action bar heights are added to get a window Y. For example, with dp2px
                        // giving 200, a status bar of 48 px and an action bar of 112 px, oY = 360.
                        int oY = DensityUtils.dp2px(activity, jsShareModel.getAnchorY());

                        int statusBar = 0;
                        int actionBar = 0;
                        // Either height stays 0 if its lookup throws. getBarHeight catches its own
                        // exceptions and returns 38 instead.
                        try {
                            statusBar = getBarHeight();
                            TypedValue abSizeTypedValue = new TypedValue();
                            // resolveAttribute returns false when the theme defines no
                            // actionBarSize, and actionBar then stays 0.
                            if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, abSizeTypedValue, true)) {
                                actionBar = TypedValue.complexToDimensionPixelSize(abSizeTypedValue.data, activity.getResources().getDisplayMetrics());
                            }
                        } catch (Exception pE) {
                            pE.printStackTrace();
                        }

                        oY += statusBar + actionBar;
                        // The anchor view height is converted from dp to pixels, like the anchor
                        // Y, before it is passed to the align board.
                        int h = DensityUtils.dp2px(activity, jsShareModel.getAnchorViewHeight());
                        SharePopupWindowHelper.getInstance().showAlignShareBoard(activity, jsShareModel.getMenuTitle(), oY, h, shareModel, shareListener);
                    } else if (jsShareModel.getMenuType() == 4) {
                        // Passphrase-style boards carry the JS command string in the share model.
                        shareModel.setCommand(jsShareModel.getCommand());
                        SharePopupWindowHelper.getInstance().showPassphraseShareBoard(activity, jsShareModel.getMenuTitle(), shareModel, new SharePopupWindowHelper.ShareInfoCallBack() {
                            @Override
                            public void copyCallBack() {
                                // A copy action resolves as TUMBLR, which getShareResult reports
                                // as platform 5001 with status 1.
                                getResultResp(SHARE_MEDIA.TUMBLR, true, promise);
                            }

                            @Override
                            public void weChatCallBack() {
                                // The WeChat button of the passphrase board resolves as WEIXIN,
                                // which is platform 1 with status 1.
                                getResultResp(SHARE_MEDIA.WEIXIN, true, promise);
                            }
                        });
                    } else if (jsShareModel.getMenuType() == 5) {
                        shareModel.setCommand(jsShareModel.getCommand());
                        SharePopupWindowHelper.getInstance().showBottomShareAndClipboard(activity, jsShareModel.getMenuTitle(), shareModel,
                                shareListener, new SharePopupWindowHelper.ShareInfoCallBack() {
                                    @Override
                                    public void copyCallBack() {
                                        // In the clipboard variant, copy and WeChat resolve
                                        // through these callbacks. The regular share targets still
                                        // report through shareListener.
                                        getResultResp(SHARE_MEDIA.TUMBLR, true, promise);
                                    }

                                    @Override
                                    public void weChatCallBack() {
                                        getResultResp(SHARE_MEDIA.WEIXIN, true, promise);
                                    }
                                });
                    } else {
                        L.e("shareInfo error menuType " + jsShareModel.getMenuType());
                        if (promise != null) {
                            promise.reject("shareInfo error menuType " + jsShareModel.getMenuType());
                        }
                    }
                }
            });
        } else {
            L.e("shareInfo error data");
            if (promise != null) {
                promise.reject("shareInfo error data");
            }
        }
    }

    private void getResultResp(SHARE_MEDIA platform, boolean result, Promise promise) {
        // The result object is serialized with Object2Json2 and then passed through speJsonStr, so
        // the promise resolves with a string, not a map.
        ShareResult shareResult = getShareResult(platform, result);
        if (promise != null) {
            promise.resolve(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(shareResult)));
        }
    }

    /**
     * Status is 1 on success and 0 otherwise. QQ maps to 3, QZONE to 4, WEIXIN to 1, WEIXIN_CIRCLE
     * to 2 and TUMBLR to 5001. Any other platform, or null, leaves the platform unset.
     */
    public static ShareResult getShareResult(SHARE_MEDIA platform, boolean result) {
        ShareResult shareResult = new ShareResult();
        shareResult.setStatus(result ? 1 : 0);

        if (platform == SHARE_MEDIA.QQ) {
            shareResult.setPlatform(3);
        } else if (platform == SHARE_MEDIA.QZONE) {
            shareResult.setPlatform(4);
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            shareResult.setPlatform(1);
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareResult.setPlatform(2);
        } else if (platform == SHARE_MEDIA.TUMBLR) {
            shareResult.setPlatform(5001);
        }
        return shareResult;
    }

    public int getBarHeight() {
        // 38 px is returned when any reflective step below throws.
        int statusHeight = 38;
        try {
            // Reads the framework's internal status_bar_height resource id by reflection. It then
            // resolves that id to pixels with the current activity's resources.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = AppManager.getAppManager().currentActivity().getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }
}
