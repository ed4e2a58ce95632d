/*
 * Receives URL-encoded JSON from page script, decodes it as UTF-8 and parses it into a WebModel
 * whose object field is read as a JsShareModel.
 */
package com.calravik.bankhandler.web.daoImpl;

import android.webkit.JavascriptInterface;

import com.calravik.bankhandler.model.web.JsShareModel;
import com.calravik.bankhandler.web.WebFragment;
import com.calravik.bankhandler.web.dao.DataSendInterface;
import com.calravik.bankhandler.web.util.WebCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 车型识别详细页面的接口
 *
 */

public class CarIdentifyDetailsImpl extends BaseWebImpl implements DataSendInterface {

    public CarIdentifyDetailsImpl(WebFragment fragment) {
        super(fragment);
    }

    @Override
    @JavascriptInterface
    public void sendDataToNative(String result) {
        String decodeJson = null;
        try {
            // Turns percent escapes such as %7B back into { and "+" into a space before parsing;
            // if decoding throws, decodeJson stays null and getWebModel returns null for it.
            decodeJson = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WebCommonUtil.getWebModel(decodeJson, JsShareModel.class);
    }
}
