// Stand-in for the ActivityRouter fork (not served): finds the activity whose @Router matches a link and starts it.
package com.github.mzule.activityrouter.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Routers {
    public static final String KEY_TASK_MODE = "task_mode";

    /** Scheme of the app's own links; path routes match it or links without a scheme. */
    private static final String SCHEME = "bzinsurance";

    private static List<Class<?>> sRoutedActivities;
    private static String sUnHandlePath;

    public static boolean open(Context context, String url) {
        return open(context, Uri.parse(url), -1, null);
    }

    public static boolean open(Context context, String url, Bundle extras) {
        return open(context, Uri.parse(url), -1, extras);
    }

    public static boolean open(Context context, Uri uri) {
        return open(context, uri, -1, null);
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        return open(activity, Uri.parse(url), requestCode, null);
    }

    public static boolean openForResult(Activity activity, String url, int requestCode, Bundle extras) {
        return open(activity, Uri.parse(url), requestCode, extras);
    }

    public static boolean openForResult(Activity activity, Uri uri, int requestCode, Bundle extras) {
        return open(activity, uri, requestCode, extras);
    }

    /** Keeps a link to open later, once the app has started (see dealWithUnHandlePath). */
    public static void saveUnHandlePath(String url) {
        sUnHandlePath = url;
    }

    /** Opens the saved link, if any, and forgets it. */
    public static void dealWithUnHandlePath(Activity activity) {
        if (sUnHandlePath != null) {
            String url = sUnHandlePath;
            sUnHandlePath = null;
            open(activity, url);
        }
    }

    /** requestCode -1 means no result is wanted. */
    private static boolean open(Context context, Uri uri, int requestCode, Bundle extras) {
        RouterCallback callback = null;
        if (context.getApplicationContext() instanceof RouterCallbackProvider) {
            callback = ((RouterCallbackProvider) context.getApplicationContext()).provideRouterCallback();
        }
        if (callback != null && callback.beforeOpen(context, uri, requestCode)) {
            return false;
        }
        Intent intent = resolve(context, uri);
        if (intent == null) {
            if (callback != null) {
                callback.notFound(context, uri, requestCode);
            }
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.error(context, uri, requestCode, e);
            }
            return false;
        }
        if (callback != null) {
            callback.afterOpen(context, uri);
        }
        return true;
    }

    /** The intent for the first activity whose route matches the link, or null. */
    private static Intent resolve(Context context, Uri uri) {
        if (uri.getPath() == null) {
            return null;
        }
        for (Class<?> activity : routedActivities(context)) {
            Router router = activity.getAnnotation(Router.class);
            for (String route : router.value()) {
                if (matches(route, uri)) {
                    Intent intent = new Intent(context, activity);
                    intent.setData(uri);
                    intent.putExtras(queryExtras(router, uri));
                    return intent;
                }
            }
        }
        return null;
    }

    private static boolean matches(String route, Uri uri) {
        if (route.contains("://")) {
            Uri target = Uri.parse(route);
            return target.getScheme().equals(uri.getScheme())
                    && target.getHost().equals(uri.getHost())
                    && target.getPath().equals(uri.getPath());
        }
        if (uri.getScheme() != null && !SCHEME.equals(uri.getScheme())) {
            return false;
        }
        return trimSlashes(route).equals(trimSlashes(uri.getPath()));
    }

    private static String trimSlashes(String path) {
        int start = 0;
        int end = path.length();
        while (start < end && path.charAt(start) == '/') {
            start++;
        }
        while (end > start && path.charAt(end - 1) == '/') {
            end--;
        }
        return path.substring(start, end);
    }

    private static Bundle queryExtras(Router router, Uri uri) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String name : uri.getQueryParameterNames()) {
            params.put(name, uri.getQueryParameter(name));
        }
        for (String transfer : router.transfer()) {
            String[] names = transfer.split("=>");
            if (names.length == 2 && params.containsKey(names[0].trim())) {
                params.put(names[1].trim(), params.remove(names[0].trim()));
            }
        }
        List<String> intParams = Arrays.asList(router.intParams());
        List<String> booleanParams = Arrays.asList(router.booleanParams());
        Bundle extras = new Bundle();
        for (Map.Entry<String, String> param : params.entrySet()) {
            String key = param.getKey();
            String value = param.getValue();
            if (intParams.contains(key)) {
                try {
                    extras.putInt(key, Integer.parseInt(value.trim()));
                } catch (NumberFormatException e) {
                    extras.putString(key, value);
                }
            } else if (booleanParams.contains(key)) {
                extras.putBoolean(key, Boolean.parseBoolean(value.trim()));
            } else {
                extras.putString(key, value);
            }
        }
        return extras;
    }

    /** The manifest's activities that carry @Router, read once. */
    private static synchronized List<Class<?>> routedActivities(Context context) {
        if (sRoutedActivities == null) {
            List<Class<?>> found = new ArrayList<>();
            try {
                ActivityInfo[] activities = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
                if (activities != null) {
                    for (ActivityInfo info : activities) {
                        try {
                            Class<?> activity = Class.forName(info.name, false, context.getClassLoader());
                            if (activity.isAnnotationPresent(Router.class)) {
                                found.add(activity);
                            }
                        } catch (ClassNotFoundException e) {
                            // declared in the manifest but not in this build (e.g. an alias)
                        }
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
            sRoutedActivities = found;
        }
        return sRoutedActivities;
    }
}
