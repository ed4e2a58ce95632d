/*
 * Lets page script report a banner height to the hosting activity: the JSON string is parsed into
 * a WebModel and its object value is forwarded as an int.
 */
package com.calravik.bankhandler.web.daoImpl;

import android.webkit.JavascriptInterface;

import com.brivivo.app.commonlib.web.MyJavascriptInterface;
import com.calravik.bankhandler.model.web.WebModel;
import com.calravik.bankhandler.web.WebFragment;
import com.calravik.bankhandler.web.dao.ImageHeightInterface;
import com.calravik.bankhandler.web.util.WebCommonUtil;

/**
 * 营销活动的JS——java 交互API
 *
 */

public class ActivityWebImpl extends BaseWebImpl implements ImageHeightInterface {

    public ActivityWebImpl(WebFragment fragment) {
        super(fragment);
    }

    @Override
    @MyJavascriptInterface
    @JavascriptInterface
    public void getPictureHeight(String imageHeight) {
        // With a null class getWebModel keeps object as raw text, so {"object":"180"} yields
        // "180", which is parsed to 180 and passed on only when the activity implements the
        // listener.
        WebModel webModel = WebCommonUtil.getWebModel(imageHeight, null);
        if (webModel != null && getBaseActivity() instanceof WebFragment.OnBannerHeightRequireListener) {
            ((WebFragment.OnBannerHeightRequireListener) getBaseActivity()).onBannerHeightRequire(
                    Integer.parseInt((String) webModel.getObject())
            );
        }
    }
}
