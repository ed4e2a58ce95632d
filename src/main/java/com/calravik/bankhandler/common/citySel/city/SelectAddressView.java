/*
 * Callbacks through which SelectAddressPresenter hands the first and the filtered city lists to
 * its screen.
 */
package com.calravik.bankhandler.common.citySel.city;

import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.List;

public interface SelectAddressView {
    void showAddressList(List<TRegion> listAddress);

    void updateAddressList(List<TRegion> listAddress);
}
