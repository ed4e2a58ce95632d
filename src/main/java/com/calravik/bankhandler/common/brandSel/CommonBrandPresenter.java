/*
 * Connects the brand screens to a ChooseBrandDataSource: each load method asks the data source and
 * passes the list or error message back to a view. One constructor serves the brand view and the
 * other the style view, and each makes itself that view's presenter. A presenter built for the
 * brand view also takes a model view later through setCarModelView. loadBrands and loadModels need
 * the brand constructor and loadStyles the style constructor, since only the matching view field
 * is set.
 */
package com.calravik.bankhandler.common.brandSel;

import com.calravik.bankhandler.common.util.CommonUtil;
import com.calravik.bankhandler.model.staticmodel.TBrand;
import com.calravik.bankhandler.model.staticmodel.TCarModel;
import com.calravik.bankhandler.model.staticmodel.TCarStyle;

import java.util.List;

public class CommonBrandPresenter implements CommonBrandContract.Presenter {
    private ChooseBrandDataSource mDataSource;
    private CommonBrandContract.BrandView mBrandView;
    private CommonBrandContract.CarModelView mCarModelView;
    private CommonBrandContract.CarStyleView mCarStyleView;

    /**
     * The view's setPresenter is called last, after both fields are set.
     */
    public CommonBrandPresenter(CommonBrandContract.BrandView view, ChooseBrandDataSource dataSource) {
        mBrandView = CommonUtil.checkNotNull(view);
        mDataSource = CommonUtil.checkNotNull(dataSource);
        mBrandView.setPresenter(this);
    }

    @Override
    public void setCarModelView(CommonBrandContract.CarModelView carModelView) {
        // Replaces any earlier model view, so model results go only to the latest one set.
        mCarModelView = CommonUtil.checkNotNull(carModelView);
        mCarModelView.setPresenter(this);
    }

    /**
     * Leaves mBrandView and mCarModelView null.
     */
    public CommonBrandPresenter(CommonBrandContract.CarStyleView view, ChooseBrandDataSource dataSource) {
        mCarStyleView = CommonUtil.checkNotNull(view);
        mDataSource = CommonUtil.checkNotNull(dataSource);
        mCarStyleView.setPresenter(this);
    }

    @Override
    public void loadBrands() {
        mDataSource.getBrands(new ChooseBrandDataSource.LoadBrandCallBack() {
            @Override
            public void onLoadBrands(List<TBrand> list) {
                mBrandView.loadBrand(list);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                mBrandView.showError(msg);
            }
        });
    }

    @Override
    public void loadModels(TBrand brand) {
        // The brand's FID is the id sent for its models.
        mDataSource.getCarModels(brand.getFID(), new ChooseBrandDataSource.LoadModelCallBack() {
            @Override
            public void onLoadModel(List<TCarModel> list) {
                mCarModelView.loadModel(list);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                // Brand and model load errors are shown on the brand view.
                mBrandView.showError(msg);
            }
        });
    }

    @Override
    public void loadStyles(int brandID) {
        mDataSource.getCarStyles(brandID, new ChooseBrandDataSource.LoadStyleCallBack() {
            @Override
            public void onLoadStyle(List<TCarStyle> list) {
                mCarStyleView.loadCarStyle(list);
            }

            @Override
            public void onDataNotAvailable(String msg) {
                // Style errors stay on the style view, unlike model errors.
                mCarStyleView.showError(msg);
            }
        });
    }
}
