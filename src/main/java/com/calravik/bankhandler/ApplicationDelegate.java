/*
 * Does the app-wide startup work for MyApplication and answers the calls it forwards. onCreate
 * runs only in the app's own process, starting libraries in a fixed order and registering HTTP
 * auth listeners that react to expired logins, device conflicts and server-pushed events. The
 * router callback checks each route before it opens and falls back to a common web page. A
 * database-ready hook re-reads the base URL, and a memory trim clears Glide's memory cache on the
 * main thread. MyApplication.getInstance() must already be set before any of these runs.
 */
package com.calravik.bankhandler;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.brivivo.app.commonlib.gallery.LocalImageHelper;
import com.brivivo.app.commonlib.hotfix.HotfixManager;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.dao.IHttp;
import com.brivivo.app.commonlib.location.LocationHelper;
import com.brivivo.app.commonlib.report.ReportManager;
import com.brivivo.app.commonlib.share.ShareHelper;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.CommUseUtil;
import com.brivivo.app.commonlib.util.ImageChooseDialogUtil;
import com.brivivo.app.commonlib.util.NetworkState;
import com.brivivo.app.commonlib.util.PhoneUtils;
import com.brivivo.app.commonlib.util.UIAnalysis;
import com.bumptech.glide.Glide;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.CommonUtil;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.common.util.dialog.DialogUtil;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.common.util.helper.AppConfigHelper;
import com.calravik.bankhandler.common.util.helper.DBHelper;
import com.calravik.bankhandler.common.util.helper.PathConfigHelper;
import com.calravik.bankhandler.constant.Urls;
import com.calravik.bankhandler.http.OkHttpImpl;
import com.calravik.bankhandler.react.ReactNativeManager;
import com.calravik.bankhandler.router.routerblock.BlockFactory;
import com.calravik.bankhandler.service.event.EventManager;
import com.calravik.bankhandler.service.event.EventProxy;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.stetho.Stetho;
import com.github.mzule.activityrouter.router.RouterCallback;
import com.github.mzule.activityrouter.router.RouterCallbackProvider;
import com.github.mzule.activityrouter.router.Routers;
import com.github.mzule.activityrouter.router.SimpleRouterCallback;
import com.lzy.imagepicker.loader.ImageLoader;

import crash.CustomActivityOnCrash;

import java.io.File;

/**
 * Implements the same three interfaces as MyApplication, so that class can hand each call straight
 * to this one.
 */
