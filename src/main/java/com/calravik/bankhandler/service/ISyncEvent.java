/*
 * Steps one sync type takes during polling: build its request, record the server sync time, apply
 * the returned data locally, finish up, and start the remote update.
 */
package com.calravik.bankhandler.service;

import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;

/**
 * 在轮询可以做的事情
 */

public interface ISyncEvent {
    //拿到申请数据的Object
    RequestObject getRequestObject();

    //设置服务器返回的更新时间.
    void setSyncTime(long t);

    void updateLocal(HttpObject updateObject);

    //在更新完成后执行的方法
    void onFinishUpdate();

    /**
     * AikaService calls this for each type the server flags as needing an update.
     */
    void remoteUpdate();
}
