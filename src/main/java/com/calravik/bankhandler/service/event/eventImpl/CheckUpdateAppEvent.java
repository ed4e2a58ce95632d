package com.calravik.bankhandler.service.event.eventImpl;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.common.util.NotificationHelper;
import com.calravik.bankhandler.common.util.UpdateUtil;

/**
 * 检查app更新的事件：收到后立即检查，不受检查次数的限制
 */
public class CheckUpdateAppEvent extends AbstractEvent {

  /**
   * app未启动时点击通知，等主页面创建后再检查
   */
  private boolean isNeedCheck;

  @Override
  public void handleInfo(NoticeHandelEntity handelEntity) {
    super.handleInfo(handelEntity);
    checkUpdate();
  }

  @Override
  public void doClickNoti(NotiInfoEntry notiInfoEntry) {
    super.doClickNoti(notiInfoEntry);
    if (AppManager.getAppManager().currentActivity() == null) {
      NotificationHelper.getInstance().startApp();
      isNeedCheck = true;
    } else {
      NotificationHelper.getInstance().wakeUpApp();
      checkUpdate();
    }
  }

  @Override
  public void handleNotDeal() {
    super.handleNotDeal();
    if (isNeedCheck) {
      isNeedCheck = false;
      checkUpdate();
    }
  }

  private void checkUpdate() {
    UpdateUtil updateUtil = UpdateUtil.getInstance();
    updateUtil.setFirstBootCheck(true);
    updateUtil.checkUpdate();
  }
}
