/*
 * Callback-based data contract for brands, then car models by brand id, then car styles by model
 * id. Each call reports either the loaded list or an error string through onDataNotAvailable.
 */
package com.calravik.bankhandler.common.brandSel;

import com.calravik.bankhandler.model.staticmodel.TBrand;
import com.calravik.bankhandler.model.staticmodel.TCarModel;
import com.calravik.bankhandler.model.staticmodel.TCarStyle;

import java.util.List;

/**
 * <pre>
 * 存储数据接口
 *
 * </pre>
 */
public interface ChooseBrandDataSource {

    interface LoadBrandCallBack {
        void onLoadBrands(List<TBrand> brands);

        void onDataNotAvailable(String error);
    }

    interface LoadModelCallBack {
        void onLoadModel(List<TCarModel> carModels);

        void onDataNotAvailable(String error);
    }

    interface LoadStyleCallBack {
        void onLoadStyle(List<TCarStyle> carStyles);

        void onDataNotAvailable(String error);
    }


    /**
     * Takes no id, because brands are the top of the brand, model and style chain.
     */
    void getBrands(LoadBrandCallBack callBack);

    void getCarModels(int brandId, LoadModelCallBack callBack);

    void getCarStyles(int modelId, LoadStyleCallBack callBack);
}
