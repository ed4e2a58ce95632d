/*
 * Carries two ints, count and eid, each with a plain getter and setter and each defaulting to 0.
 */
package com.calravik.bankhandler.model.videointerview;

public class WaitVideoModel {
    private int count;
    private int eid;
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }
}
