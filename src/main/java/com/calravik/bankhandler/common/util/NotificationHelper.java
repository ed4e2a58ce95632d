/*
 * Routes incoming push messages depending on whether the app is in the foreground, and wakes or
 * starts the app. Every message first triggers an app-wide polling broadcast. If IndexActivity
 * exists and the app is not in the background, actions 1 and 2 go straight to their EventManager
 * handler on the UI thread, and other actions are ignored. Otherwise showNotification posts a
 * system notification through NotificationCompUtils. Action-2 messages whose event maps to 35 are
 * also handled immediately, and action-2 messages without notification content are handled without
 * one. The remind-login flag is only stored and returned here.
 */
package com.calravik.bankhandler.common.util;

import android.content.Context;
import android.content.Intent;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.brivivo.app.commonlib.event.protocle.NotificationEntry;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.UIAnalysis;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.index.IndexActivity;
import com.calravik.bankhandler.service.event.EventManager;
import com.calravik.bankhandler.service.event.eventImpl.CustomEvent;
import com.github.mzule.activityrouter.router.Routers;

public class NotificationHelper {
    private static NotificationHelper sNotificationHelper;

    private Context appContext;

    private AppManager mAppManager;

    private boolean isNeedRemindLogin = false;

    private NotificationHelper() {
        appContext = MyApplication.getInstance();
        mAppManager = AppManager.getAppManager();
    }

    public static NotificationHelper getInstance() {
        if (sNotificationHelper == null) {
            sNotificationHelper = new NotificationHelper();
        }
        return sNotificationHelper;
    }

    public void startApp() {
        // Starts the app through the activity router's boot route. It is used when no activity is
        // alive.
        Routers.open(appContext, "bzinsurance://www.brivivo.com/boot");
    }

    public void wakeUpApp() {
        // With an activity alive, relaunching its own class with CLEAR_TOP and SINGLE_TOP brings
        // the existing instance to the front instead of creating another.
        if (mAppManager.currentActivity() == null) {
            startApp();
        } else {
            Intent intent = new Intent(AppManager.getAppManager().currentActivity(), AppManager.getAppManager().currentActivity().getClass());
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppManager.getAppManager().currentActivity().startActivity(intent);
        }
    }

    public boolean isNeedRemindLogin() {
        return isNeedRemindLogin;
    }

    public void setNeedRemindLogin(boolean needRemindLogin) {
        isNeedRemindLogin = needRemindLogin;
    }

    /**
     * @Description: 处理推送消息，App处于前台时直接处理消息，App处于后台时显示通知
     * @Return void:
     */
    public void dealAndShowNotification(final NotiInfoEntry notiInfoEntry) {

        // Sent for every message before any routing, whatever the app state.
        appContext.sendBroadcast(new Intent("com.calravik.bankhandler.ACTION_POLLING"));

        // May be null. showNotification covers the case of a message with no notification content.
        NotificationEntry notification = notiInfoEntry.getNotification();

        final NoticeHandelEntity handelEntity = notiInfoEntry.getHandleInfo();

        if (mAppManager.getActivity(IndexActivity.class) != null && !UIAnalysis.getInstance().isAppBackground()) {
            if (handelEntity.getAction() == 1 || handelEntity.getAction() == 2) {
                // Posted to the current activity's UI thread, so the event handler runs on the
                // main thread.
                mAppManager.currentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        EventManager.getProxy(handelEntity.getAction()).handleInfo(handelEntity);
                    }
                });
            }

        } else {
            //后台显示通知栏消息
            showNotification(notiInfoEntry, notification);
        }
    }

    /**
     * 禁止通知显示
     */
    public boolean isForbidNoti(NotificationEntry noticeData) {
        // True only when the notice exists, requires login, and the user is not logged in.
        return noticeData != null && noticeData.isNeedLogin() && !UserInfoManager.getInstance().isLogin();
    }

    private void showNotification(NotiInfoEntry notiInfoEntry, NotificationEntry notification) {
        if (notification != null) {
            // Action 2 with an event mapping to 35 is processed right away even in the background,
            // and is also shown as a notification.
            if (notiInfoEntry.getHandleInfo().getAction() == 2 && CustomEvent.getActionByEvent(notiInfoEntry.getHandleInfo().getEvent()) == 35) {
                EventManager.getProxy(notiInfoEntry.getHandleInfo().getAction()).handleInfo(notiInfoEntry.getHandleInfo());
            }

            NotificationCompUtils.getInstance().showNormalNotification(notification.getTitle(), notification.getText(), notification.getLogoUrl(), notification.isRing(),
                    notification.isVibrate(), notification.isClearable(), notiInfoEntry);
        } else {
            L.w("notificationEntry is null");

            // With no notification content nothing is posted, but action-2 messages are still
            // handled directly.
            if (notiInfoEntry.getHandleInfo().getAction() == 2) {
                EventManager.getProxy(notiInfoEntry.getHandleInfo().getAction()).handleInfo(notiInfoEntry.getHandleInfo());
            }
        }
    }
}
