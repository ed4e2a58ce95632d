/*
 * Hosts a WebView in a fragment, loads the page given at creation, and sends page events to a
 * per-type proxy and to the hosting activity. newInstance packs the URL, proxy type and loading
 * flag into arguments, and onCreate reads them back. onCreateView then builds the WebView and
 * calls initWebConfig, which creates the proxy, installs the chrome and view clients and starts
 * the load. JavaScript calls arrive as prompt messages and are dispatched by name to the proxy.
 * Titles, heights, menus, load completion and errors go out to the activity only when it
 * implements the matching interface, and picker results are turned into paths or JSON and pushed
 * back into the page.
 */
package com.calravik.bankhandler.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivo.app.commonlib.share.ShareHelper;
import com.brivivo.app.commonlib.util.BitmapUtil;
import com.brivivo.app.commonlib.util.CacheFileUtil;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.web.SimpleWebView;
import com.brivivo.app.commonlib.web.WebBuildUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.base.BaseFragment;
import com.calravik.bankhandler.common.util.dialog.DialogUtil;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.model.web.WebJsonModel;
import com.calravik.bankhandler.model.web.WebMenu;
import com.calravik.bankhandler.model.web.WebNeedBrandModel;
import com.calravik.bankhandler.router.routerblock.BlockFactory;
import com.calravik.bankhandler.web.dao.WebUIInterface;
import com.calravik.bankhandler.web.daoImpl.BaseWebImpl;
import com.calravik.bankhandler.web.util.JsResumeUtil;
import com.calravik.bankhandler.web.util.WebCommonUtil;
import com.github.mzule.activityrouter.router.RouterPathBuilder;
import com.github.mzule.activityrouter.router.Routers;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WebUIInterface so the proxy can call back into it; most of those calls are forwarded
 * on to the host activity.
 */
public class WebFragment extends BaseFragment implements WebUIInterface {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    public static final String EXTRA_PROXY_TYPE = "EXTRA_PROXY_TYPE";

    public static final String EXTRA_BASELOADING="EXTRA_BASELOADING";

    public static final String EXTRA_WEB_URL = "EXTRA_WEB_URL";

    /**
     * Created in code in onCreateView rather than bound from the layout, so it is null until that
     * runs, which is why refreshWeb checks it.
     */
    SimpleWebView webview;

    /**
     * Built in initWebConfig from mProxyType; onResume, onBackPressed and setWebTitle dereference
     * it without a check, so they rely on onCreateView having run first.
     */
    private BaseWebImpl mWebProxy;
    private String mUrl;
    private int mProxyType;
    /**
     * True when mUrl starts with "http", which also covers "https"; it chooses which notification
     * path onProgressChanged takes.
     */
    private boolean isOrigin = false;
    /**
     * Set by onReceivedError and cleared by onPageStarted; while it is set, the next progress of
     * 100 is swallowed instead of being reported as a finished load.
     */
    private boolean isError = false;

    /**
     * When false, onCreateView makes the WebView background transparent.
     */
    private boolean isNeedBaseloading=false;

    /**
     * Start time of the current load, stamped in onPageStarted and read only by the cost log
     * lines.
     */
    private long timeMonitor;

    private int visibleStatus = 0;

    private boolean isInit = false;

    /**
     * Overload that never asks for the base loading view.
     */
    public static WebFragment newInstance(int proxyType, String currentWebPage) {
        return newInstance(false,proxyType,currentWebPage);
    }

