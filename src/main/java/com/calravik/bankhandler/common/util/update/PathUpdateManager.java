package com.calravik.bankhandler.common.util.update;

import android.content.Context;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.util.helper.PathConfigHelper;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.http.RequestActions;
import com.calravik.bankhandler.model.react.PathUpdateModel;

import io.reactivex.schedulers.Schedulers;

/**
 * path配置更新：把上次更新时间发给服务器，有更新时写入静态库的t_PathConfig
 */
public class PathUpdateManager {
    private static final String PREF_STATIC_PATH_CONFIG_UPDATE_TIME = "PREF_STATIC_PATH_CONFIG_UPDATE_TIME";
    private static final long INIT_PATH_CONFIG_UPDATE_TIME = 1498644630000L;

    private static PathUpdateManager sPathUpdateManager;
    private volatile boolean isChecking = false;

    public static synchronized PathUpdateManager getInstance() {
        if (sPathUpdateManager == null) {
            sPathUpdateManager = new PathUpdateManager();
        }
        return sPathUpdateManager;
    }

    private PathUpdateManager() {
    }

    public synchronized void checkUpdate() {
        // 上一次检查还未返回时不重复请求
        if (isChecking) {
            return;
        }
        isChecking = true;
        final PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
        long lastUpdateTime = preferenceUtil.getLongPreference(PREF_STATIC_PATH_CONFIG_UPDATE_TIME,
                INIT_PATH_CONFIG_UPDATE_TIME);

        RequestObject requestObject = new RequestObject();
        requestObject.setAction(RequestActions.ACTION_UPDATE_PATH);
        requestObject.addParam("lastPathConfigUpdateTime", String.valueOf(lastUpdateTime));
        RequestManager.getInstance().makeRequest(requestObject)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SimpleSubScriber<HttpObject>() {
                    @Override
                    public void onNext(HttpObject httpObject) {
                        isChecking = false;
                        if (!httpObject.isSuccess() || !(httpObject.getObject() instanceof PathUpdateModel)) {
                            return;
                        }
                        PathUpdateModel pathUpdateModel = (PathUpdateModel) httpObject.getObject();
                        if (pathUpdateModel.getIsPathConfigUpdate() == 1 && pathUpdateModel.getPathes() != null) {
                            StaticDataHelper.getInstance().saveOrUpdateStaticPathConfigs(pathUpdateModel.getPathes());
                            PathConfigHelper.getInstance().clearPathConfig();
                            if (pathUpdateModel.getLastPathConfigUpdateTime() > 0) {
                                preferenceUtil.setLongPreference(PREF_STATIC_PATH_CONFIG_UPDATE_TIME,
                                        pathUpdateModel.getLastPathConfigUpdateTime());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        isChecking = false;
                        e.printStackTrace();
                    }
                });
    }
}
