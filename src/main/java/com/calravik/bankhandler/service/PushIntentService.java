/*
 * Receives callbacks from the push SDK. When the SDK reports a client id and a user is logged in,
 * it sends a device-binding request with that id. A transmitted message payload is parsed from
 * JSON into a NotiInfoEntry and handed to NotificationHelper to be shown. The remaining callbacks
 * only log or do nothing.
 */
package com.calravik.bankhandler.service;

import android.content.Context;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.L;
import com.calravik.bankhandler.common.manager.UserInfoManager;
import com.calravik.bankhandler.common.util.NotificationHelper;
import com.calravik.bankhandler.common.util.helper.PushHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * push的服务
 */

public class PushIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int i) {

    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        L.i("getui clienid " + s);
        // A logged-out user gets no binding request; the id is only logged.
        if (UserInfoManager.getInstance().isLogin()) {
            PushHelper.getInstance().sendBindDeviceRequest(s);
        }
    }



    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {

        String taskId = gtTransmitMessage.getTaskId();
        String messageId = gtTransmitMessage.getMessageId();
        byte[] payload = gtTransmitMessage.getPayload();


        if (payload != null) {
            // The bytes are decoded with the platform default charset, which on Android is UTF-8.
            String notificationStr = new String(payload);
            L.i("receiver new message " + notificationStr);
            try {
                // A parse failure is caught and printed, so a malformed payload drops only that
                // one message; a null result is logged as a warning.
                NotiInfoEntry notice = GsonUtil.json2T(notificationStr, NotiInfoEntry.class);
                if(notice!=null){
                    NotificationHelper.getInstance().dealAndShowNotification(notice);
                }else{
                    L.w("Notice infoMode is empty "+notificationStr);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            L.w("receiver null payload");
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Arrival and click of SDK-displayed notifications are only logged; taps on the app's own
        // notifications go through NotificationReceiver.
        L.e("服务到达");
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        L.e("服务点击");
    }
}
