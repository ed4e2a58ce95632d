/*
 * Fetches the brand, car-model and car-style lists through RequestManager by naming an action and,
 * for models and styles, adding one id parameter. Each request's subscriber sends a successful
 * HttpObject's payload, cast unchecked to the expected list type, to the matching load method of
 * the callback. A failed response's message, or a thrown error's message, goes to the callback's
 * onDataNotAvailable instead.
 */
package com.calravik.bankhandler.common.brandSel;

import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.model.staticmodel.TBrand;
import com.calravik.bankhandler.model.staticmodel.TCarModel;
import com.calravik.bankhandler.model.staticmodel.TCarStyle;

import java.util.List;

/**
 * 选择品牌
 */
public class ChooseBrandRepository implements ChooseBrandDataSource{

    /**
     * Sends only the action, with no parameters.
     */
    @Override
    public void getBrands(LoadBrandCallBack callBack) {
        RequestObject request = new RequestObject();
        request.setAction("getBrandList");
        RequestManager.getInstance().makeRequest(request).subscribe(new SimpleSubScriber<HttpObject>() {
            @Override
            public void onNext(HttpObject httpObject) {
                if (httpObject.isSuccess()) {
                    // The payload cast is unchecked, so only a non-List payload fails here; wrong
                    // element types surface only when elements are read.
                    callBack.onLoadBrands((List<TBrand>) httpObject.getObject());
                }else {
                    callBack.onDataNotAvailable(httpObject.getMessage());
                }
            }

            // A thrown request error is passed to onDataNotAvailable with its message.
            @Override
            public void onError(Throwable t) {
                callBack.onDataNotAvailable(t.getMessage());
            }
        });
    }

    @Override
    public void getCarModels(int brandID, LoadModelCallBack callBack) {
        RequestObject request = new RequestObject();
        request.setAction("getCarModelList");
        // The id is sent as its decimal string, e.g. 12 becomes "12".
        request.addParam("brandId", String.valueOf(brandID));
        RequestManager.getInstance().makeRequest(request).subscribe(new SimpleSubScriber<HttpObject>() {
            @Override
            public void onNext(HttpObject httpObject) {
                if (httpObject.isSuccess()) {
                    callBack.onLoadModel((List<TCarModel>) httpObject.getObject());
                }else {
                    callBack.onDataNotAvailable(httpObject.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                // As in getBrands, a thrown request error reaches onDataNotAvailable with its
                // message.
                callBack.onDataNotAvailable(t.getMessage());
            }
        });
    }

    @Override
    public void getCarStyles(int brandID, LoadStyleCallBack callBack) {
        RequestObject request = new RequestObject();
        request.setAction("getCarStyleList");
        // The argument is sent under the seriesId key, not brandId as in getCarModels, so callers
        // pass the id that key expects.
        request.addParam("seriesId", String.valueOf(brandID));
        RequestManager.getInstance().makeRequest(request).subscribe(new SimpleSubScriber<HttpObject>() {
            @Override
            public void onNext(HttpObject httpObject) {
                if (httpObject.isSuccess()) {
                    // Same unchecked cast as the other two requests, here to a list of TCarStyle.
                    callBack.onLoadStyle((List<TCarStyle>) httpObject.getObject());
                }else {
                    callBack.onDataNotAvailable(httpObject.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                callBack.onDataNotAvailable(t.getMessage());
            }
        });
    }
}
