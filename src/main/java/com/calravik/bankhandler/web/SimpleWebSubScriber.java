/*
 * Holds a WebModel for callers through getWebModel and gives onNext and onError empty bodies, so
 * emissions and errors are ignored unless a subclass overrides them.
 */
package com.calravik.bankhandler.web;

import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.model.web.WebModel;

public class SimpleWebSubScriber<T> extends SimpleSubScriber<T>  {

    private WebModel mWebModel;

    public SimpleWebSubScriber(WebModel webModel) {
        this.mWebModel = webModel;
    }

    public WebModel getWebModel() {
        return mWebModel;
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
