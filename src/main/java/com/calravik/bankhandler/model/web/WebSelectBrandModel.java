/*
 * Plain holder for seven int settings, including type, brandDeep and several hide and show
 * options, each exposed through a plain getter and setter with no checks.
 */
package com.calravik.bankhandler.model.web;

public class WebSelectBrandModel {

    /**
     * All seven fields default to 0 when never set, so a caller cannot tell an unset option from
     * one set to 0.
     */
    private int type;
    /**
     * These read like yes/no options, but they are int, so any value, not just 0 or 1, is kept and
     * returned unchanged.
     */
    private int hideSearchBar;
    private int brandDeep;
    private int showNotLimitBrand;
    private int showNotLimitModel;
    private int showNotLimitStyle;
    private int hideHotBrand;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getHideSearchBar() {
        return hideSearchBar;
    }

    public void setHideSearchBar(int hideSearchBar) {
        this.hideSearchBar = hideSearchBar;
    }

    public int getBrandDeep() {
        return brandDeep;
    }

    public void setBrandDeep(int brandDeep) {
        this.brandDeep = brandDeep;
    }

    public int getShowNotLimitBrand() {
        return showNotLimitBrand;
    }

    public void setShowNotLimitBrand(int showNotLimitBrand) {
        this.showNotLimitBrand = showNotLimitBrand;
    }

    public int getShowNotLimitModel() {
        return showNotLimitModel;
    }

    public void setShowNotLimitModel(int showNotLimitModel) {
        this.showNotLimitModel = showNotLimitModel;
    }

    public int getShowNotLimitStyle() {
        return showNotLimitStyle;
    }

    public void setShowNotLimitStyle(int showNotLimitStyle) {
        this.showNotLimitStyle = showNotLimitStyle;
    }

    public int getHideHotBrand() {
        return hideHotBrand;
    }

    public void setHideHotBrand(int hideHotBrand) {
        this.hideHotBrand = hideHotBrand;
    }
}
