/*
 * Contract for supplying the list of RegionModels; RegionModel implements it.
 */
package com.calravik.bankhandler.model.web;

import java.util.List;

public interface IRegionModel {
    List<RegionModels> getRegionModelFromDB();
}
