/*
 * Contract for router interceptors: returns true once the URI is handled.
 */
package com.calravik.bankhandler.router.routerblock;

import android.content.Context;
import android.net.Uri;

public interface IRouterBlock {
    boolean block(Context context,Uri oldUri, int flag);
}
