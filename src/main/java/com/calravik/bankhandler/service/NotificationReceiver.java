/*
 * Handles taps on app notifications. It reads the parcelled NotiInfoEntry, clears that
 * notification by id and, when the click code is 1 or absent, passes the entry to the EventManager
 * proxy for its handle action. Any exception, including a missing entry, is printed and the
 * broadcast is otherwise dropped.
 */
package com.calravik.bankhandler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.calravik.bankhandler.common.util.NotificationCompUtils;
import com.calravik.bankhandler.service.event.EventManager;

/**
 * 点击的后续响应
 */

public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.calravik.app.btinsurance.NotificationOnClick".equals(intent.getAction())) {
            int action = intent.getIntExtra("NOTICE_LAYOUT_ONCLICK", 1);
            try {
                NotiInfoEntry info = intent.getParcelableExtra("NOTICE_DATA");
                NotificationCompUtils.getInstance().clearNotice(info.getNotification().getNoticeId());
                // Any other click code only clears the notification.
                if(action!=1){
                    return;
                }
                try {
                    EventManager.getProxy(info.getHandleInfo().getAction()).doClickNoti(info);
                }catch (NullPointerException e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
