/*
 * Background service that drives periodic sync. A 10-second timer advances two counters: at 300 s
 * it broadcasts the polling action, which AikaBroadcastReceiver turns back into startService, and
 * at 180 s it checks heap use. Each onStartCommand runs the path-config check, posts the local
 * sync times under the "event" action, and calls remoteUpdate for each returned type that is
 * flagged for update. START_STICKY asks the system to recreate the service after it is killed.
 */
package com.calravik.bankhandler.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.util.update.PathUpdateManager;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AikaService extends Service {

    private static final int AIKA_SERVICE_POLLING_INTERVAL = 300 * 1000;
    private static final int AIKA_MEMORY_MONITOR_INTERVAL =180*1000;

    private Timer mPollTimer;

    private long mCurrentServiceInterval=0;
    private long mCurrentMonitorInterval=0;



    private TimerTask mPollTask = new TimerTask() {

        @Override
        public void run() {
            // Each tick adds its own 10 s period, so the poll counter reaches 300 000 after 30
            // ticks and the memory counter reaches 180 000 after 18 ticks, and each is then reset
            // to zero.
            mCurrentServiceInterval += 10 * 1000;
            mCurrentMonitorInterval += 10 * 1000;
            if (mCurrentServiceInterval >= AIKA_SERVICE_POLLING_INTERVAL) {
                Intent intent = new Intent("com.calravik.bankhandler.ACTION_POLLING");
                sendBroadcast(intent);
                mCurrentServiceInterval = 0;
            }
            if (mCurrentMonitorInterval >= AIKA_MEMORY_MONITOR_INTERVAL) {
                mCurrentMonitorInterval=0;
                printMemoryInfoWhenTrim();
            }
        }

    };

    /**
     * Logs heap figures in KiB and asks the application to trim memory, but only when used heap is
     * above three quarters of maxMemory; with a 256 MiB max, the threshold is 192 MiB.
     */
    private void printMemoryInfoWhenTrim(){
        Runtime r = Runtime.getRuntime();
        long dalvikMax = r.maxMemory();
        long dalvikTotal=r.totalMemory();
        long dalvikUsed=dalvikTotal-r.freeMemory();

        if(dalvikUsed>3*dalvikMax/4){
            L.i("Dalvik max="+dalvikMax/1024+" total="+dalvikTotal/1024+" used="+dalvikUsed/1024);
            MyApplication.getInstance().trimMemory();
        }
    }

    public AikaService() {
    }

    @Override
    public void onCreate() {
        mPollTimer = new Timer();
        // The delay is 0, so the first tick runs at once and the counters already stand at 10 s
        // after it.
        mPollTimer.schedule(mPollTask, 0, 10 * 1000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PathUpdateManager.getInstance().checkUpdate();
        pollRequest();
        printMemoryInfoWhenTrim();
        return START_STICKY;
    }




    private void pollRequest() {
        RequestObject request = new RequestObject();
        request.setAction("event");
        request.addParam("events", SyncEventFactory.getEventStatusJson());
        RequestManager.getInstance().makeRequest(request).subscribe(new SimpleSubScriber<HttpObject>() {
            @Override
            public void onNext(HttpObject httpObject) {
                // Only a successful reply whose action is "event" is used, and its object is taken
                // as the list of SyncStatus.
                if (!httpObject.isSuccess()) {
                    return;
                }
                if ("event".equals(httpObject.getAction())) {
                    List<SyncStatus> events = (List<SyncStatus>) httpObject.getObject();
                    doPolling(events);
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }
        });
    }

    private void doPolling(List<SyncStatus> events) {
        // A null or empty reply list does nothing.
        if (events == null || events.size() <= 0) {
            return;
        }
        for (SyncStatus s : events) {
            // Only entries whose flag is exactly 1 trigger an update, and types with no sync event
            // are skipped.
            if (s.getIsNeedUpdate() == 1) {
                ISyncEvent event = SyncEventFactory.getEventByType(s.getEventType());
                if(event!=null){
                    event.remoteUpdate();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the tick task, so its Timer thread does not keep running after the
        // service is gone.
        mPollTimer.cancel();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so binding returns null.
        return null;
    }
}
