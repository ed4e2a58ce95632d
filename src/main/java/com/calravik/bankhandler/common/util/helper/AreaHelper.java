/*
 * Builds the user's area once from the city code of the current location. StaticDataHelper maps
 * that code to a region, and the region's type decides whether the province or the city fields are
 * filled. The result is cached in mAreaModel and returned unchanged on later calls, even if the
 * location changes.
 */
package com.calravik.bankhandler.common.util.helper;

import com.brivivo.app.commonlib.location.LocationHelper;
import com.calravik.bankhandler.model.staticmodel.TRegion;
import com.calravik.bankhandler.model.web.AreaModel;

public class AreaHelper {
    private static AreaHelper mAreaHelper;
    private LocationHelper mLocationHelper;
    private AreaModel mAreaModel;

    public static AreaHelper getInstance() {
        if (mAreaHelper == null)
            mAreaHelper = new AreaHelper();
        return mAreaHelper;
    }

    public AreaHelper() {
        mLocationHelper = LocationHelper.getInstance();
    }

    public AreaModel getLocation() {

        // Returns null until a location with a city code exists and the region lookup succeeds,
        // and each call retries until then.
        if (mAreaModel == null && mLocationHelper.getLocationModel() != null && mLocationHelper.getLocationModel().getCityCode() != null) {
            //匹配BanHandler的类型
            TRegion region = StaticDataHelper.getInstance().getCityCode(mLocationHelper.getLocationModel().getCityCode());

            if (region != null) {
                mAreaModel = new AreaModel();

                mAreaModel.setAddressName(region.getFName());
                if ("Province".equals(region.getFType())) {
                    mAreaModel.setProvinceName(region.getFName());
                    mAreaModel.setProvinceId(region.getFServerID());

                    // A province-level region leaves the city fields null; a region of any other
                    // type gets only its address name.
                    mAreaModel.setCityId(null);
                    mAreaModel.setCityName(null);

                } else if ("City".equals(region.getFType())) {
                    mAreaModel.setCityId(region.getFServerID());
                    mAreaModel.setCityName(region.getFName());

                    // For a city, the parent region id becomes the province id and its name is
                    // looked up; if that lookup fails, the province name stays null.
                    mAreaModel.setProvinceId(region.getFParentServerID());
                    TRegion province = StaticDataHelper.getInstance().getProvinceByProvinceId(region.getFParentServerID());
                    if (province != null) {
                        mAreaModel.setProvinceName(province.getFName());
                    }
                }
            }
        }


        return mAreaModel;
    }

}
