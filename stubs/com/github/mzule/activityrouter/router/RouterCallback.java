// Stand-in for the ActivityRouter fork (not served): hooks called around every Routers open.
package com.github.mzule.activityrouter.router;

import android.content.Context;
import android.net.Uri;

public interface RouterCallback {
    /** Returns true when the link has been handled here and must not be opened. */
    boolean beforeOpen(Context context, Uri uri, int requestCode);

    void afterOpen(Context context, Uri uri);

    void notFound(Context context, Uri uri, int requestCode);

    void error(Context context, Uri uri, int requestCode, Throwable e);
}
