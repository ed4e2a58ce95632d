// Stand-in for the ActivityRouter fork (not served): builds a route link with query parameters.
package com.github.mzule.activityrouter.router;

import android.net.Uri;

public class RouterPathBuilder {
    private String mPath = "";
    private final StringBuilder mQuery = new StringBuilder();

    public static RouterPathBuilder newInstance() {
        return new RouterPathBuilder();
    }

    /** The link the parameters are appended to; it may already have a query. */
    public RouterPathBuilder setPath(String path) {
        mPath = path;
        return this;
    }

    public RouterPathBuilder addParams(String key, String value) {
        if (mQuery.length() > 0) {
            mQuery.append('&');
        }
        mQuery.append(key).append('=').append(value);
        return this;
    }

    public RouterPathBuilder addParams(String key, int value) {
        return addParams(key, String.valueOf(value));
    }

    public RouterPathBuilder addEncodeParams(String key, String value) {
        return addParams(key, Uri.encode(value));
    }

    public String build() {
        if (mQuery.length() == 0) {
            return mPath;
        }
        return mPath + (mPath.contains("?") ? "&" : "?") + mQuery;
    }
}
