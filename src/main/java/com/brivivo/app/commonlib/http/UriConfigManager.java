/*
 * Looks up URLData by key in a static map that is filled from the url_config.xml asset when a
 * lookup first finds it missing or empty.
 */
package com.brivivo.app.commonlib.http;

import android.content.Context;

import com.brivivo.app.commonlib.http.model.URLData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

public class UriConfigManager {

    private static HashMap<String, URLData> mUrlDataCache;

    public static URLData findURL(Context context, String key) {

        // An empty map is reloaded on each lookup. If loading fails, the stack trace is printed
        // and the map keeps its old value; an unknown key returns null.
        if (mUrlDataCache == null || mUrlDataCache.isEmpty()) {
            fetchUriDataFromXml(context);
        }

        return mUrlDataCache.get(key);
    }

    private static void fetchUriDataFromXml(Context context) {
        try {
            InputStream inputStream = context.getAssets().open("url_config.xml");
            mUrlDataCache = URLDataParser.getInstance().parse(inputStream);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
