/*
 * Exposes RNCodeScannerView to JS as the native component "QRCodeView". It maps the tipText and
 * buttonTitle props onto the view and exports its two direct events under JS callback names.
 */
package com.calravik.bankhandler.react.view.barcode;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RNCodeViewManager extends SimpleViewManager<RNCodeScannerView> {

    @Override
    protected RNCodeScannerView createViewInstance(ThemedReactContext reactContext) {
        return new RNCodeScannerView(reactContext);
    }

    /**
     * tipText becomes the text drawn below the scan frame by RNViewFinderView.
     */
    @ReactProp(name = "tipText")
    public void setTipText(RNCodeScannerView scannerView, String strTitle) {
        scannerView.setTitle(strTitle);
    }

    /**
     * Must reach the view before its camera preview is set up for the button to appear.
     */
    @ReactProp(name = "buttonTitle")
    public void setButtonTitle(RNCodeScannerView scannerView, String strTitle) {
        scannerView.setButtonTitle(strTitle);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Keys must equal the event names the view passes to receiveEvent, and registrationName is
        // the JS prop that receives them. For example, "scanForResult" arrives at onScanForResult
        // carrying {result}.
        Map<String, Object> map = new HashMap<>();
        map.put("scanForResult", MapBuilder.of("registrationName", "onScanForResult"));
        map.put("buttonClick", MapBuilder.of("registrationName", "onButtonClick"));
        return map;
    }

    @Override
    public String getName() {
        return "QRCodeView";
    }
}
