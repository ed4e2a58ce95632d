/*
 * Callbacks the province screen implements so AddressSelectPresenter can push the province,
 * hot-city and recent-city lists plus location progress, success or error.
 */
package com.calravik.bankhandler.common.citySel.province;

import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.List;

public interface AddressSelectView {

    void showAddressList(List<TRegion> AddressList);
    void showHotCityList(List<TRegion> hotCityList);
    void showInLocation();
    void setLocationSuccess(String locationcity);
    void setLocationError(String mLocationError);
    void showRecentCityList(List<TRegion> mRecentCityList);
}
