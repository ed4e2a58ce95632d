/*
 * Sets up a WebView subclass the same way from all three constructors through init(), then adds
 * three behaviours on top. It forwards scroll offsets to an optional WebViewChangeListener,
 * decides during touch moves whether the parent may intercept the gesture, and hands file
 * downloads to another app through an ACTION_VIEW intent. addJsInterface registers an object under
 * the same name that WebBuildUtil gives its injected script. destroy() drops the listener and the
 * page state before the platform teardown.
 */
package com.brivivo.app.commonlib.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 *
 * webview
 *
 */
public class SimpleWebView extends WebView {
    /**
     * Set through setScrollChangeListener; while null, scroll changes are not forwarded.
     */
    private WebViewChangeListener webViewChangeListener;
    /**
     * Total horizontal and vertical finger travel since the last ACTION_DOWN, summed as absolute
     * steps so that back-and-forth movement still adds up.
     */
    private float xDistance, yDistance;
    /**
     * Touch position of the previous event, used to measure each step of travel.
     */
    private float xLast, yLast;

    public interface WebViewChangeListener{
        void onScrollChanged(SimpleWebView webView,int l, int t, int oldl, int oldt);
    }

    public SimpleWebView(Context context) {
        super(context);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SimpleWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * JavaScript is turned on twice: first through WebViewCompatUtils, which on API 17 also tries
     * to switch off accessibility, then directly on the settings.
     */
    @SuppressLint({"SetJavaScriptEnabled"})
    @TargetApi(16)
    protected void init() {
        WebSettings s = getSettings();
        s.setAppCacheEnabled(true);
        WebViewCompatUtils.enableJavaScriptForWebView(getContext(), s);
        s.setJavaScriptEnabled(true);
        s.setGeolocationEnabled(true);
        // support zoom
        s.setBuiltInZoomControls(true);
        s.setDisplayZoomControls(false);
        s.setTextZoom(100);
        s.setAllowFileAccess(true);
        if (Utils.hasJellyBean()) {
            s.setAllowFileAccessFromFileURLs(false);
            s.setAllowUniversalAccessFromFileURLs(false);
        }
        // enable Web Storage: localStorage, sessionStorage
        s.setDomStorageEnabled(true);
        s.setAppCacheEnabled(true);
        // 1024 * 1024 * 8 = 8,388,608 bytes of application cache.
        s.setAppCacheMaxSize(1024 * 1024 * 8);
        // Keeps the cache inside the app's own data directory.
        s.setAppCachePath(getContext().getApplicationInfo().dataDir + "/cache");
        s.setAllowFileAccess(true);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= 18) {
            s.setUseWideViewPort(true);// 支持HTML里viewport属性
        }
        // Compatibility mode lets an HTTPS page still load some HTTP resources on Lollipop and
        // later.
        if(Utils.hasLollipop()){
            //android5.0以上 默认不支持Mixed Content
            s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置webView的下载监听
        this.setDownloadListener(new MyWebViewDownLoadListener());
        // remove all unsafe Java methods in API >= 11
        if (Build.VERSION.SDK_INT < 17) {
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
        }
    }

    /**
     * Uses the same name as WebBuildUtil.WEB_BRIDGE_NAME, so a script from getJsInterface run
     * afterwards finds window.WebViewJavascriptBridge already defined and only logs.
     */
    public void addJsInterface(Object object) {
        addJavascriptInterface(object, "WebViewJavascriptBridge");
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first so the view's own scroll state is updated before the listener
        // sees the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if(webViewChangeListener != null){
            webViewChangeListener.onScrollChanged(this,l,t,oldl,oldt);
        }
    }

    public void setScrollChangeListener(WebViewChangeListener webViewChangeListener){
        this.webViewChangeListener = webViewChangeListener;
    }

    /**
     * When true, onTouchEvent makes no intercept requests, so the parent keeps whatever it was
     * last told.
     */
    private boolean isSlideLeft = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();

                // Example: x moving 10, 40, 25 after a down at 10 gives xDistance 30 + 15 = 45.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                if(!isSlideLeft){
                    // Horizontal travel larger than vertical keeps the gesture in the WebView; on
                    // a tie or more vertical travel the parent may take it over.
                    if (xDistance > yDistance) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        // Every event still reaches the WebView's own handling, whatever was requested of the
        // parent.
        return super.onTouchEvent(ev);
    }

    public void setSlideLeft(boolean slideLeft) {
        isSlideLeft = slideLeft;
    }

    @Override
    public void destroy() {
        // The listener is cleared first so no scroll callback reaches it during teardown.
        setScrollChangeListener(null);
        // Any Throwable is swallowed, so destroy() never throws, but a failure in an earlier step
        // skips super.destroy().
        try {
            loadUrl("about:blank");
            stopLoading();
            getSettings().setJavaScriptEnabled(false);
            clearHistory();
            clearView();
            removeAllViews();
            super.destroy();
        } catch (Throwable ex) {
        }
    }
    //webView的下载监听，启动时，交给系统浏览器处理下载程序
    //内置浏览器不支持下载功能
    private class MyWebViewDownLoadListener implements DownloadListener{
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The download URL is given to whatever app handles ACTION_VIEW; NEW_TASK is set
            // because the view's context need not be an Activity.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                SimpleWebView.this.getContext().startActivity(intent);
            }catch (ActivityNotFoundException e){
                e.printStackTrace();
            }
        }
    }
}
