/*
 * Per-type sync record exchanged with the server. It holds the event type, the last local update
 * time, and a flag that equals 1 when that type needs updating, which AikaService checks after
 * each poll.
 */
package com.calravik.bankhandler.service;

public class SyncStatus {
    private int eventType ;
    private long lastUpdateTime;
    /**
     * == 1 需要更新
     */
    private int isNeedUpdate;

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public int getIsNeedUpdate() {
        return isNeedUpdate;
    }

    public void setIsNeedUpdate(int isNeedUpdate) {
        this.isNeedUpdate = isNeedUpdate;
    }
}