    public static WebFragment newInstance(boolean needLoading,int proxyType, String currentWebPage) {
        // Writes the page into shared static state before the fragment exists, so the most
        // recently created instance overwrites any earlier value.
        WebCommonUtil.currentWebPath = currentWebPage;
        WebFragment fragment = new WebFragment();
        Bundle extras = new Bundle();
        extras.putString(EXTRA_WEB_URL, currentWebPage);
        extras.putInt(EXTRA_PROXY_TYPE, proxyType);
        extras.putBoolean(EXTRA_BASELOADING,needLoading);
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        mUrl = getArguments().getString(EXTRA_WEB_URL);
        mProxyType = getArguments().getInt(EXTRA_PROXY_TYPE);
        isNeedBaseloading=getArguments().getBoolean(EXTRA_BASELOADING);
        // A null URL leaves isOrigin false.
        if (mUrl != null) {
            if (mUrl.startsWith("http")) {
                isOrigin = true;
            } else {
                isOrigin = false;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root of fragment_web must be a LinearLayout, because the cast below appends the
        // WebView to it.
        View view = inflater.inflate(R.layout.fragment_web, null);
        unbinder = ButterKnife.bind(this, view);

        webview = new SimpleWebView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webview.setLayoutParams(layoutParams);
        LinearLayout mainLayout = (LinearLayout) view;
        mainLayout.addView(webview);
        if(!isNeedBaseloading){
            // Colour 0 is fully transparent, so whatever sits behind the fragment shows through
            // while the page loads.
            getWebView().setBackgroundColor(0);
        }
        // Must follow the WebView's creation, since it installs clients on that instance and
        // starts the load.
        initWebConfig();
        isInit = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the WebView, then lets the proxy decide whether the page needs a refresh.
        webview.onResume();
        // 检查是否进行刷新
        mWebProxy.checkAndDoRefresh();
    }

    @Override
    public void onPause() {
        // The WebView is paused and the shared ShareHelper is dismissed before the superclass
        // call.
        webview.onPause();
        ShareHelper.getInstance().dissmiss();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroys the WebView together with the view hierarchy, then releases the ButterKnife
        // bindings.
        webview.destroy();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true only when neither the proxy nor the WebView history consumed the press, which
     * tells the host that it may close.
     */
    public boolean onBackPressed() {
        return onWebViewBackPress();
    }

    private boolean onWebViewBackPress() {
        // A left action registered with the proxy takes priority over history navigation.
        if (mWebProxy.doLeftActionCallback()) {
            return false;
        }
        if (webview.canGoBack()) {
            webview.goBack();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reloads the original mUrl, not the current page, so any in-page navigation is dropped.
     */
    public void refreshWeb() {
        if (webview != null) {
            webview.loadUrl(mUrl);
        }
    }

    private void initWebConfig() {
        mWebProxy = WebProxyFactory.createWebProxy(this, mProxyType);

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                L.i("load page cost:" + (System.currentTimeMillis() - timeMonitor));
                WebJsonModel jsonModel = GsonUtil.json2T(message, WebJsonModel.class);
                // 只应答本页所在源（scheme 与 host:port 同 mUrl）的调用，跳转到的外部页面不能调用桥接方法
                Uri page = Uri.parse(url), own = Uri.parse(mUrl);
                // Scheme and authority (host and port) must both match mUrl, so a page on the same
                // host served over http instead of https, or on another port, is ignored.
                boolean sameOrigin = TextUtils.equals(page.getScheme(), own.getScheme()) && TextUtils.equals(page.getAuthority(), own.getAuthority());
                // Messages that fail to parse and empty argument arrays are dropped without any
                // call.
                if (sameOrigin && jsonModel != null && jsonModel.getArg() != null && jsonModel.getArg().length > 0) {
                    WebBuildUtil.invokeMethod(mWebProxy, jsonModel.getFunc(), jsonModel.getArg()[0]);
                }
                // The prompt is always confirmed with an empty string and true is returned, so no
                // dialog appears and prompt() gives the page empty text whether or not a method
                // ran.
                result.confirm("");
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                // Only activities implementing WebUIInterface receive titles from this callback.
                if (getBaseCompatActivity() instanceof WebUIInterface) {
                    String replace = mUrl.replace("http://", "").replace("https://", "");

                    String tmpTitle = Uri.decode(title);
                    if (!replace.equals(tmpTitle) && !tmpTitle.startsWith("http")) {
                        setWebTitle(title);
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only a full load on an activity that is not finishing counts.
                if (newProgress == 100 && !getMyActivity().isFinishing()) {
                    if (webview != null) {
                        // A load that reported an error swallows its 100% progress once, so the
                        // activity gets onPageLoadError without a following onPageLoadFinish.
                        if (isError) {
                            isError = false;
                            return;
                        }
                        if (webview != null) {
                            // Pages whose URL starts with http notify OnPageLoadFinishListener
                            // directly, and all other pages go through loadFinish, which does the
                            // same check.
                            if (isOrigin) {
                                // 如果为内嵌网页则暴露出finish接口
                                if (getBaseActivity() instanceof OnPageLoadFinishListener) {
                                    ((OnPageLoadFinishListener) getBaseActivity()).onPageLoadFinish();
                                }
                            } else {
                                loadFinish();
                            }
                        }
                    }
                }
            }

        });

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                L.i("load page cost:" + (System.currentTimeMillis() - timeMonitor));
                if (webview != null) {
                    if (webview.getSettings() != null) {
                        if (webview.getSettings().getLoadsImagesAutomatically()) {
                            webview.getSettings().setLoadsImagesAutomatically(true);
                        }
                    }
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Flags the error so that onProgressChanged skips its completion notice for this
                // load.
                isError = true;
                if (getBaseActivity() instanceof OnPageLoadFinishListener) {
                    ((OnPageLoadFinishListener) getBaseActivity()).onPageLoadError();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A new load clears any stale error flag and restarts the timing.
                isError = false;
                timeMonitor = System.currentTimeMillis();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open a call dialog with the number after the four-character prefix
                // instead of navigating.
                if (url.startsWith("tel:")) {
                    DialogUtil.getInstance().showCallDialog(getContext(), url.substring(4));
                    return true;
                } else if (url.startsWith("bzinsurance")) {
                    Routers.open(getContext(), RouterPathBuilder.newInstance().setPath(url).build());
                    return true;
                } else if (url.startsWith("http") || url.startsWith("bzinsurance")) {
                    // http and https links load in this WebView using the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    // Every other scheme goes to the block registered under 0, and its result
                    // decides whether the WebView skips the load.
                    return BlockFactory.getBlock(0).block(getContext(), Uri.parse(url), -1);
                }
            }
        });
        // The proxy is also registered through addJsInterface, alongside the prompt bridge above.
        webview.addJsInterface(mWebProxy);

        synchronized (WebFragment.class) {
            webview.loadUrl(mUrl);
        }
    }

    public WebView getWebView() {
        return webview;
    }

    @Override
    public void setWebTitle(String title) {
        // Skips when the proxy reports a title already set, or when the title is a substring of
        // mUrl, such as its host.
        if (mWebProxy.isTitleSetted()) {
            return;
        }
        if (mUrl.contains(title)) {
            return;
        }
        // Prefers the activity's WebUIInterface and otherwise falls back to the BaseActivity
        // toolbar.
        if (getBaseCompatActivity() instanceof WebUIInterface) {
            ((WebUIInterface) getBaseCompatActivity()).setWebTitle(title);
        } else {
            if (getBaseActivity() != null) {
                getBaseActivity().setToolbarTitle(title);
            }
        }
    }

    public BaseActivity getBaseActivity() {
        // The cast throws if the host activity is not a BaseActivity.
        return (BaseActivity) getMyActivity();
    }

    @Override
    public String getWebTitle() {
        // Returns null when the host does not implement WebUIInterface.
        if (getBaseActivity() instanceof WebUIInterface) {
            return ((WebUIInterface) getBaseCompatActivity()).getWebTitle();
        } else {
            return null;
        }
    }

    @Override
    public void setWebViewHeight(int height) {
        // This method and the two below forward to the activity only when it implements the
        // matching listener, and otherwise do nothing.
        if (getBaseActivity() instanceof OnHeightRequireListener) {
            ((OnHeightRequireListener) getBaseCompatActivity()).onHeightRequired(height);
        }
    }

    @Override
    public void setWebCallBack(String callBack) {
        if (getBaseActivity() instanceof OnLocationRequireListener) {
            ((OnLocationRequireListener) getBaseCompatActivity()).onLocationCallBack(callBack);
        }
    }

    @Override
    public void renderRightMenu(List<WebMenu> menuList) {
        if (getBaseActivity() instanceof WebUIInterface) {
            ((WebUIInterface) getBaseCompatActivity()).renderRightMenu(menuList);
        }
    }

    @Override
    public void doWebPageFinishLoad() {

    }

    /**
     * Calls the named JavaScript callback in the page with the given value through WebCommonUtil.
     */
    public void refresh(String methodName, String value) {
        WebCommonUtil.doCallback(getWebView(), methodName, value);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code belongs to a picker screen, and each result is returned to the page
        // through the proxy or JsResumeUtil.
        switch (requestCode) {
            // 图片识别
            case 4: {
                // Request 4 sends the chosen image paths; if none came back, a non-empty recognize
                // type is sent as a one-element list instead.
                if (resultCode == Activity.RESULT_OK) {
                    List<String> imagePathList = (List<String>) data.getSerializableExtra("EXTRA_IMAGE_LIST");
                    if (imagePathList != null) {
                        mWebProxy.uploadImageToWeb(imagePathList);
                    } else {
                        String cardType = data.getStringExtra("EXTRA_RECOGNIZE_TYPE");
                        if (!TextUtils.isEmpty(cardType)) {
                            List<String> typeList = new ArrayList<>();
                            typeList.add(cardType);
                            mWebProxy.uploadImageToWeb(typeList);
                        }
                    }
                }
            }
            break;
            case 2457: {
                // A cancelled brand selection returns without calling the page.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                WebNeedBrandModel model = new WebNeedBrandModel();

                // Missing id extras default to 0, and the checks below treat both 0 and -1 as
                // unset, so such ids stay out of the JSON.
                int brandId = data.getIntExtra("EXTRA_BRAND_ID", 0);
                int modelId = data.getIntExtra("EXTRA_CAR_MODEL_ID", 0);
                int styleId = data.getIntExtra("EXTRA_CAR_STYLE_ID", 0);

                String brandName = data.getStringExtra("EXTRA_BRAND_NAME");
                String modelName = data.getStringExtra("EXTRA_CAR_MODEL_NAME");
                String styleName = data.getStringExtra("EXTRA_CAR_STYLE_NAME");

                // The logo comes from the static brand table; an unknown brandId leaves it null,
                // and it is then skipped.
                String brandLogo = StaticDataHelper.getInstance().findBrand(brandId) == null ? null : StaticDataHelper.getInstance().findBrand(brandId).getFUrl();

                if (brandId != 0 && brandId != -1) {
                    model.setBrandId(brandId);
                }
                if (modelId != 0 && modelId != -1) {
                    model.setModelId(modelId);
                }
                if (styleId != 0 && styleId != -1) {
                    model.setStyleId(styleId);
                }
                if (!TextUtils.isEmpty(brandName)) {
                    model.setBrandName(brandName);
                }
                if (!TextUtils.isEmpty(modelName)) {
                    model.setModelName(modelName);
                }
                if (!TextUtils.isEmpty(styleName)) {
                    model.setStyleName(styleName);
                }
                if (!TextUtils.isEmpty(brandLogo)) {
                    model.setBrandLogo(brandLogo);
                }
                // The populated model is serialised to JSON and handed to the page's
                // brand-selection callback.
                String json = GsonUtil.Object2Json2(model);
                JsResumeUtil.doSelectBrandCallBack(webview, json);
            }
            break;
            case 35: {
                // Request 35 handles the Matisse picker, and unlike request 4 it also checks that
                // data is not null.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<Uri> imagePathList = Matisse.obtainResult(data);
                    List<String> compressPaths = new ArrayList<>();
                    for (int i = 0; i < imagePathList.size(); i++) {
                        // Each content Uri is resolved to a file path and replaced by a thumbnail
                        // path, so the page receives compressed images in selection order.
                        String originPath = CacheFileUtil.getRealPathFromUri(getBaseActivity(), imagePathList.get(i));
                        String compress = BitmapUtil.getThumbImgPathFromFile(MyApplication.getInstance(), originPath);
                        compressPaths.add(compress);
                    }
                    mWebProxy.uploadImageToWeb(compressPaths);
                }
            }
            break;
            default:
                break;
        }
    }

    public interface OnBannerHeightRequireListener {
        void onBannerHeightRequire(int height);
    }

    /**
     * Receives the heights the page reports through setWebViewHeight.
     */
    public interface OnHeightRequireListener {
        void onHeightRequired(int height);
    }

    /**
     * Public, so completion can also be reported from outside the progress callback.
     */
    public void loadFinish(){
        if (getBaseActivity() instanceof WebFragment.OnPageLoadFinishListener) {
            ((WebFragment.OnPageLoadFinishListener) getBaseActivity()).onPageLoadFinish();
        }
    }

    /**
     * Receives the callback string passed through setWebCallBack.
     */
    public interface OnLocationRequireListener {
        void onLocationCallBack(String data);
    }

    /**
     * Lets the host learn the outcome of a load: onPageLoadError comes from onReceivedError, and
     * onPageLoadFinish from full progress with no pending error.
     */
    public interface OnPageLoadFinishListener {
        void onPageLoadFinish();

        void onPageLoadError();
    }
}
