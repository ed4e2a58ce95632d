package com.calravik.bankhandler.common.citySel.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 最近选择的城市（主库）
 */
@Table(name = "t_SearchCityHistory")
public class SearchCityHistoryInfo {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "FID")
    private int FID;//城市FID
    @Column(name = "FTime")
    private long FTime;//选择时间

    public SearchCityHistoryInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFID() {
        return FID;
    }

    public void setFID(int FID) {
        this.FID = FID;
    }

    public long getFTime() {
        return FTime;
    }

    public void setFTime(long FTime) {
        this.FTime = FTime;
    }
}
