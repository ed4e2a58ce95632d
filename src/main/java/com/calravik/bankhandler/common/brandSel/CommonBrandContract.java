/*
 * Declares the presenter and the three view roles for a brand, then car model, then car style
 * pick. Each view gets the presenter through setPresenter and receives one list type; errors reach
 * views through showError, which comes from BaseView.
 */
package com.calravik.bankhandler.common.brandSel;

import com.calravik.bankhandler.model.staticmodel.TBrand;
import com.calravik.bankhandler.model.staticmodel.TCarModel;
import com.calravik.bankhandler.model.staticmodel.TCarStyle;

import java.util.List;

public interface CommonBrandContract {

    interface Presenter {
        /**
         * Lets the presenter send model results to a view created after it, such as a model panel
         * opened per brand.
         */
        void setCarModelView(CarModelView carModelView);

        void loadBrands();

        void loadModels(TBrand brand);

        /**
         * The int is passed on unchanged to the data source's getCarStyles.
         */
        void loadStyles(int brandID);
    }

    interface BrandView extends BaseView {
        void loadBrand(List<TBrand> list);

        void setPresenter(Presenter presenter);
    }

    interface CarModelView extends BaseView {
        void loadModel(List<TCarModel> list);

        void setPresenter(Presenter presenter);
    }

    interface CarStyleView extends BaseView {
        void loadCarStyle(List<TCarStyle> list);

        void setPresenter(Presenter presenter);
    }
}