public class ApplicationDelegate implements RouterCallbackProvider ,
        DBHelper.OnStaticDbInitListener,
        ReactApplication {


    /**
     * Main-looper handler that trimMemory creates on its first call and reuses after that.
     */
    private Handler mHandler=null;
    /**
     * Built on the first provideRouterCallback call and returned unchanged on every later call.
     */
    private SimpleRouterCallback mSimpleRouterCallback;

    /**
     * Called from MyApplication.onCreate after the static instance is set; the setup steps pass
     * MyApplication.getInstance() along, which is still null before that point.
     */
    public void onCreate(){
        // When isAppProcess returns false, none of the setup below runs, so other processes get no
        // database, HTTP client or listeners.
        if (CommUseUtil.isAppProcess(MyApplication.getInstance())) {

            UIAnalysis.getInstance().init(MyApplication.getInstance());
            // The hotfix manager is started and its patch loaded ahead of the database and the
            // other modules.
            HotfixManager.getInstance().init(MyApplication.getInstance());
            HotfixManager.getInstance().loadPatch();//加载热修复补丁
            DBHelper.getInstance().init();//数据库初始化

            LocationHelper.getInstance().init(MyApplication.getInstance());//初始化定位
            LocalImageHelper.init(MyApplication.getInstance());//初始化本地图片模块
            initImagePicker();
            // initHttp sets the main host and registers a client and auth listener; the
            // setMainHost and init calls further down in this method run after it with a second
            // client and listener.
            initHttp();
            initStetho();
            initPhoneUtil();
            initShare();

            // Crash handler is installed only after the HTTP, debug, phone and share setup above.
            CustomActivityOnCrash.install(MyApplication.getInstance());
            NetworkState.getInstance().setContext(MyApplication.getInstance());

            initReport();
            ReactNativeManager.getInstance().init(MyApplication.getInstance());
            RequestManager.getInstance().setMainHost(Urls.BASE_URL);
            RequestManager.getInstance().init(OkHttpImpl.getInstance(MyApplication.getInstance()) ,
                    new IHttp.OnAuthListener() {
                        @Override
                        public void onAuthNotPass(int authCode) {
                            //如果用户已登陆状态 token过期
                            if(UserInfoManager.getInstance().isLogin()){
                                CommonUtil.conflicLogin(AppManager.getAppManager()
                                        .currentActivity(), R.string.login_expire);
                            }else  {
                                // With no logged-in user, only authCode 402 acts: progress, normal
                                // and hint dialogs are closed, then the login route opens on the
                                // current activity if there is one; any other code is ignored.
                                if(authCode==402){
                                    ProgressDialogUtil.getInstance().dismiss();
                                    DialogUtil.getInstance().dismiss();
                                    AikaHintUtil.getInstance().dismiss();
                                    if(AppManager.getAppManager().currentActivity()!=null){
                                        Routers.open(AppManager.getAppManager().currentActivity()
                                                , "bzinsurance://www.brivivo.com/login");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onDeviceConflict() {
                            // Device conflict is handled the same way as an expired login, but
                            // with the multi-device message.
                            CommonUtil.conflicLogin(AppManager.getAppManager()
                                    .currentActivity(), R.string.multi_device_error);
                        }

                        @Override
                        public void onServiceEvent(final NoticeHandelEntity entity,
                                                   final boolean isIntercept) {
                            // A null entity is dropped; otherwise the work is posted to the main
                            // looper, because it closes dialogs and may open pages while this
                            // callback is not assumed to be on the main thread.
                            if(entity != null)  {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // When isIntercept is true, progress and normal dialogs
                                        // are closed before the event is handled.
                                        if (isIntercept) {
                                            ProgressDialogUtil.getInstance().dismiss();
                                            DialogUtil.getInstance().dismiss();
                                        }
                                        // The proxy is chosen by the entity's action; an action
                                        // with no proxy returns null and the event is ignored.
                                        EventProxy proxy = EventManager.getProxy(entity.getAction());
                                        if (proxy != null) {
                                            proxy.handleInfo(entity);
                                        }
                                    }
                                });
                            }
                        }
                    });
        }


    }

    private void initReport() {
        ReportManager.getInstance().init(MyApplication.getInstance());
    }


    private void initStetho() {
        // Stetho starts in any build whose currentev is not release, or in a release build when
        // app config reports debug mode; with currentev set to release, the debug-mode flag alone
        // decides.
        if(!BuildConfig.currentev.equals("release") || AppConfigHelper.getInstance().isDebugMode()){
            Stetho.initializeWithDefaults(MyApplication.getInstance());
        }
    }

    private void initShare() {
        ShareHelper.getInstance().openDebug(true);
        // QQ and WeChat credentials are set before init is called on the share helper.
        ShareHelper.getInstance().setQQZone("YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY");
        ShareHelper.getInstance().setWeixin("YOUR_WX_APP_ID",
                "YOUR_WX_APP_SECRET");
        ShareHelper.getInstance().init(MyApplication.getInstance());
    }

    //拨打电话权限被拒绝时，提示用户去设置中授权
    private void initPhoneUtil() {
        PhoneUtils.getInstance().setIPermissionDenial(new PhoneUtils.IPermissionDenial() {
            @Override
            public void callPhonePermissionDenial() {
                final Activity currentActivity = AppManager.getAppManager().currentActivity();
                // The hint is shown only on a current activity that is not finishing; with none,
                // the denial is silently dropped.
                if(currentActivity!=null && !currentActivity.isFinishing()){
                    // The left button only closes the hint; the right one closes it and opens
                    // settings for the activity that is current at click time, looked up again
                    // then.
                    AikaHintUtil.getInstance().showAS1(currentActivity,"您未授权拨打电话，请授权!",
                            "取消", "去授权"
                            , new AikaDialogInterface.
                                    OnClickListener() {
                                @Override
                                public void onClick(AikaDialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            }, new AikaDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(AikaDialogInterface dialog) {
                                    dialog.dismiss();
                                    CommonUtil.goSetting(AppManager.getAppManager().currentActivity());
                                }
                            });
                }
            }
        });
    }

    /**
     * Sets the main host and registers a newly built OkHttpImpl with an auth listener shaped like
     * the one in onCreate, though it closes fewer dialogs and does not check for a missing proxy
     * or activity.
     */
    private void initHttp() {
        RequestManager.getInstance().setMainHost(Urls.BASE_URL);
        RequestManager.getInstance().init(new OkHttpImpl(MyApplication.getInstance()) ,
                new IHttp.OnAuthListener() {
                    @Override
                    public void onAuthNotPass(int authCode) {
                        //如果用户已登陆状态 token过期
                        if(UserInfoManager.getInstance().isLogin()){
                            CommonUtil.conflicLogin(AppManager.getAppManager()
                                    .currentActivity(), R.string.login_expire);
                        }else  {
                            // 402 without a login closes the normal and hint dialogs and opens the
                            // login route on the current activity.
                            if(authCode==402){
                                DialogUtil.getInstance().dismiss();
                                AikaHintUtil.getInstance().dismiss();
                                Routers.open(AppManager.getAppManager().currentActivity()
                                        , "bzinsurance://www.brivivo.com/login");
                            }
                        }
                    }

                    @Override
                    public void onDeviceConflict() {
                        CommonUtil.conflicLogin(AppManager.getAppManager()
                                .currentActivity(), R.string.multi_device_error);
                    }

                    @Override
                    public void onServiceEvent(final NoticeHandelEntity entity,
                                               final boolean isIntercept) {
                        if(entity != null)  {
                            // On the main looper, isIntercept closes the normal dialog, then the
                            // proxy for the entity's action handles it.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (isIntercept) {
                                        DialogUtil.getInstance().dismiss();
                                    }
                                    EventManager.getProxy(entity.getAction()).handleInfo(entity);
                                }
                            });
                        }
                    }
                });
    }

    private void initImagePicker()  {
        // Camera permission hooks: while permission is checked, a progress dialog with an empty
        // message shows on the current activity and is dismissed when isShow is false; when
        // settings are needed, a permission error is shown.
        ImageChooseDialogUtil.getInstance().setPermissionSetting(new
                         ImageChooseDialogUtil.ICameraPermSet() {
            @Override
            public void showCheckProgress(boolean isShow) {
                if(isShow) {
                    ProgressDialogUtil.getInstance().showDialog(AppManager
                            .getAppManager().currentActivity(),"");

                }else {
                    ProgressDialogUtil.getInstance().dismiss();
                }
            }

            @Override
            public void goPermissionSetting() {
                CommonUtil.showPermissionError();
            }
        });
    }


    /**
     * Glide's clearMemory has to run on the main thread, so it is posted through the main-looper
     * handler; System.gc afterwards only asks the VM to collect.
     */
    public void trimMemory() {
        if (mHandler == null) {
            mHandler = new Handler(MyApplication.getInstance().getMainLooper());
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Glide.get(MyApplication.getInstance()).clearMemory();
                System.gc();
            }
        });
    }

    //路由回调：打开页面前拦截处理，找不到或出错时转到通用网页
    @Override
    public RouterCallback provideRouterCallback() {
        if (mSimpleRouterCallback == null) {
            mSimpleRouterCallback = new SimpleRouterCallback() {
                @Override
                public boolean beforeOpen(Context context, Uri uri, int requestCode) {

                    String url = uri.toString();
                    // Only urls with the bzinsurance scheme get the app's own checks; any other
                    // url, an http link for example, goes to block 0.
                    if (!url.startsWith("http") && url.startsWith("bzinsurance")) {
                        //当前没有Activity && url不是启动界面
                        if (!url.endsWith("boot") && AppManager.getAppManager().currentActivity() == null  ) {
                            return BlockFactory.getBlock(1).block(context,uri,requestCode);
                        }

                        // An app url whose path is exactly /handleEvent goes to block 2, as long
                        // as some activity is current.
                        if ("/handleEvent".equals(uri.getPath())
                        ) {
                            return BlockFactory.getBlock(2).block(context,uri,requestCode);
                        }

                        if (uri.getPath().endsWith("bzinsurance://www.brivivo.com/common/web")) {
                        } else if (uri.getPath().endsWith("bzinsurance://www.brivivo.com/common/web-dialog")) {
                        }

                        // Any other app url is checked by PathConfigHelper, and its result becomes
                        // this method's answer.
                        return PathConfigHelper.getInstance().checkPath(context, uri, requestCode);
                    } else {
                        return BlockFactory.getBlock(0).block(context,uri,requestCode);
                    }
                }

                @Override
                public void afterOpen(Context context, Uri uri) {
                    // The login route slides in from the bottom and the web-dialog route opens
                    // with no animation; both checks run separately and need an Activity context,
                    // because overridePendingTransition is an Activity method.
                    if (uri.toString().startsWith("bzinsurance://www.brivivo.com/login") && context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
                    }if (uri.toString().startsWith("bzinsurance://www.brivivo.com/common/web-dialog") && context instanceof Activity) {
                        ((Activity) context).overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
                    }
                }

                @Override
                public void notFound(Context context, Uri uri, int requestCode) {
                    // An unknown route falls back to the common web page with the same uri and
                    // request code.
                    PathConfigHelper.getInstance().goCommWebPage(context,uri,requestCode);
                }

                @Override
                public void error(Context context, Uri uri, int requestCode, Throwable e) {
                    // A routing error falls back to the same common web page, and the Throwable is
                    // not used.
                    PathConfigHelper.getInstance().goCommWebPage(context,uri,requestCode);
                }
            };
        }
        return mSimpleRouterCallback;
    }

    @Override
    public void onStaticDbInited() {
        // App config is reset first. Then Urls.BASE_URL is read again for the hotfix url, the
        // report url and the main host, after the database is ready.
        AppConfigHelper.getInstance().resetAppConfig();
        HotfixManager.getInstance().setRemoteUrl(Urls.BASE_URL + Urls.VERSION_HOTFIX);
        ReportManager.getInstance().setRemoteUrl(Urls.BASE_URL + Urls.REPORT_MESSAGE);
        RequestManager.getInstance().setMainHost(Urls.BASE_URL);
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        // The React Native host is owned by ReactNativeManager and only passed through here.
        return ReactNativeManager.getInstance().getReactNativeHost();
    }

    /**
     * Image picker loader that loads a local file path through Glide, scaled to the requested
     * width and height and fitted inside it, with the default image as both placeholder and error
     * image.
     */
    public static class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
            Glide.with(activity)//配置上下文
                    .load(new File(path))      //设置图片路径
                    .error(R.drawable.default_image)           //设置错误图片
                    .placeholder(R.drawable.default_image)     //设置占位图片
                    .override(width, height)
                    .fitCenter()
                    .into(imageView);
        }

        @Override
        public void clearMemoryCache() {
        }
    }
}
