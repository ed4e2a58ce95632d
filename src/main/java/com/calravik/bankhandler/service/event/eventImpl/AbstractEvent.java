/*
 * Gives every IEvent method an empty body, so subclasses override only the callbacks they need and
 * the rest do nothing.
 */
package com.calravik.bankhandler.service.event.eventImpl;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.calravik.bankhandler.service.event.IEvent;

public abstract class AbstractEvent implements IEvent {

  @Override
  public void handleInfo(NoticeHandelEntity handelEntity) {

  }

  @Override
  public void doClickNoti(NotiInfoEntry notiInfoEntry) {

  }

  @Override
  public void handleNotDeal() {

  }
}
