/*
 * Starts AikaService again whenever the polling broadcast arrives, so each arrival runs the
 * service's onStartCommand poll once more.
 */
package com.calravik.bankhandler.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AikaBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.calravik.bankhandler.ACTION_POLLING")) {
            context.startService(new Intent(context, AikaService.class));
        }
    }
}
