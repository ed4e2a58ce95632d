/*
 * Handles action-1 notices by showing either a native prompt with one or two buttons or a web page
 * in a dialog, depending on the dialog style in the notice. Button type decides what a tap does:
 * type 1 opens the notice's jump location through the router, and type 2, in two-button prompts
 * only, finishes the current activity. The web path runs only if a stored HTML version meets a
 * minimum version taken from the notice extras. Tapping the system notification reuses the web
 * path, or else opens the jump location or just brings the app forward.
 */
package com.calravik.bankhandler.service.event.eventImpl;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.event.protocle.NotiInfoEntry;
import com.brivivo.app.commonlib.event.protocle.NoticeButtonEntity;
import com.brivivo.app.commonlib.event.protocle.NoticeDialogEntity;
import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.brivivo.app.commonlib.util.AppManager;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.NotificationHelper;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.service.event.EventAction;
import com.github.mzule.activityrouter.router.RouterPathBuilder;
import com.github.mzule.activityrouter.router.Routers;

import java.util.List;

/**
 * 普通事件的处理实现类
 */
public class CommonNoticeEvent extends AbstractEvent {

  @Override
  public void handleInfo(@Nullable final NoticeHandelEntity handelEntity) {
    if (handelEntity == null) {
      return;
    }
    // Only action 1 is handled here; entities with any other action are ignored even when this
    // handler is reached.
    if (handelEntity.getAction() != EventAction.ACTION_COMMON_NOTICE) {
      return;
    }

    NoticeDialogEntity dialog = handelEntity.getDialog();
    if (dialog == null) {
      return;
    }
    //设置对话框展示的方式
    if (dialog.getStyle() == 1) {
      // Style 1 picks the prompt layout from the button count; a list with zero or more than two
      // entries shows nothing.
      final List<NoticeButtonEntity> buttonEntityList = dialog.getButtons();
      if (buttonEntityList.size() == 1) {
        AikaHintUtil.getInstance().showAS8(AppManager.getAppManager().currentActivity(),
            R.drawable.ic_remaindworm,
            dialog.getTitle(), dialog.getText(), buttonEntityList.get(0).getText(),
            new AikaDialogInterface.OnClickListener() {
              @Override
              public void onClick(AikaDialogInterface adi) {
                // In the single-button prompt only type 1 does more than close, and an empty jump
                // location skips the route.
                if (buttonEntityList.get(0).getType() == 1) {
                  if (!TextUtils.isEmpty(handelEntity.getJumpLocation())) {
                    Routers.open(MyApplication.getInstance(), handelEntity.getJumpLocation());
                  }
                }
                adi.dismiss();
              }
            }, true, dialog.isTapBlackDismiss());
      } else if (buttonEntityList.size() == 2) {
        AikaHintUtil.getInstance().showAS7(AppManager.getAppManager().currentActivity(),
            R.drawable.ic_remaindworm, dialog.getTitle(),
            dialog.getText(), buttonEntityList.get(0).getText(), buttonEntityList.get(1).getText(),
            new AikaDialogInterface.OnClickListener() {
              @Override
              public void onClick(AikaDialogInterface adi) {
                adi.dismiss();
                if (buttonEntityList.get(0).getType() == 1) {
                  if (!TextUtils.isEmpty(handelEntity.getJumpLocation())) {
                    Routers.open(MyApplication.getInstance(), handelEntity.getJumpLocation());
                  }
                } else if (buttonEntityList.get(0).getType() == 2) {
                  // Type 2 closes whichever activity is current at the moment of the tap.
                  AppManager.getAppManager().currentActivity().finish();
                }
              }
            }, new AikaDialogInterface.OnClickListener() {
              @Override
              public void onClick(AikaDialogInterface adi) {
                adi.dismiss();
                if (buttonEntityList.get(1).getType() == 1) {
                  if (!TextUtils.isEmpty(handelEntity.getJumpLocation())) {
                    Routers.open(MyApplication.getInstance(), handelEntity.getJumpLocation());
                  }
                } else if (buttonEntityList.get(1).getType() == 2) {
                  AppManager.getAppManager().currentActivity().finish();
                }
              }
            }, true, dialog.isTapBlackDismiss());

      }
    } else if (dialog.getStyle() == 2) {
      // Style 2 shows web content instead; any other style shows nothing.
      goWebContentDialog(handelEntity);
    }
  }

