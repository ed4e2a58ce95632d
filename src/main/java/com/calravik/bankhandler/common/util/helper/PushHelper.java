package com.calravik.bankhandler.common.util.helper;

import android.text.TextUtils;

import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.http.RequestActions;

import io.reactivex.schedulers.Schedulers;

/**
 * 推送：把个推的clientId绑定到当前登录用户
 */
public class PushHelper {
    private static PushHelper sPushHelper;

    public static synchronized PushHelper getInstance() {
        if (sPushHelper == null) {
            sPushHelper = new PushHelper();
        }
        return sPushHelper;
    }

    private PushHelper() {
    }

    public void sendBindDeviceRequest(String clientId) {
        if (TextUtils.isEmpty(clientId)) {
            return;
        }
        RequestObject requestObject = new RequestObject();
        requestObject.setAction(RequestActions.ACTION_BIND_DEVICE_TOKEN);
        requestObject.addParam("deviceToken", clientId);
        requestObject.addParam("deviceType", "android");
        RequestManager.getInstance().makeRequest(requestObject)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new SimpleSubScriber<HttpObject>() {
                    @Override
                    public void onNext(HttpObject httpObject) {
                        if (!httpObject.isSuccess()) {
                            L.w("bind device token failed: " + httpObject.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
}
