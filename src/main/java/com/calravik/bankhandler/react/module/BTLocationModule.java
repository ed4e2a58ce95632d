/*
 * Gives JS a one-shot location lookup through a Promise. A LocationHelper result that has a city
 * name is copied into a WebLocationModel and wrapped in a WebModel with code 1. Any other result
 * becomes code 0 with a null object. In both cases the model is turned into JSON by GsonUtil,
 * passed through JsonStrUtils.speJsonStr, and the promise is resolved.
 */
package com.calravik.bankhandler.react.module;

import com.brivivo.app.commonlib.location.LocationHelper;
import com.brivivo.app.commonlib.location.model.LocationModel;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.model.web.WebLocationModel;
import com.calravik.bankhandler.model.web.WebModel;
import com.calravik.bankhandler.react.util.JsonStrUtils;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BTLocationModule extends ReactContextBaseJavaModule {
    public BTLocationModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BTLocationModule";
    }

    @ReactMethod
    public void requestLocation(final Promise promise) {
        LocationHelper.getInstance().startLocation(new LocationHelper.OnLocationFinished() {
            @Override
            public void OnLocationFinished(LocationModel locationModel) {
                // A fix without a city name counts as a failure, even when it has coordinates.
                if (null != locationModel && null != locationModel.getCityName()) {
                    WebLocationModel webLocModel = new WebLocationModel();
                    webLocModel.setLatitude(locationModel.getLatitude());
                    webLocModel.setLongitude(locationModel.getLongitude());
                    webLocModel.setAddress(locationModel.getAddress());
                    webLocModel.setCity(locationModel.getCityName());
                    webLocModel.setProvince(locationModel.getProvince());
                    webLocModel.setDistrict(locationModel.getDistrict());

                    WebModel model = new WebModel();
                    model.setCode(1);
                    model.setObject(webLocModel);
                    if (null != promise) {
                        promise.resolve(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(model)));
                    }
                } else {
                    if (null != promise) {
                        WebModel model = new WebModel();
                        model.setCode(0);
                        model.setObject(null);
                        // Failure resolves with code 0 rather than rejecting, so JS must check the
                        // code field instead of catching.
                        promise.resolve(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(model)));
                    }
                }

            }
        });
    }
}
