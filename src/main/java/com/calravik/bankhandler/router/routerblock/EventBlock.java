/*
 * Intercepts router URIs whose path is /handleEvent. It decodes the URI, reads the "params" value
 * as JSON into a NoticeHandelEntity, and passes that entity to the EventManager proxy for its
 * action. Such a URI returns true even when parsing or handling fails; every other path returns
 * false.
 */
package com.calravik.bankhandler.router.routerblock;

import android.content.Context;
import android.net.Uri;

import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.common.util.UrlUtils;
import com.calravik.bankhandler.service.event.EventManager;

import java.util.HashMap;

public class EventBlock implements IRouterBlock {
    @Override
    public boolean block(Context context, Uri oldUri, int flag) {
        // Decoded before the query is parsed, so the JSON in "params" comes through unescaped.
        String url = Uri.decode(oldUri.toString());
        if("/handleEvent".equals(oldUri.getPath())){
            HashMap map = UrlUtils.getUrlPramNameAndValue(url);
            String noticeEntryString=(String)map.get("params");
            try {
                try {
                    NoticeHandelEntity entity = GsonUtil.json2T(noticeEntryString,NoticeHandelEntity.class);
                    EventManager.getProxy(entity.getAction()).handleInfo(entity);
                }catch (Exception e){
                    e.printStackTrace();
                }
            } catch (Throwable ignored) {
                // errors while handling the event are swallowed as well
            }
            return true;
        }
        return false;
    }
}
