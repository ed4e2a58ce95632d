/*
 * Builds and filters the city list for CitySelectFragment through SelectAddressView callbacks.
 * showAddressList must run first, since an empty filter falls back to the list it stores.
 */
package com.calravik.bankhandler.common.citySel.city;

import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SelectAddressPresenter {
    private SelectAddressView mSelectAddressView;
    private StaticDataHelper staticDataHelper;
    private final List<TRegion> cityList;
    private List<TRegion> AddressList;

    public SelectAddressPresenter(SelectAddressView mSelectAddressView) {
        this.mSelectAddressView = mSelectAddressView;
        staticDataHelper = StaticDataHelper.getInstance();
        // Loaded once, and every search scans this full list whatever province is open.
        cityList = staticDataHelper.getCities();
    }

    public void showAddressList(TRegion p,int hideAllcity) {
        AddressList = staticDataHelper.getCitiesFromfparentserverid(p.getFServerID());
        // The province goes in front when hideAllcity is 0, and SelectCityAdapter labels a
        // position-0 province as the all-cities entry.
        if (hideAllcity==0)  AddressList.add(0, p);
        mSelectAddressView.showAddressList(AddressList);
    }
    public void updateAddressList(String filterStr){
        if (filterStr.length()>0){
            List<TRegion> filterDateList = search(filterStr);
            mSelectAddressView.updateAddressList(filterDateList);
        }else {
            mSelectAddressView.updateAddressList(AddressList);
        }
    }
    public List<TRegion> search(String filterStr) {
        List<TRegion> filterDateList = new ArrayList<>();
        for (TRegion address:cityList){
            if (address.getFName()==null)continue;
            // Matching ignores case and checks the name or the sort key with spaces removed, e.g.
            // sort key "Ab Cd" becomes "abcd" and matches filter "bc".
            if ((address.getFName().toLowerCase(Locale.CHINESE)).contains(filterStr.toLowerCase(Locale.CHINESE))||
                    address.getSortKey().toLowerCase(Locale.CHINESE).replace(" ","").contains(filterStr.toLowerCase(Locale.CHINESE))){
                if (!filterDateList.contains(address))filterDateList.add(address);
            }
        }
        return filterDateList;
    }
}
