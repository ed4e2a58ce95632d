/*
 * Holds display values for one car listing: name, image path, loan way, bonus and sell day as
 * strings, plus forward and view counts as ints. There are only getters and setters with no
 * validation, so strings stay null and counts stay 0 until set.
 */
package com.calravik.bankhandler.model.sell;

/**
 * 寄售车源实体类
 */

public class ShareCarSourceModel {

    private String fullName;
    private String imgPath;
    private String loanWay;
    /**
     * Bonus and sell day are kept as strings, so no number parsing or range check happens in this
     * class.
     */
    private String bonus;
    private String sellDay;
    //转发数量
    private int transmit;
    //浏览数量
    private int browse;

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getLoanWay() {
        return loanWay;
    }

    public void setLoanWay(String loanWay) {
        this.loanWay = loanWay;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getSellDay() {
        return sellDay;
    }

    public void setSellDay(String sellDay) {
        this.sellDay = sellDay;
    }

    public int getTransmit() {
        return transmit;
    }

    public void setTransmit(int transmit) {
        this.transmit = transmit;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }
}