  /**
   * 显示当前活动的内容
   *
   * @param url
   */
  private void showActiveWeb(String url) {
    // A null or empty URL does nothing; otherwise the URL is passed, encoded, as the url parameter
    // of the web-dialog route.
    if (!TextUtils.isEmpty(url)) {
      Routers.open(MyApplication.getInstance(),
          RouterPathBuilder.newInstance()
              .setPath("bzinsurance://www.app.example/common/web-dialog")
              .addEncodeParams("url", url)
              .build());
    }
  }

  /**
   * 弹窗显示网页
   */
  private void goWebContentDialog(NoticeHandelEntity noticeHandelEntity) {
    // Shows the page unless a minimum version is set, a stored version exists and the stored one
    // is lower. For example, stored "2.3" against minimum "2.10" compares 3 with 10 and hides the
    // page, while a missing PREF_HTML_VERSION shows it.
    NoticeDialogEntity dialog = noticeHandelEntity.getDialog();
    //比较h5 版本的适配
    if (noticeHandelEntity.getExtras() != null) {
      String minHtmlVersion =
          (String) noticeHandelEntity.getExtras().get("minHtmlVersion");
      if (TextUtils.isEmpty(minHtmlVersion)) {
        //如果没有配数字则直接展示页面
        showActiveWeb(dialog.getContentLocation());
      } else {
        String version = PreferenceUtil.getInstance(0, MyApplication.getInstance())
            .getStringPreference(
                "PREF_HTML_VERSION");
        if (!TextUtils.isEmpty(version)) {
          // Versions are compared part by part as numbers, so "1.10" counts as newer than "1.9".
          if (compareVersion(version, minHtmlVersion) >= 0) {
            showActiveWeb(dialog.getContentLocation());
          }
        } else {
          showActiveWeb(dialog.getContentLocation());
        }
      }
    } else {
      //如果配置空则直接展示页面
      showActiveWeb(dialog.getContentLocation());
    }
  }

  private static int compareVersion(String a, String b) {
    // Compares dotted versions part by part and returns the first non-zero result; missing parts
    // count as "0", so "1.2" equals "1.2.0".
    String[] pa = a.split("\\.");
    String[] pb = b.split("\\.");
    for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
      String sa = i < pa.length ? pa[i].trim() : "0";
      String sb = i < pb.length ? pb[i].trim() : "0";
      int c;
      try {
        // Parts that both parse as longs compare as numbers. If either does not parse, the raw
        // strings compare by text, so "2a" against "10" is positive because '2' sorts after '1'.
        c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
      } catch (NumberFormatException e) {
        c = sa.compareTo(sb);
      }
      if (c != 0) {
        return c;
      }
    }
    return 0;
  }

  @Override
  public void doClickNoti(NotiInfoEntry notiInfoEntry) {

    // Unlike handleInfo, this does not check the action code, and a style-2 dialog goes through
    // the same version check as a received notice.
    NoticeDialogEntity dialog = notiInfoEntry.getHandleInfo().getDialog();
    //设置对话框展示的方式
    //是网页展示
    if (dialog != null && dialog.getStyle() == 2) {
      goWebContentDialog(notiInfoEntry.getHandleInfo());

    } else {
      // With no jump location, the tap only brings the app forward.
      if (TextUtils.isEmpty(notiInfoEntry.getHandleInfo().getJumpLocation())) {
        NotificationHelper.getInstance().wakeUpApp();
      } else {
        if (!TextUtils.isEmpty(notiInfoEntry.getHandleInfo().getJumpLocation())) {
          Routers.open(MyApplication.getInstance(), notiInfoEntry.getHandleInfo().getJumpLocation());
        }
      }
    }
  }
}
