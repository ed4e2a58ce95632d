/*
 * Builds a list of RegionModels by taking each VehicleViolationCityModel from the shared
 * StaticDataHelper and copying its province prefix into a new entry's name.
 */
package com.calravik.bankhandler.model.web;

import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.model.staticmodel.VehicleViolationCityModel;

import java.util.ArrayList;
import java.util.List;

public class RegionModel implements IRegionModel {
    private List<RegionModels> regionModelses;
    private List<VehicleViolationCityModel> mViolationCityModels;
    private StaticDataHelper mStaticDataHelper;

    @Override
    public List<RegionModels> getRegionModelFromDB() {
        mStaticDataHelper = StaticDataHelper.getInstance();
        mViolationCityModels = mStaticDataHelper.getProvincePreFix();
        regionModelses = new ArrayList<>();
        for (int i = 0; i < mViolationCityModels.size(); i++) {
            RegionModels regionModels = new RegionModels();
            regionModels.setRegName(mViolationCityModels.get(i).getProvincePrefix());
            regionModelses.add(regionModels);
        }
        return regionModelses;
    }


}
