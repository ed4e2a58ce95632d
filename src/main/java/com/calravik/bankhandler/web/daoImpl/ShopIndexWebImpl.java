/*
 * Bridge for the shop home page with two entry points: getPictureHeight passes a banner height
 * from the page to the activity reached through BaseWebImpl, and sendDataToNative URL-decodes a
 * JSON string and parses it into a WebModel holding a JsShareModel.
 */
package com.calravik.bankhandler.web.daoImpl;

import android.webkit.JavascriptInterface;

import com.calravik.bankhandler.model.web.JsShareModel;
import com.calravik.bankhandler.model.web.WebModel;
import com.calravik.bankhandler.web.WebFragment;
import com.calravik.bankhandler.web.dao.DataSendInterface;
import com.calravik.bankhandler.web.dao.ImageHeightInterface;
import com.calravik.bankhandler.web.util.WebCommonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 商城首页接口
 *
 */

public class ShopIndexWebImpl extends BaseWebImpl implements ImageHeightInterface, DataSendInterface {

    public ShopIndexWebImpl(WebFragment fragment) {
        super(fragment);
    }

    @Override
    @JavascriptInterface
    public void getPictureHeight(String imageHeight) {
        WebModel webModel = WebCommonUtil.getWebModel(imageHeight, null);
        // The instanceof String test guards the cast below; getWebModel stores object as text
        // here, but a model whose "object" key was missing keeps whatever Gson produced.
        if (webModel != null && webModel.getObject() instanceof String
                && getBaseActivity() instanceof WebFragment.OnBannerHeightRequireListener) {
            int height;
            try {
                // trim lets " 180 " parse to 180; text such as "180px" throws, and the method
                // returns without notifying the listener.
                height = Integer.parseInt(((String) webModel.getObject()).trim());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            ((WebFragment.OnBannerHeightRequireListener) getBaseActivity()).onBannerHeightRequire(
                    height
            );
        }
    }


    @Override
    @JavascriptInterface
    public void sendDataToNative(String result) {
        String decodeJson = null;
        try {
            // Same decoding as the other page bridges: "%22" becomes a quote and "+" a space
            // before the JSON is parsed.
            decodeJson = URLDecoder.decode(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        WebCommonUtil.getWebModel(decodeJson, JsShareModel.class);
    }

}
