/*
 * Contract for every notification handler: react to a received notice, react to the user tapping
 * its notification, and run work that was deferred until later.
 */
package com.calravik.bankhandler.service.event;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;

public interface IEvent {

  /**
   * 处理信息
   *
   * @param handelEntity
   */
  void handleInfo(NoticeHandelEntity handelEntity);

  /**
   * 处理点击通知后续的操作
   *
   * @param notiInfoEntry
   */
  void doClickNoti(NotiInfoEntry notiInfoEntry);

  /**
   * 对于产生的临时事件能够进行事务性的处理
   */
  void handleNotDeal();
}
