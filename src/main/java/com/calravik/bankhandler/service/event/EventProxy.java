/*
 * Forwards each IEvent call to a swappable delegate, so callers can hold one object while
 * EventManager changes which handler it reaches.
 */
package com.calravik.bankhandler.service.event;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.calravik.bankhandler.service.event.eventImpl.CommonNoticeEvent;

/**
 * 用于将事件的处理传递到具体的Impl类中去
 */
public class EventProxy implements IEvent {

  private IEvent mIEvent;

  {
    // Starts with a common-notice handler, so a new proxy forwards somewhere before setIEvent is
    // first called.
    mIEvent = new CommonNoticeEvent();
  }

  public void setIEvent(IEvent iEvent) {
    this.mIEvent = iEvent;
  }

  @Override
  public void handleInfo(NoticeHandelEntity handelEntity) {
    mIEvent.handleInfo(handelEntity);
  }

  @Override
  public void doClickNoti(NotiInfoEntry notiInfoEntry) {
    mIEvent.doClickNoti(notiInfoEntry);
  }

  @Override
  public void handleNotDeal() {
    mIEvent.handleNotDeal();
  }
}
