/*
 * Exposes sendDataToNative to page script as a bridge bound to the fragment given to BaseWebImpl;
 * @JavascriptInterface makes it callable from JavaScript.
 */
package com.calravik.bankhandler.web.daoImpl;

import android.webkit.JavascriptInterface;

import com.calravik.bankhandler.web.WebFragment;
import com.calravik.bankhandler.web.dao.DataSendInterface;

/**
 * 发送优惠券的接口
 *
 */

public class VoucherWebImpl extends BaseWebImpl implements DataSendInterface {

    public VoucherWebImpl(WebFragment fragment) {
        super(fragment);
    }

    @Override
    @JavascriptInterface
    public void sendDataToNative(String result) {
    }
}
