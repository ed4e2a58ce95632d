package com.calravik.bankhandler.model.sell;

/**
 * 帮卖车源实体类
 */
public class SellCarSourceModel {

    private String fullName;
    private String imgPath;
    private String loanWay;
    private String bonus;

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
}
