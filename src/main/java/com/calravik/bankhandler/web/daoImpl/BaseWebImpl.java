/*
 * Connects JavaScript in a WebView page to native Android actions. Each bridge method takes a JSON
 * string and parses it with WebCommonUtil.getWebModel into a WebModel, whose object holds the
 * typed payload and whose callback names a page function to answer. The method does the native
 * work and replies by handing a JSON string to WebCommonUtil.doCallback on the fragment's WebView.
 * Methods annotated @JavascriptInterface run on the WebView's bridge thread, not the UI thread, so
 * UI work is posted through runOnUiThread. Some results come back later: callbacks kept in fields,
 * scripts or callbacks stored in JsResumeUtil, and activity results, while webCache is static and
 * shared by all instances.
 */
package com.calravik.bankhandler.web.daoImpl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.gallery.LocalImageHelper;
import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.location.LocationHelper;
import com.brivivo.app.commonlib.location.model.LocationModel;
import com.brivivo.app.commonlib.report.ReportInfo;
import com.brivivo.app.commonlib.report.ReportManager;
import com.brivivo.app.commonlib.share.ShareHelper;
import com.brivivo.app.commonlib.share.ShareModel;
import com.brivivo.app.commonlib.util.ActionSheetUtil;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.ImageChooseDialogUtil;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.NumberUtil;
import com.brivivo.app.commonlib.util.actionsheet.IActionSheet;
import com.brivivo.app.commonlib.version.VersionUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.AddressPopHelper;
import com.calravik.bankhandler.common.matisee.MatiseeUtil;
import com.calravik.bankhandler.common.util.SmsShareUtil;
import com.calravik.bankhandler.common.util.dialog.AikaDialog;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.DialogUtil;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.calravik.bankhandler.common.util.helper.AreaHelper;
import com.calravik.bankhandler.http.RequestUtil;
import com.calravik.bankhandler.model.AppInfo;
import com.calravik.bankhandler.model.AreaPickParamsModel;
import com.calravik.bankhandler.model.AreaPickResModel;
import com.calravik.bankhandler.model.ShareResult;
import com.calravik.bankhandler.model.SpecharsUtils;
import com.calravik.bankhandler.model.user.UserInfoModel;
import com.calravik.bankhandler.model.web.AreaModel;
import com.calravik.bankhandler.model.web.DialogModel;
import com.calravik.bankhandler.model.web.IRegionModel;
import com.calravik.bankhandler.model.web.ImageInfoModel;
import com.calravik.bankhandler.model.web.ImagePickConfigModel;
import com.calravik.bankhandler.model.web.JsBridgeObject;
import com.calravik.bankhandler.model.web.LoadingModel;
import com.calravik.bankhandler.model.web.PhotosModel;
import com.calravik.bankhandler.model.web.VendorLoginModel;
import com.calravik.bankhandler.model.web.WebActionSheetModel;
import com.calravik.bankhandler.model.web.WebLocationModel;
import com.calravik.bankhandler.model.web.WebMenu;
import com.calravik.bankhandler.model.web.WebModel;
import com.calravik.bankhandler.model.web.WebNameValuePair;
import com.calravik.bankhandler.model.web.WebSelectBrandModel;
import com.calravik.bankhandler.model.web.WebShareModel;
import com.calravik.bankhandler.service.SyncEventFactory;
import com.calravik.bankhandler.web.SimpleWebSubScriber;
import com.calravik.bankhandler.web.WebDialogActivity;
import com.calravik.bankhandler.web.WebFragment;
import com.calravik.bankhandler.web.dao.WebInterface;
import com.calravik.bankhandler.web.dao.WebUIInterface;
import com.calravik.bankhandler.web.util.JsResumeUtil;
import com.calravik.bankhandler.web.util.WebCommonUtil;
import com.github.mzule.activityrouter.router.RouterPathBuilder;
import com.github.mzule.activityrouter.router.Routers;
import com.igexin.sdk.PushManager;
import com.pickerview.lib.DensityUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance serves one WebFragment and reaches the hosting activity and WebView only through
 * it; the AdapterView.OnItemClickListener handler below is empty.
 */
public class BaseWebImpl implements WebInterface, AdapterView.OnItemClickListener {
    /**
     * Becomes false while setWebTitle hands a title to the fragment and true once that call
     * returns, so after the first title set through this object it stays true.
     */
    private boolean isTitleSetted = false;
    /**
     * Static, so a value stored by one page can be read by any other page in the same process
     * until it is overwritten; nothing here removes entries.
     */
    private static HashMap<String, String> webCache = new HashMap<>();
    /**
     * Page function registered by customBackAction and invoked by doLeftActionCallback; once set
     * it is kept for the life of this instance.
     */
    private String mWebLeftActionCallback;
    /**
     * Callback from the most recent showImagePickDialog call; uploadImageToWeb answers it, and a
     * newer pick request overwrites it.
     */
    private String currentImageUploadCallback;
    private IRegionModel mIRegionModel;

    public boolean isTitleSetted() {
        return isTitleSetted;
    }

    public void setTitleSetted(boolean titleSetted) {
        isTitleSetted = titleSetted;
    }

    /**
     * Stores a key/value pair in the shared webCache; a pair with a null key or null value is
     * dropped, and the page gets no callback either way.
     */
    @JavascriptInterface
    @Override
    public void setValue(String json2) {
        WebModel webModel = WebCommonUtil.getWebModel(json2, WebNameValuePair.class);
        if (webModel != null) {
            WebNameValuePair webNameValuePair = (WebNameValuePair) webModel.getObject();
            if (webNameValuePair != null && webNameValuePair.getKey() != null && webNameValuePair.getValue() != null) {
                webCache.put(webNameValuePair.getKey(), webNameValuePair.getValue());
            }
        }
    }

