/*
 * Runs network requests for JS. The parameter string goes to RequestUtil.fetchData, and the
 * promise resolves with the response's raw JSON or rejects with the error's message.
 */
package com.calravik.bankhandler.react.module;

import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.http.RequestUtil;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BTNetworkModule extends ReactContextBaseJavaModule {

    public BTNetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BTNetworkModule";
    }

    @ReactMethod
    public void fetchData(String modelParamsString, final Promise promise) {
        RequestUtil.fetchData(modelParamsString, new SimpleSubScriber<HttpObject>() {
            @Override
            public void onNext(HttpObject httpObject) {
                // RN端应该直接处理
                if (promise != null) {
                    promise.resolve(httpObject.getRawJson());
                }
            }

            @Override
            public void onError(Throwable e) {
                if (promise != null) {
                    // Only the message is passed to JS, with no stack trace, and it is null for
                    // exceptions created without a message.
                    promise.reject(e.getMessage());
                }
            }
        });
    }
}
