/*
 * Maps one row of the t_PathConfig table through xUtils annotations, holding a path string along
 * with several integer settings and a last-modified time. It is a plain bean with no Parcelable
 * support, and only the visitor-permission getter changes the stored value before returning it.
 */
package com.calravik.bankhandler.model.staticmodel;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "t_PathConfig")
public class TPathConfig {
    /**
     * Primary key with autoGen off, so the value comes from the caller or the data source rather
     * than from the database.
     */
    @Column(name = "FID", isId = true, autoGen = false)
    private int FID;
    @Column(name = "FPath")
    private String FPath;
    @Column(name = "FRunway")
    private int FRunway;
    @Column(name = "FMinSupportVersion")
    private int FMinSupportVersion;
    @Column(name = "FIsDelete")
    private int FIsDelete;
    @Column(name = "FLastModifyTime")
    private long FLastModifyTime;
    @Column(name = "FHasVisitorPermis")
    private int FHasVisitorPermis;
    @Column(name = "FAppType")
    private int FAppType;

    public int getFID() {
        return FID;
    }

    public void setFID(int FID) {
        this.FID = FID;
    }

    public String getFPath() {
        return FPath;
    }

    public void setFPath(String FPath) {
        this.FPath = FPath;
    }

    public int getFRunway() {
        return FRunway;
    }

    public void setFRunway(int FRunway) {
        this.FRunway = FRunway;
    }

    public int getFMinSupportVersion() {
        return FMinSupportVersion;
    }

    public void setFMinSupportVersion(int FMinSupportVersion) {
        this.FMinSupportVersion = FMinSupportVersion;
    }

    public int getFIsDelete() {
        return FIsDelete;
    }

    public void setFIsDelete(int FIsDelete) {
        this.FIsDelete = FIsDelete;
    }

    public long getFLastModifyTime() {
        return FLastModifyTime;
    }

    public void setFLastModifyTime(long FLastModifyTime) {
        this.FLastModifyTime = FLastModifyTime;
    }

    /**
     * Converts the stored int to a boolean that is true only for exactly 1, so 0, 2 or -1 all give
     * false. The setter still takes the raw int, which means reading and writing this property use
     * different types.
     */
    public boolean getFHasVisitorPermis() {
        return FHasVisitorPermis == 1;
    }

    public void setFHasVisitorPermis(int FHasVisitorPermis) {
        this.FHasVisitorPermis = FHasVisitorPermis;
    }

    public int getFAppType() {
        return FAppType;
    }

    public void setFAppType(int FAppType) {
        this.FAppType = FAppType;
    }
}
