/*
 * Acts as the router's "index" screen: a web-page screen with its title bar hidden that, on
 * creation, checks for updates, handles pending events and then opens any route paths left
 * unhandled.
 */
package com.calravik.bankhandler.index;

import android.os.Bundle;

import com.calravik.bankhandler.common.util.UpdateUtil;
import com.calravik.bankhandler.service.event.EventManager;
import com.calravik.bankhandler.web.CommonWebActivity;
import com.github.mzule.activityrouter.annotation.Router;
import com.github.mzule.activityrouter.router.Routers;

@Router("index")
public class IndexActivity extends CommonWebActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleVisible(false);
        UpdateUtil.getInstance().checkUpdate();
        EventManager.handleNotDeal();
        Routers.dealWithUnHandlePath(this);
    }
}
