/*
 * Drives the province-selection screen through AddressSelectView by supplying the province list,
 * hot cities, recently picked cities and the current location. getLocation starts a location
 * request with this presenter as the callback. OnLocationFinished then reports either the located
 * city name or an error message. getLocationNow turns the stored location's city code into a
 * TRegion, so it needs a stored location model.
 */
package com.calravik.bankhandler.common.citySel.province;

import com.brivivo.app.commonlib.location.LocationHelper;
import com.brivivo.app.commonlib.location.model.LocationModel;
import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.common.citySel.SelectCityManager;
import com.calravik.bankhandler.common.util.GpsHelper;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectPresenter implements LocationHelper.OnLocationFinished {

    private AddressSelectView mAddressSelectView;
    private LocationModel locationModel;
    private LocationHelper locationHelper;
    private StaticDataHelper staticDataHelper;

    public AddressSelectPresenter(AddressSelectView selectProvinceView) {
        this.mAddressSelectView = selectProvinceView;
        locationHelper = LocationHelper.getInstance();
        staticDataHelper=StaticDataHelper.getInstance();
    }

    //初始化省份列表
    public void showAddressList() {
        ArrayList<TRegion> AddressList = staticDataHelper.getProvinces();
        mAddressSelectView.showAddressList(AddressList);
    }

    //定位 --获取定位信息
    public void getLocation() {
        // Takes the model the helper already holds, so getLocationNow has something to use before
        // the new request answers.
        locationModel = locationHelper.getLocationModel();
        locationHelper.startLocation(this);
        mAddressSelectView.showInLocation();
    }


    //热门城市列表
    public void showHotCities() {
        List<TRegion> cityList = staticDataHelper.getHotCities();
        mAddressSelectView.showHotCityList(cityList);
    }

    //实现定位成功/失败接口
    @Override
    public void OnLocationFinished(LocationModel locationModel) {
        //定位结束后的回调函数
        if (null == locationModel || null == locationModel.getCityName()) {
            //定位失败
            if (!GpsHelper.isGpsEnable(AppManager.getAppManager().currentActivity())){
                // Without a city name, the message asks the user to turn on location in system
                // settings when GPS is off, and otherwise points to the network connection.
                mAddressSelectView.setLocationError("未获取到您的所在地，请到系统 设置 中开启定位服务");
            }else {
                mAddressSelectView.setLocationError("未获取到您的所在地，网络无法连接");
            }

        } else {
            this.locationModel = locationModel;
            mAddressSelectView.setLocationSuccess(locationModel.getCityName());
        }
    }

    //获取当前定位到的城市信息
    public TRegion getLocationNow() {
        // Uses the model stored by getLocation or by a successful callback; a failed callback
        // keeps the earlier one.
        return staticDataHelper.getCityCode(locationModel.getCityCode());
    }


    //历史浏览城市信息
    public void showRecentCities() {
            List<TRegion> mRecentCityList = SelectCityManager.getInstance().getRecentCityList();
            // The list holds at most three cities and is null when the history query failed.
            mAddressSelectView.showRecentCityList(mRecentCityList);
    }

}
