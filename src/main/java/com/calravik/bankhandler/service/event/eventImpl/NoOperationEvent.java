/*
 * Receiving a notice does nothing; tapping its notification only brings the app forward through
 * NotificationHelper.
 */
package com.calravik.bankhandler.service.event.eventImpl;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.calravik.bankhandler.common.util.NotificationHelper;

/**
 * 没得操作的事件实现类 仅仅拉近app
 */
public class NoOperationEvent extends AbstractEvent {

  @Override
  public void doClickNoti(NotiInfoEntry notiInfoEntry) {
    NotificationHelper.getInstance().wakeUpApp();
  }
}
