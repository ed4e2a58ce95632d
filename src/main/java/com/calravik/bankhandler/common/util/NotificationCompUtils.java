/*
 * Posts system notifications for push messages through one lazily created instance, tied to the
 * application context. Its single NotificationCompat.Builder is reused by every call, so each call
 * resets the title, text, defaults, time and click intent before building. The notice id from the
 * NotiInfoEntry serves both as the PendingIntent request code and as the notification id, so a
 * later post with the same id replaces the shown notification and refreshes its click extras, and
 * clearNotice removes it by that id.
 */
package com.calravik.bankhandler.common.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.R;

public class NotificationCompUtils {

    private static NotificationCompUtils INSTANCE;

    private Context appContext;

    private AppManager mAppManager;

    public NotificationManager mNotificationManager;

    /**
     * Shared across calls, so any field not set again in a call keeps its value from the previous
     * notification.
     */
    private NotificationCompat.Builder mBuilder;

    private NotificationCompUtils() {
        appContext = MyApplication.getInstance();
        mAppManager = AppManager.getAppManager();
        mNotificationManager = (NotificationManager)appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(appContext);
    }

    //对外公开方法，获取当前唯一实例对象。
    public static NotificationCompUtils getInstance(){
        if(INSTANCE == null){
            INSTANCE = new NotificationCompUtils();
        }
        return INSTANCE;
    }

    public void showNormalNotification(String title, String content, String url, boolean isRing, boolean isVibrat, boolean isClear, NotiInfoEntry notiInfoEntry) {
        mBuilder.setContentTitle(title);
        mBuilder.setContentText(content);
        // Resets defaults left by the previous call. Each setDefaults call replaces the value
        // rather than adding to it, which is why ring plus vibrate is set as one combined mask
        // below.
        mBuilder.setDefaults(0);
        if (isRing){
            mBuilder.setDefaults(Notification.DEFAULT_SOUND);
        }
        if (isVibrat){
            if (isRing){
                mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
            }else{
                mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
            }
        }
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        Intent intent = new Intent();
        // Tapping the notification sends a broadcast limited to this app's package, carrying the
        // full NotiInfoEntry in its extras.
        intent.setAction("com.calravik.app.btinsurance.NotificationOnClick");
        intent.setPackage(appContext.getPackageName());
        intent.putExtra("NOTICE_LAYOUT_ONCLICK", 1);
        intent.putExtra("NOTICE_DATA", notiInfoEntry);
        // FLAG_UPDATE_CURRENT with the notice id as request code keeps one PendingIntent per
        // notice id and replaces its extras when the same id is posted again.
        PendingIntent pi = PendingIntent.getBroadcast(appContext, notiInfoEntry.getNotification().getNoticeId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setWhen(System.currentTimeMillis());

        mBuilder.setContentIntent(pi);
        Notification notification =  mBuilder.build();
        if(isClear){
            // Assigning, not OR-ing, replaces whatever flags the builder produced. Auto-cancel
            // removes the notification on tap, while ongoing keeps it in place.
            notification.flags = Notification.FLAG_AUTO_CANCEL;//通知被点击后在通知栏自动消失
        }else {
            notification.flags = Notification.FLAG_ONGOING_EVENT;//点击通知不会自动消失
        }
        if (Build.VERSION.SDK_INT >= 21) {
            notification.priority = Notification.PRIORITY_MAX;
        }

        mNotificationManager.notify(notiInfoEntry.getNotification().getNoticeId(), notification);
    }

    /**
     * 取消通知
     */
    public void clearNotice(int noticeId) {
        if (mNotificationManager!=null){
            mNotificationManager.cancel(noticeId);
        }
    }
}
