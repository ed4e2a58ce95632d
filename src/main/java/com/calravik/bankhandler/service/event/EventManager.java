/*
 * Hands out notification handlers through one shared EventProxy. getProxy looks up or creates the
 * handler for an action code, caches it, points the proxy at it and returns the proxy. The proxy
 * object is shared, so each getProxy call changes what every reference returned earlier delegates
 * to. handleNotDeal later runs the deferred work of every handler cached so far.
 */
package com.calravik.bankhandler.service.event;

import android.util.SparseArray;

import com.calravik.bankhandler.service.event.eventImpl.CheckUpdateAppEvent;
import com.calravik.bankhandler.service.event.eventImpl.CommonNoticeEvent;
import com.calravik.bankhandler.service.event.eventImpl.CustomEvent;
import com.calravik.bankhandler.service.event.eventImpl.JumpEvent;
import com.calravik.bankhandler.service.event.eventImpl.NoOperationEvent;
import com.calravik.bankhandler.service.event.eventImpl.SyncActEvent;

public class EventManager {

  private static EventProxy mEventProxy;

  /**
   * Cache keyed by action code: a handler is created on the first request for its code and reused
   * afterwards, and this cache is what handleNotDeal walks.
   */
  private static SparseArray<IEvent> mEventProxyArray;

  /**
   * 获取处理通知的动作代理实现
   *
   * @param event
   * @return
   */
  public static EventProxy getProxy(int event) {
    if (mEventProxy == null) {
      mEventProxy = new EventProxy();
    }
    if (mEventProxyArray == null) {
      mEventProxyArray = new SparseArray<>();
    }
    IEvent iEvent = mEventProxyArray.get(event);
    if (iEvent != null) {
      mEventProxy.setIEvent(iEvent);
      return mEventProxy;
    }
    // Codes with no case here leave iEvent null, and no proxy is returned.
    switch (event) {
      case EventAction.ACTION_COMMON_NOTICE:
        iEvent = new CommonNoticeEvent();
        break;
      case EventAction.ACTION_CUSTOME:
        iEvent = new CustomEvent();
        break;
      case EventAction.ACTION_OPEN_APP:
        iEvent = new NoOperationEvent();
        break;
      case EventAction.ACTION_SYNC:
        iEvent = new SyncActEvent();
        break;
      case EventAction.ACTION_CHECK_APP_UPDATE:
        iEvent = new CheckUpdateAppEvent();
        break;
      case EventAction.ACTION_JUMP_LOCATION:
        iEvent = new JumpEvent();
        break;
    }
    if (iEvent != null) {
      mEventProxyArray.put(event, iEvent);
      mEventProxy.setIEvent(iEvent);
      return mEventProxy;
    }
    return null;
  }

  /**
   * 处理未处理的事件
   */
  public static void handleNotDeal() {
    if (mEventProxyArray != null) {
      // Reaches only handlers already created by getProxy, in ascending code order; before any
      // getProxy call the cache is null and nothing runs.
      for (int i = 0; i < mEventProxyArray.size(); i++) {
        mEventProxyArray.valueAt(i).handleNotDeal();
      }
    }
  }
}
