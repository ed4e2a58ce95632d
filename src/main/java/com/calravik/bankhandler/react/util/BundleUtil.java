/*
 * Turns the query parameters found in a module-name string into an Android Bundle of URL-decoded
 * string values.
 */
package com.calravik.bankhandler.react.util;

import android.net.Uri;
import android.os.Bundle;

import com.calravik.bankhandler.common.util.UrlUtils;

import java.util.Map;

public class BundleUtil {

    public static Bundle toBundleFromModuleName(String moduleName) {
        Map<String, String> map = UrlUtils.getUrlPramNameAndValue(moduleName);
        // Returns null rather than an empty Bundle when no parameters are parsed, so callers must
        // null-check. Each value is passed through Uri.decode, while keys are stored as parsed.
        if (!map.isEmpty()) {
            Bundle bundle = new Bundle();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                bundle.putString(entry.getKey(), Uri.decode(entry.getValue()));
            }
            return bundle;
        }
        return null;
    }
}
