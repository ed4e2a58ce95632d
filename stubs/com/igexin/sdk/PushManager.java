// Stand-in for the Getui push SDK (not served): starts the app's push services; the client id is the one last delivered to GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    volatile String mClientId;
    Class<? extends Service> mIntentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the app's own push service, as the SDK would. No push server is reached. */
    public void initialize(Context context, Class<? extends Service> serviceClass) {
        if (serviceClass != null) {
            context.startService(new Intent(context, serviceClass));
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        mIntentServiceClass = serviceClass;
    }

    /** Null until a client id has been delivered. */
    public String getClientid(Context context) {
        return mClientId;
    }
}
