/*
 * On receipt, runs the remote update that SyncEventFactory returns for the event type, then shows
 * the notice's title and text in a one-button prompt. A tap shows the same prompt. It appears at
 * once when MainActivity is tracked. Otherwise the notice is stored until
 * EventManager.handleNotDeal reaches this handler.
 */
package com.calravik.bankhandler.service.event.eventImpl;

import android.content.Intent;

import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.NotificationHelper;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.index.MainActivity;
import com.calravik.bankhandler.service.SyncEventFactory;

/**
 * 车有主的同步事件
 */
public class SyncActEvent extends AbstractEvent {

  /**
   * 需要在主页面创建之后进行处理
   */
  private NoticeHandelEntity mNoticeHandelEntity;

  @Override
  public void handleInfo(NoticeHandelEntity handelEntity) {
    //获取同步接口
    SyncEventFactory.getEventByType(handelEntity.getEvent()).remoteUpdate();
    String content = (String) handelEntity.getExtras().get("text");
    String title = (String) handelEntity.getExtras().get("title");
    showInfo(content, title);
  }

  private void showInfo(String content, String title) {
    // The prompt opens over whichever activity AppManager reports as current, and its single
    // button only closes it.
    AikaHintUtil.getInstance().showAS8(AppManager.getAppManager().currentActivity(),
        R.drawable.ic_remaindworm, title, content, "我知道了",
        new AikaDialogInterface.OnClickListener() {
          @Override
          public void onClick(AikaDialogInterface adi) {
            adi.dismiss();
          }
        }, true);
  }

  @Override
  public void doClickNoti(NotiInfoEntry notiInfoEntry) {
    super.doClickNoti(notiInfoEntry);
    // When AppManager tracks no MainActivity, the app is started and the notice is kept for
    // handleNotDeal. Only one notice is kept, so a second tap before then replaces the first.
    if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
      NotificationHelper.getInstance().startApp();
      mNoticeHandelEntity = notiInfoEntry.getHandleInfo();
    } else {
      // The current activity's own class is relaunched with NEW_TASK and SINGLE_TOP, so an
      // instance already on top is reused rather than stacked before the prompt appears.
      Intent intent = new Intent(AppManager.getAppManager().currentActivity(),
          AppManager.getAppManager().currentActivity().getClass());
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
          Intent.FLAG_ACTIVITY_SINGLE_TOP);
      AppManager.getAppManager().currentActivity().startActivity(intent);
      String content = (String) notiInfoEntry.getHandleInfo().getExtras().get("text");
      String title = (String) notiInfoEntry.getHandleInfo().getExtras().get("title");
      showInfo(content, title);
    }
  }

  @Override
  public void handleNotDeal() {
    super.handleNotDeal();
    // Shows the kept notice once and clears it, so further handleNotDeal calls do nothing until
    // another tap stores a notice.
    if (mNoticeHandelEntity != null) {
      showInfo((String) mNoticeHandelEntity.getExtras().get("text"),
          (String) mNoticeHandelEntity.getExtras().get("title"));
      mNoticeHandelEntity = null;
    }
  }
}
