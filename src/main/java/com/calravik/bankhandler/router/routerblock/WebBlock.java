/*
 * Intercepts URIs outside the app scheme. http and https URLs are opened through PathConfigHelper,
 * either rewritten onto the app scheme or passed as an encoded "url" parameter to the in-app web
 * page. Other URLs that are neither app-scheme nor file go to an external ACTION_VIEW handler.
 * App-scheme and file URLs return false, so normal routing continues.
 */
package com.calravik.bankhandler.router.routerblock;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.calravik.bankhandler.common.util.helper.PathConfigHelper;
import com.github.mzule.activityrouter.router.RouterPathBuilder;

/**
 * 网页,或者其他没有在框架内的,都会跳转
 */

public class WebBlock implements IRouterBlock{

    @Override
    public boolean block(Context context, Uri oldUri, int flag) {
        String url = oldUri.toString();
        if (url.startsWith("http")) {
            //http的走这里
            String usedUrl;
            // A URL on the app's own web host with no user info keeps everything after the host
            // name and takes the app-scheme base instead, so host/x?a=1 becomes base/x?a=1.
            if ("pages.web-host.example".equals(oldUri.getHost()) && oldUri.getUserInfo() == null) {
                usedUrl = "bzinsurance://www.brivivo.com" + url.substring(url.indexOf("pages.web-host.example") + ("pages.web-host.example").length());
            } else {
                usedUrl = RouterPathBuilder.newInstance()
                        .setPath("bzinsurance://www.brivivo.com/common/web")
                        .addEncodeParams("url", url).build();
            }
            PathConfigHelper.getInstance().openUrl(context, usedUrl,flag);
        } else if (!url.startsWith("bzinsurance") && !url.startsWith("file")) {
            //普通的网址,需要使用网页打开
            Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
            // resolveActivity avoids starting an intent that no app can handle; even then the URI
            // is reported as handled.
            if (i.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(i);
            }
            return true;
        } else {
            return false;
        }
        return true;
    }
}
