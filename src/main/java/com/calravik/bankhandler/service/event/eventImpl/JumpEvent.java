/*
 * Opens the notice's jump location through the router both when the notice arrives and when its
 * notification is tapped; the super calls run the empty base bodies.
 */
package com.calravik.bankhandler.service.event.eventImpl;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.calravik.bankhandler.MyApplication;
import com.github.mzule.activityrouter.router.Routers;

public class JumpEvent extends AbstractEvent {

  @Override
  public void handleInfo(NoticeHandelEntity handelEntity) {
    super.handleInfo(handelEntity);
    Routers.open(MyApplication.getInstance(), handelEntity.getJumpLocation());
  }

  @Override
  public void doClickNoti(NotiInfoEntry notiInfoEntry) {
    super.doClickNoti(notiInfoEntry);
    Routers.open(MyApplication.getInstance(), notiInfoEntry.getHandleInfo().getJumpLocation());
  }
}
