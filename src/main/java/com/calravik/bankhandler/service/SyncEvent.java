package com.calravik.bankhandler.service;

import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.SimpleSubScriber;

import java.util.Collections;
import java.util.List;

/**
 * 单一类型的同步：通过轮询同一接口（event）只带这一类型的状态，记下服务器返回的更新时间
 */
public class SyncEvent implements ISyncEvent {

    private final int mEventType;
    private long mSyncTime = SyncEventFactory.INIT_UPDATE_TIME;

    public SyncEvent(int eventType) {
        mEventType = eventType;
    }

    @Override
    public RequestObject getRequestObject() {
        SyncStatus status = new SyncStatus();
        status.setEventType(mEventType);
        status.setLastUpdateTime(mSyncTime);
        RequestObject request = new RequestObject();
        request.setAction("event");
        request.addParam("events", GsonUtil.Object2Json2(Collections.singletonList(status)));
        return request;
    }

    @Override
    public void setSyncTime(long t) {
        mSyncTime = t;
    }

    @Override
    public void updateLocal(HttpObject updateObject) {
        List<SyncStatus> events = (List<SyncStatus>) updateObject.getObject();
        if (events == null) {
            return;
        }
        for (SyncStatus s : events) {
            if (s.getEventType() == mEventType) {
                setSyncTime(s.getLastUpdateTime());
            }
        }
    }

    @Override
    public void onFinishUpdate() {
        L.i("sync event " + mEventType + " updated to " + mSyncTime);
    }

    @Override
    public void remoteUpdate() {
        RequestManager.getInstance().makeRequest(getRequestObject()).subscribe(new SimpleSubScriber<HttpObject>() {
            @Override
            public void onNext(HttpObject httpObject) {
                if (!httpObject.isSuccess()) {
                    return;
                }
                updateLocal(httpObject);
                onFinishUpdate();
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }
}
