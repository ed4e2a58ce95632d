/*
 * Hands custom-action notices on to a second handler chosen by the notice's event type: the type
 * is mapped to an action code and the handler comes from EventManager.getProxy. That getProxy call
 * also points the shared proxy at the second handler.
 */
package com.calravik.bankhandler.service.event.eventImpl;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.calravik.bankhandler.service.event.EventAction;
import com.calravik.bankhandler.service.event.EventManager;
import com.calravik.bankhandler.service.event.EventType;

/**
 * 按事件类型转交给对应动作的处理实现
 */
public class CustomEvent extends AbstractEvent {

  /**
   * Unlisted types give -1, which getProxy has no case for. Event 15 and event 16 both map to the
   * sync action. Event 0x0e, which the advertisement and red-packet types share, maps to the
   * red-packet action.
   */
  public static int getActionByEvent(int event) {
    int action;
    switch (event) {
      case EventType.TYPE_REDPACKET_REC:
        action = EventAction.ACTION_RED_PACKEDT;
        break;
      case EventType.TYPE_MANAGER_INVITE:
        action = EventAction.ACTION_MANAGER_INVITE;
        break;
      case EventType.TYPE_USER_INFO:
      case EventType.TYPE_CREDIT_PASS:
        action = EventAction.ACTION_SYNC;
        break;
      case EventType.TYPE_CHECK_APP_UPDATE:
        action = EventAction.ACTION_CHECK_APP_UPDATE;
        break;
      case EventType.TYPE_CHECK_STATIC_UPDATE:
        action = EventAction.ACTION_CHECK_STATIC_DATA;
        break;
      case EventType.TYPE_JUMP_LOCATION:
        action = EventAction.ACTION_JUMP_LOCATION;
        break;
      case EventType.TYPE_HOST_MODIFY:
        action = EventAction.ACTION_HOST_MODIFY;
        break;
      default:
        action = -1;
        break;
    }
    return action;
  }

  @Override
  public void handleInfo(NoticeHandelEntity handelEntity) {
    // If the mapped action has no handler, as with event 17 mapping to action 34, getProxy returns
    // null and the NullPointerException is caught and printed. Any NullPointerException thrown
    // inside the chosen handler is also caught here.
    try {
      EventManager.getProxy(getActionByEvent(handelEntity.getEvent()))
          .handleInfo(handelEntity);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void doClickNoti(NotiInfoEntry notiInfoEntry) {
    try {
      EventManager.getProxy(getActionByEvent(notiInfoEntry.getHandleInfo().getEvent()))
          .doClickNoti(notiInfoEntry);
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }
}
