package com.brivivo.app.commonlib.util;

import android.content.Context;

/**
 * Holds the application context for network-state queries.
 */
public class NetworkState {
    private static volatile NetworkState sNetworkState;
    private Context mContext;

    private NetworkState() {
    }

    public static NetworkState getInstance() {
        if (sNetworkState == null) {
            synchronized (NetworkState.class) {
                if (sNetworkState == null) {
                    sNetworkState = new NetworkState();
                }
            }
        }
        return sNetworkState;
    }

    public void setContext(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }
}
