/*
 * Router interceptor for cold starts. When no activity is current and the URL is not the boot
 * page, it opens the boot page instead, stores the original URL with Routers.saveUnHandlePath and
 * returns true to stop normal routing. In every other case it returns false.
 */
package com.calravik.bankhandler.router.routerblock;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.common.util.helper.PathConfigHelper;
import com.github.mzule.activityrouter.router.RouterPathBuilder;
import com.github.mzule.activityrouter.router.Routers;

/**
 * 启动的Block,因为有的本来就在启动页面,所以这个block不工作了
 */

public class BootBlock implements IRouterBlock {
    @Override
    public boolean block(Context context,Uri oldUri, int flag) {
        String url = oldUri.toString();
        //检测当前是否在boot
        Activity activity = AppManager.getAppManager().currentActivity();
        // The endsWith check lets the boot URL through, so the redirect below does not intercept
        // its own target.
        if (activity == null && !url.endsWith("boot")) {
            PathConfigHelper.getInstance().openUrl(context,
                    RouterPathBuilder.newInstance()
                            .setPath("bzinsurance://www.brivivo.com/boot").build(), flag);
            Routers.saveUnHandlePath(url);
            return true;
        }
        return false;
    }
}
