/*
 * Lets JS send report events: each JSON string is parsed into a ReportInfo and handed to
 * ReportManager.
 */
package com.calravik.bankhandler.react.module;

import com.brivivo.app.commonlib.report.ReportInfo;
import com.brivivo.app.commonlib.report.ReportManager;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class BTBuryModule extends ReactContextBaseJavaModule {
    public BTBuryModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }
    @ReactMethod
    public void bury(String reportStr){
        ReportInfo info = GsonUtil.json2T(reportStr,ReportInfo.class);
        // When parsing gives null, the event is dropped and no error reaches JS.
        if (info!=null){
            ReportManager.getInstance().report(info);
        }
    }

    @Override
    public String getName() {
        return "BTBuryModule";
    }
}
