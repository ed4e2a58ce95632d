/*
 * Resolves in-app route URIs to a destination. checkPath first tests the fixed common web and
 * React routes. It then tries a path config from the static database, cached in a weak map, then a
 * React Native route map, and returns false when nothing matches. Matches are rewritten to the
 * common web or React page URL and passed to doTaskModeJump. There a task_mode query parameter
 * decides whether to finish activities above a registered target activity, hand that target a new
 * intent, or just open the URL through Routers. Activities register by path via putCommonPath so
 * these jumps can find them.
 */
package com.calravik.bankhandler.common.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.ReflectionUtils;
import com.brivivo.app.commonlib.version.VersionUtil;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.UrlUtils;
import com.calravik.bankhandler.model.react.RNPathConfig;
import com.calravik.bankhandler.model.staticmodel.TPathConfig;
import com.calravik.bankhandler.router.RouteErrorActivity;
import com.calravik.bankhandler.web.WebConstants;
import com.github.mzule.activityrouter.router.RouterPathBuilder;
import com.github.mzule.activityrouter.router.Routers;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * Describe：path配置帮助类，获取、匹配目标配置
 */
public class PathConfigHelper {
    /**
     * These values are used both for a path config's runway field and for the type argument of
     * doTaskModeJump: 1 opens the common web page and 2 the common React page.
     */
    public static final int TYPE_WEB = 1;
    public static final int TYPE_REACT = 2;
    /**
     * Toggled by handleCommRouter so that successive calls for the common routes alternate between
     * handling and passing through.
     */
    private boolean mIsTerminateState;
    private static PathConfigHelper sPathConfigHelper;
    private DbManager dbUtils;
    /**
     * Keyed by path string; a weak map drops an entry once its key string is no longer referenced
     * elsewhere, so findPathConfig falls back to the database on a miss.
     */
    private WeakHashMap<String, TPathConfig> mPathCache;
    private HashMap<String,Activity> mCommonPathMap; //找到当前存活的activity，进行newIntent

    /**
     * Paths served by React Native, checked only when the static database has no config for a
     * path.
     */
    private HashMap<String, RNPathConfig> mRnRouterMap;


    private PathConfigHelper() {
        // Null if the static database is not open yet; checkInit fills it in on a later
        // getInstance.
        dbUtils = DBHelper.getInstance().getDbStaticUtil();
        mPathCache = new WeakHashMap<>();
        mCommonPathMap = new HashMap<>();
        mRnRouterMap = new HashMap<>();
    }

    /**
     * Each Activity is held strongly until removeCommonPath is called with the same path, and a
     * second put for a path replaces the first.
     */
    public void putCommonPath(String path,Activity activity){
        mCommonPathMap.put(path,activity);
    }
    public void removeCommonPath(String path){
        mCommonPathMap.remove(path);
    }
    public Activity getCommonActivity(String path){
        return mCommonPathMap.get(path);
    }

    public static PathConfigHelper getInstance() {
        if (sPathConfigHelper == null) {
            sPathConfigHelper = new PathConfigHelper();
        }
        // Runs on every call so a helper created before the static database opened picks it up
        // later.
        sPathConfigHelper.checkInit();
        return sPathConfigHelper;
    }

    /**
     * 根据path获得数据库内对应的webconfig
     */
    public TPathConfig findPathConfig(String path) {
        //先查内存弱引用中是否有该path相关缓存
        TPathConfig tPathConfig = mPathCache.get(path);
        // Misses are not cached, so an unknown path queries the database on every call.
        if (tPathConfig == null) {
            try {
                // Only the first row with a matching FPath is used.
                tPathConfig = dbUtils.selector(TPathConfig.class).where("FPath", "=", path).findFirst();
                if (tPathConfig == null) {
                    return tPathConfig;
                }
                mPathCache.put(path, tPathConfig);
                return tPathConfig;
            } catch (DbException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                // A NullPointerException, for example while dbUtils is still null, is caught like
                // a database error, so the caller just gets null.
                e.printStackTrace();
            }
        }
        return tPathConfig;

    }

    /**
     * 清空pathconfig数据
     */
    public void clearPathConfig(){
        // Replaces the map rather than the database rows; only the memory cache is emptied.
        mPathCache=new WeakHashMap<>();
    }


    /**
     * 检查内部变量是否初始化
     */
    private void checkInit() {
        if (dbUtils == null) {
            dbUtils = DBHelper.getInstance().getDbStaticUtil();
        }
    }