    /**
     * Uses the payload as the lookup key in webCache, so it must equal a key stored by setValue;
     * for example, after setValue with key "a" and value "1", a getValue whose object is "a" calls
     * back with "1" run through string2Json, while an unknown key passes null to string2Json.
     */
    @JavascriptInterface
    @Override
    public void getValue(String str) {
        WebModel webModel = WebCommonUtil.getWebModel(str, null);
        if (webModel != null && webModel.getObject() != null) {
            WebCommonUtil.doCallback(getWebView(), webModel.getCallback(), SpecharsUtils.string2Json(webCache.get(webModel.getObject())));
        }
    }

    /**
     * Stores the page callback in JsResumeUtil before opening the brand picker, because the choice
     * arrives later through the activity result and not through this call.
     */
    @JavascriptInterface
    @Override
    public void showCarBrandPicker(String str) {
        WebModel webModel = WebCommonUtil.getWebModel(str, WebSelectBrandModel.class);
        if (webModel != null) {
            WebSelectBrandModel brandModel = (WebSelectBrandModel) webModel.getObject();
            if (brandModel != null) {
                JsResumeUtil.setSelectBrandCallBack(webModel.getCallback());
                // 选择结果回到WebFragment.onActivityResult的2457
                int brandtype = brandModel.getType() <= 1 ? brandModel.getType() + 1 : brandModel.getType();
                // Two flags are inverted when they become route parameters: hideSearchBar 0 gives
                // Brand_show_search 1 and any other value gives 0, while hideHotBrand 1 gives
                // SHOW_HOT_BRAND 0 and any other value gives 1.
                String url = RouterPathBuilder.newInstance()
                        .setPath("bzinsurance://www.brivivo.com/common/sel_brand")
                        .addParams("RESOURCE_TYPE", 0)
                        .addParams("type", brandtype)
                        .addParams("Brand_show_search", brandModel.getHideSearchBar() == 0 ? 1 : 0)
                        .addParams("SHOW_HOT_BRAND", brandModel.getHideHotBrand() == 1 ? 0 : 1)
                        .addParams("BRAND_DEEP", brandModel.getBrandDeep())
                        .addParams("SHOW_NOT_LIMIT_BRAND", brandModel.getShowNotLimitBrand())
                        .build();
                // Started on the UI thread because bridge calls arrive on a background thread;
                // 2457 is the request code the result comes back under.
                getBaseActivity().runOnUiThread(() -> getBaseActivity().openActivityForResult(url, 2457));
            }
        }
    }

    /**
     * Reads the string preference named by the payload; a missing or empty value answers the page
     * with null, and any other value goes through string2Json.
     */
    @JavascriptInterface
    @Override
    public void getAppCacheData(String str) {
        WebModel webModel = WebCommonUtil.getWebModel(str, String.class);
        if (webModel != null) {
            String spValue = PreferenceUtil.getInstance(0, getBaseActivity()).getStringPreference(webModel.getObject().toString());
            WebCommonUtil.doCallback(getWebView(), webModel.getCallback(), TextUtils.isEmpty(spValue) ? null : SpecharsUtils.string2Json(spValue));
        }
    }

    /**
     * Only records the callback; the page is answered later, when doLeftActionCallback runs on a
     * back action.
     */
    @JavascriptInterface
    @Override
    public void customBackAction(String str) {
        WebModel webModel = WebCommonUtil.getWebModel(str, null);
        if (webModel != null) {
            mWebLeftActionCallback = webModel.getCallback();
        }
    }

    /**
     * Invokes the registered back callback with an empty argument and returns true, or returns
     * false when none is registered, so the caller can tell whether the page has taken over the
     * back action.
     */
    public boolean doLeftActionCallback() {
        if (!TextUtils.isEmpty(mWebLeftActionCallback)) {
            WebCommonUtil.doCallback(getWebView(), mWebLeftActionCallback, "");
            return true;
        }
        return false;
    }

    /**
     * Key under which JsResumeUtil saves resume scripts; it ties those scripts to the hosting
     * activity so checkAndDoRefresh runs them for the right page.
     */
    public String getUUID() {
        return mWebFragment.getBaseCompatActivity().getUUID();
    }


