// Stand-in for the ActivityRouter fork (not served): RouterCallback that does nothing.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

public class SimpleRouterCallback implements RouterCallback {
    @Override
    public boolean beforeOpen(Context context, Uri uri, int requestCode) {
        return false;
    }

    @Override
    public void afterOpen(Context context, Uri uri) {
    }

    @Override
    public void notFound(Context context, Uri uri, int requestCode) {
    }

    @Override
    public void error(Context context, Uri uri, int requestCode, Throwable e) {
    }
}