    /**
     * 判断app当前版本是否支持改配置
     */
    private boolean isMinSupportVersion(Context context, TPathConfig config) {
        if (config == null) {
            throw new NullPointerException("pathConfig can not be null.");
        }
        // For example, with installed version code 120 and FMinSupportVersion 121 the config
        // counts as unsupported.
        return VersionUtil.getVersionCode(context) >= config.getFMinSupportVersion();
    }

    /**
     * 检测是否合规 webConfig是否已隐藏
     * 是否已过滤该版本
     * 属于跳转哪种页面……
     */
    public boolean checkPath(Context context, Uri uri, int requestCode) {

        // The web test is whether the uri's path equals the path part of a web route; a path of
        // "/common/web" matches.
        if ("/common/web-dialog".equals(uri.getPath()) || "/common/web".equals(uri.getPath())) {
            // Common routes skip the path config lookup and go straight to the task-mode jump with
            // the original uri.
            return handleCommRouter(context, uri, TYPE_WEB, requestCode);
        } else if ("/common/react".equals(uri.getPath())) {
            return handleCommRouter(context, uri, TYPE_REACT, requestCode);
        }
        // Matching uses the uri's path only, so query parameters do not affect which config is
        // found.
        TPathConfig webConf = getInstance().findPathConfig(uri.getPath());
        RNPathConfig rnPathConfig = null;

        if (webConf != null) {
            //隐藏跳转至隐藏提示界面
            if (webConf.getFIsDelete() == 1) {
                // Deleted configs open the error screen with type 1, and unsupported versions
                // below use type 0.
                Intent intent = new Intent(context, RouteErrorActivity.class);
                intent.putExtra("type", 1);
                // On Android, starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } else {

                if (!getInstance().isMinSupportVersion(context, webConf)) {
                    Intent intent = new Intent(context, RouteErrorActivity.class);
                    intent.putExtra("type", 0);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return true;
                } else {
                    //版本满足最小值
                    switch (webConf.getFRunway()) {
                        case TYPE_WEB:
                            goCommWebPage(context, uri, requestCode);
                            return true;
                        case TYPE_REACT:
                            goCommReactPage(context, uri, requestCode);
                            return true;
                        // Any other runway value falls through to return false even though a
                        // config was found.
                        default:
                            break;
                    }
                }
            }
        } else {
            //如果找不到对应的path，看一下是否RN提供的path
            rnPathConfig = getRnRouter(uri.getPath());
            //如果RN没有提供，走进去直接返回false，后续会划分到H5页面
            if (rnPathConfig != null) {
                //RN有提供，看一下是否游客行为
                if (rnPathConfig.hasVisitorPermis() || UserInfoManager.getInstance().isLogin()) {
                    // The React page opens when the route allows visitors or the user is logged
                    // in; otherwise the login route opens, and both cases return true.
                    goCommReactPage(context, uri, requestCode);
                } else {
                    Routers.open(context, "bzinsurance://www.brivivo.com/login");
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The given map is kept by reference; null is allowed because getRnRouter checks for it.
     */
    public void setRnRouterMap(HashMap<String, RNPathConfig> RnRouterMap) {
        mRnRouterMap = RnRouterMap;
    }

    private RNPathConfig getRnRouter(String path) {
        return mRnRouterMap != null ? mRnRouterMap.get(path) : null;
    }

    private boolean handleCommRouter(Context context, Uri uri, int type, int
            requestCode) {
        // A call while the flag is set clears it and returns false without jumping; the next call
        // sets it again and jumps, so consecutive calls give true, false, true.
        if (mIsTerminateState) {
            mIsTerminateState = false;
            return false;
        }
        mIsTerminateState = true;
        getInstance().doTaskModeJump(context, uri, uri.toString(), type, requestCode);
        return true;
    }

    /**
     * 跳转至公用web页面 并且跳转至h5 根据模块名
     */

    public void goCommWebPage(Context context, Uri uri, int requestCode) {
        // Strips the scheme-and-host prefix and puts the remainder, path and query, under the web
        // prefix as the encoded url parameter; a uri ending in /a/b?x=1 yields url = WEB_PREFIX +
        // "/a/b?x=1".
        String url = uri.toString().substring("bzinsurance://www.brivivo.com/".length(), uri.toString().length());
        String realUrl = RouterPathBuilder.newInstance()
                .setPath("bzinsurance://www.brivivo.com/common/web")
                .addEncodeParams("url", WebConstants.WEB_PREFIX + "/" + url)
                .build();

        doTaskModeJump(context, uri, realUrl, TYPE_WEB, requestCode);
    }

    /**
     * 跳转至公用RN页面，以path作为模块名
     */
    public void goCommReactPage(Context context, Uri uri, int requestCode) {
        // Subtracting 1 keeps the slash before the path, so the module name starts with "/" like
        // uri.getPath(); a uri ending in /a/b gives module_name /a/b.
        String url = uri.toString().substring("bzinsurance://www.brivivo.com/".length() - 1, uri.toString().length());
        String realUrl = RouterPathBuilder.newInstance()
                .setPath("bzinsurance://www.brivivo.com/common/react")
                .addEncodeParams("module_name", url)
                .build();


        doTaskModeJump(context, uri, realUrl, TYPE_REACT, requestCode);
    }


    /**
     * 任务处理
     */
    public void doTaskModeJump(final Context context, final Uri uri, String url, int type,
                               int requestCode) {
        // Task parameters come from the incoming uri, not from the rebuilt url, so a task_mode on
        // the original link drives the behaviour.
        final Map<String, String> taskParams = UrlUtils.getUrlPramNameAndValue(uri.toString());

        if (taskParams != null && taskParams.containsKey("task_mode")) {

            // Modes 2 and 3 look for a registered target activity, mode 1 finishes the calling
            // activity, and any other value just opens the url.
            if (taskParams.get("task_mode").equals("3") ||
                    taskParams.get("task_mode").equals("2")) {
                Stack<Activity> stackActivity = AppManager.getAppManager().getActivityStack();
                String moduleName = "";
                // For a web jump the target key is the decoded path of the url parameter after
                // removing the web prefix; for a React jump it is the module_name parameter. When
                // that key is empty, the uri's own path is used instead.
                if (type == TYPE_WEB) {
                    if (!TextUtils.isEmpty(taskParams.get("url")))
                        moduleName = Uri.decode(taskParams.get("url")
                                .replace(WebConstants.WEB_PREFIX, ""));

                    if (!TextUtils.isEmpty(moduleName)) {
                        moduleName = Uri.parse(moduleName).getPath();
                    }
                } else if (type == TYPE_REACT) {
                    if (!TextUtils.isEmpty(taskParams.get("module_name")))
                        moduleName = taskParams.get("module_name");
                }


                Activity activitySource = null;
                if (!TextUtils.isEmpty(moduleName)) {
                    activitySource = getCommonActivity(moduleName);
                } else {
                    activitySource = getCommonActivity(uri.getPath());
                }


                // A jump back is attempted only when the target is registered and more than one
                // activity is on the stack; otherwise the url opens normally.
                if (activitySource != null && stackActivity.size() > 1) {
                    // Walks from the top of the stack down, finishing each activity above the
                    // target.
                    for (int i = stackActivity.size() - 1; i >= 0; i--) {
                        final Activity activity = stackActivity.get(i);

                        //从栈顶向下查找目标activity，途经的activity都关闭
                        if (activity == activitySource) {
                            // Mode 2 keeps the target and hands it the original uri through
                            // onNewIntent, invoked by reflection on its UI thread; reflection
                            // errors are only printed.
                            if (taskParams.get("task_mode").equals
                                    ("2")) {
                                //找到activity，进行newIntent
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(uri);
                                            ReflectionUtils.invokeMethod(activity, "onNewIntent", intent);
                                        } catch (NoSuchMethodException e) {
                                            e.printStackTrace();
                                        } catch (InvocationTargetException e) {
                                            e.printStackTrace();
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                return;
                            } else {
                                // Mode 3 finishes the target as well and then opens the url in its
                                // place.
                                if (!activity.isFinishing()) activity.finish();
                                //跳转
                                openUrl(context, url, requestCode);
                                return;
                            }
                        } else {
                            if (!activity.isFinishing()) activity.finish();
                        }
                    }

                } else {
                    //跳转
                    openUrl(context, url, requestCode);
                }
            } else {//其他任务模式
                // Mode 1 casts the context to Activity, so it needs an Activity context.
                if (taskParams.get("task_mode").equals("1")) {
                    ((Activity) context).finish();
                }
                openUrl(context, url, requestCode);
            }
        } else {
            //没有任务模式
            openUrl(context, url, requestCode);
        }
    }

    public void openUrl(Context context, String url, int requestCode) {
        // A result is requested only from an Activity with a requestCode other than -1; everything
        // else is a plain open.
        if (context instanceof Activity && requestCode != -1) {
            Routers.openForResult((Activity) context, url, requestCode);
        } else {
            Routers.open(context, url);
        }
    }
}