    /**
     * Copies the page's share fields into a ShareModel and starts the share on the UI thread;
     * every reply reuses webModel1 with its object replaced by a ShareResult, so the page receives
     * the whole model serialized, callback field included.
     */
    @JavascriptInterface
    @Override
    public void shareInfo(String data) {
        WebModel webModel1 = WebCommonUtil.getWebModel(data, WebShareModel.class);
        if (webModel1 != null)
            if (webModel1.getObject() instanceof WebShareModel) {
                WebShareModel shareModel = (WebShareModel) webModel1.getObject();
                ShareModel shareModel1 = new ShareModel();
                shareModel1.setTitle(shareModel.getShareTitle());
                shareModel1.setLogUrl(shareModel.getSharePhotos());
                shareModel1.setDesc(shareModel.getShareDesc());
                shareModel1.setTargetUrl(shareModel.getShareUrl());
                getBaseActivity().runOnUiThread(() -> {
                    UMShareListener umShareListener = new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA platform) {
                            // The progress dialog is dismissed 2000 ms after the share starts,
                            // whatever the share's outcome.
                            ProgressDialogUtil.getInstance().showDialog(getBaseActivity(), "分享中...");
                            getWebView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ProgressDialogUtil.getInstance().dismiss();

                                }
                            }, 2000);

                            // QQ and WeChat report success as soon as sharing starts
                            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN) {
                                webModel1.setObject(getShareResult(platform, true));
                                WebCommonUtil.doCallback(getWebView(), webModel1.getCallback(), SpecharsUtils.string2Json(GsonUtil.Object2Json2(webModel1)));
                            }
                        }

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            // For SHARE_MEDIA.QQ and SHARE_MEDIA.WEIXIN success was already
                            // reported in onStart, so returning here keeps the page from getting a
                            // second success callback.
                            if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN)
                                return;
                            webModel1.setObject(getShareResult(platform, true));
                            WebCommonUtil.doCallback(getWebView(), webModel1.getCallback(), SpecharsUtils.string2Json(GsonUtil.Object2Json2(webModel1)));
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            // Errors report status 0 for the platform; onCancel below sends
                            // nothing, so a cancelled share leaves the page without any answer.
                            webModel1.setObject(getShareResult(platform, false));
                            WebCommonUtil.doCallback(getWebView(), webModel1.getCallback(), SpecharsUtils.string2Json(GsonUtil.Object2Json2(webModel1)));
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                        }
                    };
                    // Request codes map 1 to QQ, 2 to QZONE, 3 to WEIXIN, 4 to WEIXIN_CIRCLE, 5 to
                    // SMS, and any other value to WEIXIN. These differ from the codes
                    // getShareResult reports back: a request with platform 3 (WEIXIN) is answered
                    // with platform 1.
                    SHARE_MEDIA shareMedia;
                    if (shareModel.getSharePlatform() == 1) {
                        shareMedia = SHARE_MEDIA.QQ;
                    } else if (shareModel.getSharePlatform() == 2) {
                        shareMedia = SHARE_MEDIA.QZONE;
                    } else if (shareModel.getSharePlatform() == 3) {
                        shareMedia = SHARE_MEDIA.WEIXIN;
                    } else if (shareModel.getSharePlatform() == 4) {
                        shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    } else if (shareModel.getSharePlatform() == 5) {
                        // SMS sends only the share description through SmsShareUtil, and the
                        // return skips performShare so the share does not also go through
                        // ShareHelper.
                        shareMedia = SHARE_MEDIA.SMS;
                        SmsShareUtil.shareSms(getBaseActivity(), shareModel1.getDesc(), umShareListener);
                        return;
                    } else {
                        shareMedia = SHARE_MEDIA.WEIXIN;
                    }

                    ShareHelper.getInstance().performShare(getBaseActivity(), shareMedia, shareModel1, umShareListener);
                });
            } else
                L.e("@JavascriptInterface shareInfo error data ");
    }

    /**
     * Only the vendor "wechat" is handled, and any other vendor gets no answer. Login is two
     * chained steps, doOauthVerify and then getPlatformInfo, and only the second step's user data
     * map reaches the page; errors or cancels at either step send no callback.
     */
    @JavascriptInterface
    @Override
    public void loginByVendor(String data) {
        WebModel webModel = WebCommonUtil.getWebModel(data, VendorLoginModel.class);
        if (webModel != null) {
            VendorLoginModel vendorLoginModel = (VendorLoginModel) webModel.getObject();
            if ("wechat".equals(vendorLoginModel.getVendor())) {
                // The secret from the page is applied only when non-empty, before authorization
                // starts, so the verify call below uses it.
                if (!TextUtils.isEmpty(vendorLoginModel.getSecret()))
                    ShareHelper.getInstance().setWeixin("YOUR_WECHAT_APP_ID", vendorLoginModel.getSecret());
                // The share config is set before doOauthVerify so it is in effect for both the
                // verify and the user-info request.
                UMShareConfig config = new UMShareConfig();
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI.get(getBaseActivity()).setShareConfig(config);

                UMShareAPI.get(getBaseActivity()).doOauthVerify(getBaseActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        UMShareAPI.get(getBaseActivity()).getPlatformInfo(getBaseActivity(), SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                                WebCommonUtil.doCallback(getWebView(), webModel.getCallback(), SpecharsUtils.string2Json(GsonUtil.Object2Json2(data)));
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {

                            }
                        });
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
            }
        }
    }

    /**
     * Reads the system status bar height in pixels; any failure in the reflection or resource
     * lookup is caught and the fallback value is returned.
     */
    public int getBarHeight() {
        // Falls back to 38 when the system status bar dimension cannot be read
        int result = 38;
        try {
            // The resource id comes from reflection because com.android.internal.R$dimen is not
            // part of the public SDK; the instance exists only to satisfy Field.get, which ignores
            // it for a static field.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int sbar = Integer.parseInt(field.get(o).toString());
            result = getBaseActivity().getResources().getDimensionPixelSize(sbar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Status is 1 for success and 0 for failure. Platform codes are WEIXIN 1, WEIXIN_CIRCLE 2, QQ
     * 3, QZONE 4, TUMBLR 5001; any other platform, SMS included, leaves the platform unset.
     */
    public static ShareResult getShareResult(SHARE_MEDIA platform, boolean success) {
        ShareResult shareResult = new ShareResult();
        shareResult.setStatus(success ? 1 : 0);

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

    /**
     * The dialog is built on the UI thread; the page callback fires only when the confirm button
     * is pressed.
     */
    @JavascriptInterface
    @Override
    public void showDialog(String data) {
        WebModel webModelTempo = WebCommonUtil.getWebModel(data, DialogModel.class);
        if (webModelTempo != null) {
            DialogModel dialogModel = (DialogModel) webModelTempo.getObject();
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showWebDialog(dialogModel, webModelTempo.getCallback());

                }
            });

        }
    }

    /**
     * Builds the extras for the image preview route from the page's PhotosModel; the page gets no
     * callback.
     */
    @JavascriptInterface
    @Override
    public void showPhoto(String str) {
        final WebModel photosModelTemp = WebCommonUtil.getWebModel(str, PhotosModel.class);
        if (photosModelTemp != null) {
            PhotosModel photosModel = (PhotosModel) photosModelTemp.getObject();
            // Saved under this activity's UUID so checkAndDoRefresh runs the script when the page
            // becomes active again.
            if (!TextUtils.isEmpty(photosModel.getJsOnResume())) {
                JsResumeUtil.saveJs(getUUID(), photosModel.getJsOnResume());
            }
            Bundle extras = new Bundle();

            if (photosModel.getPhotoUrls() != null && !photosModel.getPhotoUrls().isEmpty()) {
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 0; i < photosModel.getPhotoUrls().size(); i++) {
                    if (!TextUtils.isEmpty(photosModel.getPhotoUrls().get(i)) && photosModel.getPhotoUrls().get(i).startsWith("http")) {
                        urls.add(photosModel.getPhotoUrls().get(i));
                    } else {
                        // Non-http entries are file names inside the web cache directory
                        urls.add(WebCommonUtil.getWebCacheDir() + "/" + photosModel.getPhotoUrls().get(i));
                    }
                }
                extras.putStringArrayList("EXTRA_IMAGE_URLS", urls);
            }

            // Position, save flag and bottom path are always put, even when no URL list was added.
            extras.putInt("EXTRA_IMAGE_URLS_POSITION", photosModel.getSelectedIndex());
            extras.putBoolean("EXTRA_CAN_SAVE", photosModel.isCanSave());
            extras.putString("EXTRA_BOTTOM_PATH", photosModel.getBottomPath());
            if (photosModel.getPreviewData() != null) {
                extras.putString("EXTRA_IMAGE_NAME", photosModel.getPreviewData().getCarName());
                // Cast to ArrayList of Parcelable because putParcelableArrayList accepts only that
                // type.
                extras.putParcelableArrayList("EXTRA_GROUP_LIST", (ArrayList<? extends Parcelable>) photosModel.getPreviewData().getGroupPhoto());
            }
            Routers.open((BaseActivity) getBaseActivity(), "bzinsurance://app.example/common/image_preview_web", extras);
        }
    }

    /**
     * Shared by fetchData, goBack and getProvincial, each of which overwrites it; fetchData passes
     * the current value into the subscriber it creates.
     */
    private WebModel webModel;

    /**
     * Sends the payload's "object" string through RequestUtil and answers with the response's raw
     * JSON formatted for the web, or with an empty string on a request error. An empty input does
     * nothing and sends no callback.
     */
    @JavascriptInterface
    @Override
    public void fetchData(String json2) {
        L.i("webJson:" + json2);
        try {
            if (!TextUtils.isEmpty(json2)) {
                // Parsing with JSONObject first means malformed JSON, or JSON with no "object"
                // field, throws JSONException and goes to the catch block before any request is
                // made.
                JSONObject jsonObject = new JSONObject(json2);
                webModel = GsonUtil.json2T(json2, WebModel.class);

                RequestUtil.fetchData(jsonObject.getString("object"), new SimpleWebSubScriber<HttpObject>(webModel) {
                    @Override
                    public void onNext(HttpObject resultBody) {
                        String json = GsonUtil.formatJsonForWeb(resultBody.getRawJson());
                        WebCommonUtil.doCallback(getWebView(), getWebModel().getCallback(), json);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        WebCommonUtil.doCallback(getWebView(), getWebModel().getCallback(), "");
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
            L.w(e.getMessage());
            // The input is parsed again in the catch block only to find a callback, so the page
            // still gets an empty answer when the request could not be built.
            WebModel errorModel = WebCommonUtil.getWebModel(json2, null);
            if (errorModel != null) {
                WebCommonUtil.doCallback(getWebView(), errorModel.getCallback(), "");
            }
        }
    }

    /**
     * The payload must be a plain string, since it is cast to String; the title is set on the UI
     * thread through setWebTitle, which also updates isTitleSetted.
     */
    @JavascriptInterface
    @Override
    public void showWebTitle(String json) {
        WebModel webModel = WebCommonUtil.getWebModel(json, null);
        if (webModel != null) {
            String title = (String) webModel.getObject();
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setWebTitle(title);
                }
            });
        }
    }

    @Override
    public void unBind() {


    }


    /**
     * Answers with the user model from UserInfoManager serialized to JSON, or with an empty string
     * when that manager holds no model.
     */
    @JavascriptInterface
    @Override
    public void getUserInfo(String str) {
        WebModel webModelTempo = WebCommonUtil.getWebModel(str, null);
        if (webModelTempo != null) {

            UserInfoModel userInfoModel = UserInfoManager.getInstance().getUserInfoModel();
            if (userInfoModel != null) {
                String jsonResult = GsonUtil.Object2Json2(userInfoModel);
                WebCommonUtil.doCallback(getWebView(), webModelTempo.getCallback(), SpecharsUtils.string2Json(jsonResult));
            } else {
                WebCommonUtil.doCallback(getWebView(), webModelTempo.getCallback(), "");
            }

        }
    }

    /**
     * Saves any resume script under this activity's UUID, then opens the route on the UI thread.
     */
    @JavascriptInterface
    @Override
    public void openPage(String str) {
        L.i("openPage:" + str);
        WebModel webModelTempo = WebCommonUtil.getWebModel(str, JsBridgeObject.class);
        if (null != webModelTempo) {
            final JsBridgeObject jsBridgeObject = (JsBridgeObject) webModelTempo.getObject();
            if (!TextUtils.isEmpty(jsBridgeObject.getJsOnResume())) {
                JsResumeUtil.saveJs(getUUID(), jsBridgeObject.getJsOnResume());
            }

            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(jsBridgeObject.getTitle()))
                        jsBridgeObject.setUrl(jsBridgeObject.getUrl() + (jsBridgeObject.getUrl().contains("?") ? "&" : "?") + "title=" + jsBridgeObject.getTitle());
                    Routers.open(getBaseActivity(), jsBridgeObject.getUrl());

                }
            });
        }
    }

    /**
     * Registers the callback with JsResumeUtil as the positive callback, then finishes activities;
     * the count comes from the payload, with 1 given to NumberUtil.convertToInt as the default.
     */
    @JavascriptInterface
    @Override
    public void goBack(String str) {
        webModel = WebCommonUtil.getWebModel(str, null);
        if (null != webModel) {
            JsResumeUtil.setPotiveCallBack(webModel.getCallback());
            final int backCount = NumberUtil.convertToInt(webModel.getObject(), 1);
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each pass asks AppManager for its current activity again, so a payload of 2
                    // finishes twice in a row.
                    for (int i = 0; i < backCount; i++)
                        AppManager.getAppManager().finishActivity(AppManager.getAppManager().currentActivity());
                    // Dialog-style web activities close without a transition animation.
                    if (getBaseActivity() instanceof WebDialogActivity) {
                        getBaseActivity().overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                    }
                }
            });

        }
    }

    /**
     * Ignores the payload and sends no callback; it calls finishRaw on the hosting activity.
     */
    @JavascriptInterface
    @Override
    public void closePage(String str) {
        if (null != getBaseActivity()) {
            getBaseActivity().finishRaw();
        }
    }


    @JavascriptInterface
    @Override
    public void slideBack(String json) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void getProvincial(String json) {
        webModel = WebCommonUtil.getWebModel(json, null);
    }

    /**
     * Created lazily on the first area picker request and reused after that; its finish listener
     * is set again on each request.
     */
    private AddressPopHelper mAddressPopHelper;

    /**
     * Only type 0 is handled; any other type, or a missing payload, returns without answering the
     * page.
     */
    @JavascriptInterface
    @Override
    public void showAreaPicker(String json) {
        final WebModel webModelTempo = WebCommonUtil.getWebModel(json, AreaPickParamsModel.class);
        if (webModelTempo == null || webModelTempo.getObject() == null) {
            return;
        }
        final AreaPickParamsModel model = (AreaPickParamsModel) webModelTempo.getObject();
        if (model.getType() == 0) {
            getBaseActivity().runOnUiThread(() -> {
                if (mAddressPopHelper == null) {
                    mAddressPopHelper = AddressPopHelper.newInstance();
                }
                // Depth 3 is passed as true, meaning the county level is included; any other depth
                // returns province and city only, which the finish listener below also checks. The
                // last argument applies the page's preselected IDs.
                mAddressPopHelper.show(getBaseActivity(), getBaseActivity().findViewById(android.R.id.content),
                        model.getDeep() == 3,
                        model.getAddAllForCounty() == 1,
                        () -> mAddressPopHelper.setSelectOptions(model.getProvinceID(), model.getCityID(), model.getCountyID()));
                // The listener is set on every call, so with the shared helper only the newest
                // request's callback gets the selection.
                mAddressPopHelper.setOnFinishSelRegion((province, city, county) -> {
                    AreaPickResModel resultModel = new AreaPickResModel();
                    resultModel.setProvinceID(province.getFServerID());
                    resultModel.setProvinceName(province.getFName());
                    resultModel.setCityID(city.getFServerID());
                    resultModel.setCityName(city.getFName());
                    // County fields are filled only for depth 3, so for other depths the county
                    // argument is not read.
                    if (model.getDeep() == 3) {
                        resultModel.setCountyID(county.getFServerID());
                        resultModel.setCountyName(county.getFName());
                    }
                    WebCommonUtil.doCallback(getWebView(), webModelTempo.getCallback(), SpecharsUtils.string2Json(GsonUtil.Object2Json2(resultModel)));
                });
            });
        }
    }

    /**
     * Type 1 shows a progress dialog that stays until dismissLoadingDialog, type 2 a failure image
     * toast, type 3 a success image toast, type 4 a short text toast; other types show nothing,
     * and no callback is sent.
     */
    @JavascriptInterface
    @Override
    public void showLoadingDialog(String json) {
        final WebModel webModelTempo = WebCommonUtil.getWebModel(json, LoadingModel.class);
        if (webModelTempo != null) {
            final LoadingModel loadingModel = (LoadingModel) webModelTempo.getObject();
            if (loadingModel != null) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (loadingModel.getType()) {

                            case 1:
                                ProgressDialogUtil.getInstance().showDialog(getBaseActivity(),
                                        loadingModel.getMessage());
                                break;

                            case 2:
                                T.showImg(getBaseActivity(), R.drawable.ic_toast_fail,
                                        loadingModel.getMessage());
                                break;

                            case 3:
                                T.showImg(getBaseActivity(),
                                        R.drawable.ic_toast_success,
                                        loadingModel.getMessage());
                                break;

                            case 4:
                                T.showShort(getBaseActivity(),
                                        loadingModel.getMessage());
                                break;
                        }

                    }
                });

            }
        }
    }

    /**
     * Dismisses the shared ProgressDialogUtil instance, the same one shareInfo uses, whether or
     * not a dialog is showing.
     */
    @JavascriptInterface
    @Override
    public void dismissLoadingDialog(String str) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ProgressDialogUtil.getInstance().dismiss();
            }
        });

    }

    /**
     * Parses the payload as a list of WebMenu; menus are drawn only when the hosting activity
     * implements WebUIInterface, and an empty list is ignored.
     */
    @JavascriptInterface
    @Override
    public void renderRightMenu(String json) {
        WebModel webModel = WebCommonUtil.getWebModelForList(json, WebMenu.class);
        if (webModel != null) {
            final List<WebMenu> webMenus = (List<WebMenu>) webModel.getObject();
            if (webMenus != null && !webMenus.isEmpty()) {
                if (getBaseActivity() instanceof WebUIInterface)
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((WebUIInterface) getBaseActivity()).renderRightMenu(webMenus);
                        }
                    });
            }
        }
    }


    /**
     * Passes the ReportInfo payload to ReportManager; the page gets no callback.
     */
    @JavascriptInterface
    @Override
    public void bury(String data) {
        WebModel webModel1 = WebCommonUtil.getWebModel(data, ReportInfo.class);
        if (webModel1 != null && webModel1.getObject() != null) {
            ReportManager.getInstance().report((ReportInfo) webModel1.getObject());
        }
    }

    /**
     * The payload string is shown in the call dialog, and the page callback fires with an empty
     * string right after the dialog is requested, not after the user decides.
     */
    @JavascriptInterface
    @Override
    public void callUp(String data) {
        WebModel webModel = WebCommonUtil.getWebModel(data, null);
        if (webModel != null) {
            DialogUtil.getInstance().showCallDialog(getBaseActivity(), webModel.getObject().toString());
            WebCommonUtil.doCallback(getWebView(), webModel.getCallback(), "");
        }
    }

    /**
     * The reply reuses the incoming model with its object replaced by AppInfo, so the page
     * receives the whole model serialized, callback included.
     */
    @JavascriptInterface
    @Override
    public void getAppInfo(String data) {
        WebModel webModel = WebCommonUtil.getWebModel(data, null);
        String appBuild = AppConfigHelper.getInstance().getAppBuildConfig();
        if (webModel != null) {
            AppInfo appInfo = new AppInfo();
            appInfo.setAppEv(appBuild);
            appInfo.setAppVersion(VersionUtil.getVersionName(MyApplication.getInstance()));
            appInfo.setIsDebugMode(AppConfigHelper.getInstance().isH5DebugMode() ? 1 : 0);
            appInfo.setScheme("bzinsurance");
            // The default action bar height is converted from pixels to dp before it is sent; the
            // tab bar height is a fixed 50.
            appInfo.setDeviceNaviBarHeight(DensityUtil.px2dip(getWebView().getContext(), getWebView().getContext().getResources().getDimension(R.dimen.abc_action_bar_default_height_material)));
            appInfo.setDeviceTabBarHeight(50);
            // Includes the push client id that PushManager returns for this application.
            appInfo.setPushId(PushManager.getInstance().getClientid(MyApplication.getInstance()));
            webModel.setObject(appInfo);
            WebCommonUtil.doCallback(getWebView(), webModel.getCallback(), SpecharsUtils.string2Json(GsonUtil.Object2Json2(webModel)));
        }
    }

    /**
     * The payload must be a decimal integer string, since it is cast to String and parsed with
     * parseInt; the number goes to the fragment unchanged.
     */
    @JavascriptInterface
    @Override
    public void setWebViewHeight(String json2) {
        WebModel webModel = WebCommonUtil.getWebModel(json2, null);
        if (webModel != null) {
            int height = Integer.parseInt((String) webModel.getObject());
            mWebFragment.setWebViewHeight(height);
        }

    }

    /**
     * Opened from the application context, which is why FLAG_ACTIVITY_NEW_TASK is set: Android
     * requires it when an activity is started from outside an activity.
     */
    @JavascriptInterface
    @Override
    public void openUrl(String data) {
        WebModel webModel1 = WebCommonUtil.getWebModel(data, null);
        if (webModel1 != null) {
            Uri uri = Uri.parse((String) webModel1.getObject());
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getInstance().startActivity(it);
        }
    }

    /**
     * Stores the callback that uploadImageToWeb answers later, then on the UI thread goes either
     * straight to the vehicle photo camera (open type 1) or shows a chooser dialog whose camera
     * and album targets depend on the type. Images come back through activity results with request
     * code 4 or from the album picker.
     */
    @JavascriptInterface
    @Override
    public void showImagePickDialog(String json2) {
        final WebModel webModel1 = WebCommonUtil.getWebModel(json2, ImagePickConfigModel.class);
        if (webModel1 != null) {
            currentImageUploadCallback = webModel1.getCallback();
            final ImagePickConfigModel imagePickConfigModel = (ImagePickConfigModel) webModel1.getObject();
            getBaseActivity().runOnUiThread(() -> {
                if (imagePickConfigModel.getOpenType() == 1) {
                    Bundle noPlates = new Bundle();
                    if (imagePickConfigModel != null) {
                        noPlates.putString("firstSubtitle", imagePickConfigModel.getFirstSubtitle());
                        noPlates.putString("secondSubtitle", imagePickConfigModel.getSecondSubtitle());
                    }
                    noPlates.putInt("EXTRA_RECOGNIZE_TYPE", 18);
                    getBaseActivity().openActivityForResult("bzinsurance://app.example/common/camera/take-vehicle-photo", noPlates, 4);
                } else {
                    // Type 1 uses the vehicle photo camera for its camera choice; type 2 uses the
                    // general capture screen and passes maxCount to the album picker. Any other
                    // type shows nothing.
                    if (imagePickConfigModel.getType() == 1) {
                        String title = TextUtils.isEmpty(imagePickConfigModel.getTitle()) ? "" : imagePickConfigModel.getTitle();
                        ImageChooseDialogUtil.getInstance().showDialog(getBaseActivity(), imagePickConfigModel.getMaxCount(), title,
                                new ImageChooseDialogUtil.DoChooseImage() {
                                    @Override
                                    public void goCamera(Activity activity) {
                                        Bundle noPlates = new Bundle();
                                        if (imagePickConfigModel != null) {
                                            noPlates.putString("firstSubtitle", imagePickConfigModel.getFirstSubtitle());
                                            noPlates.putString("secondSubtitle", imagePickConfigModel.getSecondSubtitle());
                                        }
                                        noPlates.putInt("EXTRA_RECOGNIZE_TYPE", 18);
                                        getBaseActivity().openActivityForResult("bzinsurance://app.example/common/camera/take-vehicle-photo", noPlates, 4);
                                    }

                                    @Override
                                    public void goImageAlbum(Activity activity) {
                                        MatiseeUtil.chooseImage(activity, -1);
                                    }
                                });

                    } else if (imagePickConfigModel.getType() == 2){
                        String title = TextUtils.isEmpty(imagePickConfigModel.getTitle()) ? "" : imagePickConfigModel.getTitle();
                        ImageChooseDialogUtil.getInstance().showDialog(getBaseActivity(), imagePickConfigModel.getMaxCount(), title,
                                new ImageChooseDialogUtil.DoChooseImage() {
                                    @Override
                                    public void goCamera(Activity activity) {
                                        // IMAGE_LIMIT is static, so it is set before the capture
                                        // screen opens and keeps this value after it closes.
                                        LocalImageHelper.IMAGE_LIMIT = imagePickConfigModel.getMaxCount();
                                        getBaseActivity().openActivityForResult("bzinsurance://app.example/common/camera/capture", 4);
                                    }

                                    @Override
                                    public void goImageAlbum(Activity activity) {
                                        MatiseeUtil.chooseImage(activity, imagePickConfigModel.getMaxCount());
                                    }
                                });
                    }
                }
            });
        }
    }

    @JavascriptInterface
    @Override
    public void uploadImageToWeb(List<String> imgPaths) {
        List<ImageInfoModel> imageInfoModels = new ArrayList<>();
        for (String imgPath : imgPaths) {
            ImageInfoModel imageInfoModel = new ImageInfoModel();
            imageInfoModel.setUrl("file://" + imgPath);
            imageInfoModels.add(imageInfoModel);
        }


        // The stored callback is not cleared, so a later upload without a new pick request still
        // answers the same page function.
        if (!TextUtils.isEmpty(currentImageUploadCallback)) {
            WebModel webModel = new WebModel();
            webModel.setObject(imageInfoModels);
            WebCommonUtil.doCallback(getWebView(), currentImageUploadCallback, SpecharsUtils.string2Json(GsonUtil.Object2Json2(webModel)));
        }
    }

    /**
     * Runs the scripts that showPhoto and openPage saved under this activity's UUID.
     */
    public void checkAndDoRefresh() {
        JsResumeUtil.resumeJs(getWebView(), getUUID());
    }

    /**
     * Hands the callback to the fragment and answers nothing here; the fragment sends the location
     * later.
     */
    @JavascriptInterface
    @Override
    public void getLocation(String data) {
        WebModel webModel = WebCommonUtil.getWebModel(data, null);
        if (webModel != null) {
            mWebFragment.setWebCallBack(webModel.getCallback());
        }
    }

    /**
     * Combines the last location from LocationHelper, the area from AreaHelper, and the user's
     * chosen province and city from preferences. With no location model, the page gets an empty
     * string.
     */
    @JavascriptInterface
    @Override
    public void getCurrentUserLocation(String data) {
        WebModel webModel = WebCommonUtil.getWebModel(data, null);
        LocationModel locationModel = LocationHelper.getInstance().getLocationModel();

        if (webModel != null) {
            if (locationModel != null) {
                WebLocationModel webLocationModel = new WebLocationModel();
                webLocationModel.setAddress(locationModel.getAddress());
                webLocationModel.setDistrict(locationModel.getDistrict());
                webLocationModel.setLatitude(locationModel.getLatitude());
                webLocationModel.setLongitude(locationModel.getLongitude());
                AreaModel areaModel = AreaHelper.getInstance().getLocation();

                if (areaModel != null) {
                    webLocationModel.setCity(areaModel.getCityName());
                    webLocationModel.setProvince(areaModel.getProvinceName());
                    webLocationModel.setCityId(areaModel.getCityId());
                    webLocationModel.setProvinceId(areaModel.getProvinceId());
                }

                // -1 marks an unset preference, so the user province and city IDs are set only
                // when a real ID was stored; the names are always copied.
                int provinceId = PreferenceUtil.getInstance(0, getBaseActivity()).getIntegerPreference("PREF_PROVINCE_ID", -1);
                int cityId = PreferenceUtil.getInstance(0, getBaseActivity()).getIntegerPreference("PREF_CITY_ID", -1);
                webLocationModel.setUserCity(PreferenceUtil.getInstance(0, getBaseActivity()).getStringPreference("PREF_USER_CITY"));
                if (cityId != -1)
                    webLocationModel.setUserCityId(cityId);
                webLocationModel.setUserProvince(PreferenceUtil.getInstance(0, getBaseActivity()).getStringPreference("PREF_USER_PROVINCE"));
                if (provinceId != -1)
                    webLocationModel.setUserProvinceId(provinceId);
                webModel.setObject(webLocationModel);
                WebCommonUtil.doCallback(getWebView(), webModel.getCallback(), SpecharsUtils.string2Json
                        (GsonUtil.Object2Json2(webModel)));
            } else {
                WebCommonUtil.doCallback(getWebView(), webModel.getCallback(), "");
            }
        }
    }

    /**
     * The type message/rfc822 limits the chooser to apps that handle mail; the payload becomes the
     * only recipient, subject and body are empty, and the page gets no callback.
     */
    @JavascriptInterface
    @Override
    public void sendMail(String data){
        WebModel webModel = WebCommonUtil.getWebModel(data,null);
        if (webModel != null){
            Intent data1=new Intent(Intent.ACTION_SEND);
            data1.setType("message/rfc822");
            data1.putExtra(android.content.Intent.EXTRA_EMAIL,new String[]{webModel.getObject().toString()});
            data1.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            data1.putExtra(android.content.Intent.EXTRA_TEXT, "");
            try {
                // When no app can handle the chooser intent, a toast is shown.
                getBaseActivity().startActivity(Intent.createChooser(data1, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                T.showShort(getBaseActivity(), "There are no email clients installed.");
            }
        }
    }

    /**
     * Ignores the payload and asks the sync event from SyncEventFactory to update from the remote
     * side; the page gets no callback.
     */
    @JavascriptInterface
    @Override
    public void refreshUserInfo(String json2){
        SyncEventFactory.getEventByType(15).remoteUpdate();
    }

    /**
     * Must run on the UI thread, which is why showDialog posts to it. The cancel button gets a
     * listener only when the model names a cancel callback; the confirm button always dismisses
     * and fires the given callback when it is not empty.
     */
    public void showWebDialog(final DialogModel dialogModel, final String callback) {

        AikaDialog.Builder builder = new AikaDialog.Builder(getBaseActivity());
        builder.setTitle(dialogModel.getTitle());
        builder.setMessage(dialogModel.getContent());
        builder.setNegativeButton(dialogModel.getCancelLabel(),
                TextUtils.isEmpty(dialogModel.getCancelCallback()) ? null :
                        new AikaDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(AikaDialogInterface dialogInterface) {
                                WebCommonUtil.doCallback(getWebView(), dialogModel.getCancelCallback(), "");
                                dialogInterface.dismiss();
                            }
                        })
                .setPositiveButton(dialogModel.getConfirmLabel(),
                        new AikaDialogInterface.OnClickListener() {
                            @Override
                            public void onClick(AikaDialogInterface dialogInterface) {
                                if (!TextUtils.isEmpty(callback))
                                    WebCommonUtil.doCallback(getWebView(), callback, "");
                                dialogInterface.dismiss();
                            }
                        })
                .create().show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Item labels come from each model's name. Tapping an item replaces the model's object with
     * the item's zero-based index, so tapping the second item sends object 1 in the serialized
     * model. Cancel only dismisses and sends nothing.
     */
    @JavascriptInterface
    @Override
    public void showActionSheet(String json2) {
        WebModel webModel = WebCommonUtil.getWebModelForList(json2, WebActionSheetModel.class);
        if (webModel != null) {
            final List<WebActionSheetModel> webActionSheetModels = (List<WebActionSheetModel>) webModel.getObject();
            if (webActionSheetModels != null && !webActionSheetModels.isEmpty()) {
                String[] items = new String[webActionSheetModels.size()];
                for (int i = 0; i < webActionSheetModels.size(); i++) {
                    items[i] = webActionSheetModels.get(i).getName();
                }
                // ActionSheetUtil.getInstant() returns a shared sheet, and its text, items and
                // listener are set again for this request before it is shown on the UI thread.
                ActionSheetUtil actionSheetUtil  = ActionSheetUtil.getInstant();
                actionSheetUtil.setCancelText("取消");
                actionSheetUtil.setItemData(items);
                actionSheetUtil.setOnItemClickListner(new IActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        webModel.setObject(position);
                        WebCommonUtil.doCallback(getWebView(), webModel.getCallback(), SpecharsUtils.string2Json(GsonUtil.Object2Json2(webModel)));
                        if (actionSheetUtil != null)
                            actionSheetUtil.dismiss();

                    }

                    @Override
                    public void onCancelClick(IActionSheet.ActionSheetInterface dialogInterface) {

                        if (actionSheetUtil != null)
                            actionSheetUtil.dismiss();
                    }
                });
                getBaseActivity().runOnUiThread(() -> actionSheetUtil.show(getWebView().getContext()));

            }
        }
    }


    @Override
    public void setResult(String result) {
        WebModel webModel = WebCommonUtil.getWebModel(result,null);
        Intent intent = new Intent();
        intent.putExtra("native_async_dat",webModel.getObject().toString());
        getBaseActivity().setResult(Activity.RESULT_OK,intent);
    }

    /**
     * Every callback goes through the fragment's current WebView, read again on each call.
     */
    public WebView getWebView() {
        return mWebFragment.getWebView();
    }

    /**
     * Set once by the constructor, which rejects null.
     */
    private WebFragment mWebFragment;

    public BaseWebImpl(WebFragment webFragment) {
        if (null == webFragment) {
            throw new NullPointerException("webFragment can not be null.");
        }
        mWebFragment = webFragment;
    }

    /**
     * The flag is false for the whole of the fragment's setWebTitle call and true after it, so
     * code that checks isTitleSetted during that call sees false.
     */
    public void setWebTitle(String title) {
        if (mWebFragment != null) {
            setTitleSetted(false);
            mWebFragment.setWebTitle(title);
            setTitleSetted(true);
        }
    }

    /**
     * The fragment's activity is cast to BaseActivity, whose openActivityForResult and finishRaw
     * the bridge methods use.
     */
    public BaseActivity getBaseActivity() {

        if (mWebFragment != null)
            return (BaseActivity) mWebFragment.getBaseActivity();
        else return null;
    }

    private String getCorrectFileParam(String value) {
        if (value.startsWith("file://")) {
            return value.replaceAll("file://", "");
        }

        return value;

    }

}
