/*
 * Builds and shows SharePopupWindow panels for four entry points: a bottom share board, a bottom
 * board whose last item copies a share command, a passphrase board, and a bubble aligned to a
 * view. In every board the last grid position is a copy action. Every other position indexes a
 * SHARE_MEDIA array and is passed to ShareHelper.performShare. Copying a command goes through
 * copyShareInfo, which stores it in static shareInfo. getLastShareInfo reads that value and
 * clearLastShareInfo resets it. Each show call replaces the held popup, and the item listeners
 * dismiss through that field.
 */
package com.calravik.bankhandler.common.view.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.share.ShareHelper;
import com.brivivo.app.commonlib.share.ShareModel;
import com.brivivo.app.commonlib.util.ClipboardUtil;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.CheckAppInstallUtil;
import com.calravik.bankhandler.common.view.ClipboardDialog;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板工具类
 */

public class SharePopupWindowHelper {
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static volatile SharePopupWindowHelper mSharePopupWindowHelper;
    /**
     * Holds the popup from the latest show call; click listeners read this field when dismissing.
     */
    private SharePopupWindow mSharePopupWindow;

    /**
     * imgId and strId are parallel: index i gives an item's icon and label, and the last index is
     * the copy-link item.
     */
    private final int[] imgId = new int[]{R.drawable.ic_share_weixin, R.drawable.ic_share_wx_friend, R.drawable.ic_share_qq,
            R.drawable.ic_share_link};
    private final int[] strId = new int[]{R.string.share_weixin, R.string.share_weixin_friend, R.string.share_qq,
            R.string.share_copy_link};

    private final int[] passImgId = new int[]{R.drawable.share_wechat, R.drawable.share_copy_link};
    private final int[] passStrId = new int[]{R.string.share_weChat, R.string.share_copy_command};

    private final int[] shareAndCopyImgId = new int[]{R.drawable.share_wechat, R.drawable.share_circle_of_friends,R.drawable.share_copy_link};
    private final int[] shareAndCopyStrId = new int[]{R.string.share_weChat,R.string.share_weixin_friend, R.string.share_copy_command};

    /**
     * Indexed by grid position 0 to 2 in the boards built from strId; position 3 is copy and never
     * reaches this array.
     */
    private final SHARE_MEDIA[] mPerformPlant = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ};

    /**
     * The clipboard board's grid has three items and its last is copy, so only indexes 0 and 1 are
     * ever read here.
     */
    private final SHARE_MEDIA[] mShareAndClipPlant = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE};

    private final static int TYPE_WEIXIN = 0x00;
    private final static int TYPE_WEIXIN_QQ = 0x01;

    /**
     * The text most recently placed on the clipboard by copyShareInfo; it is static, so it is
     * shared across callers.
     */
    private static String shareInfo = "";

    public static SharePopupWindowHelper getInstance() {
        if (mSharePopupWindowHelper == null) {
            synchronized (SharePopupWindowHelper.class) {
                mSharePopupWindowHelper = new SharePopupWindowHelper();
            }
        }
        return mSharePopupWindowHelper;
    }

    /**
     * Delegates with a null title, which makes the popup hide its title label.
     */
    public void showBottomShareBoard(final Activity activity, final ShareModel shareModel, final UMShareListener shareListener) {
        if (shareModel == null) {
            return;
        }
        showBottomShareBoard(activity, null, shareModel, shareListener);
    }

    /**
     * 底部分享
     */
    public void showBottomShareBoard(final Activity activity, String title, final ShareModel shareModel, final UMShareListener shareListener) {
        if (shareModel == null) {
            return;
        }
        mSharePopupWindow = new SharePopupWindow(activity, SharePopupWindow.BOTTOM_TYPE);
        mSharePopupWindow.initDatas(imgId, strId);
        mSharePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With four items the copy link is at position 3. Any other position maps
                // directly, for example position 1 to mPerformPlant[1], WEIXIN_CIRCLE.
                if (strId.length - 1 == position) { //链接复制
                    shareCopyStr(shareModel, activity);
                    mSharePopupWindow.dismiss();
                } else {
                    ShareHelper.getInstance().performShare(activity, mPerformPlant[position], shareModel, shareListener);
                    mSharePopupWindow.dismiss();
                }
            }
        });
        mSharePopupWindow.setPopupTitle(title);
        mSharePopupWindow.showOnBottom();
    }

    /**
     * 底部分享+复制分享内容
     */
    public void showBottomShareAndClipboard(final Activity activity, String title, final ShareModel shareModel,
                                            final UMShareListener shareListener, ShareInfoCallBack shareInfoCallBack) {
        mSharePopupWindow = new SharePopupWindow(activity, SharePopupWindow.BOTTOM_TYPE);
        mSharePopupWindow.initDatas(shareAndCopyImgId, shareAndCopyStrId);
        mSharePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 2 opens the clipboard dialog. Positions 0 and 1 share to
                // mShareAndClipPlant[0] or [1].
                if (shareAndCopyStrId.length - 1 == position) { //复制分享内容
                    doClipAndShowDialog(shareModel, activity, shareInfoCallBack);
                    mSharePopupWindow.dismiss();
                } else {
                    ShareHelper.getInstance().performShare(activity, mShareAndClipPlant[position], shareModel, shareListener);
                    mSharePopupWindow.dismiss();
                }
            }
        });
        mSharePopupWindow.setPopupTitle(title);
        mSharePopupWindow.showOnBottom();
    }

    /**
     * 口令分享
     */
    public void showPassphraseShareBoard(final Activity activity, String title, final ShareModel shareModel, final ShareInfoCallBack shareListener) {
        if (shareModel == null) {
            return;
        }
        mSharePopupWindow = new SharePopupWindow(activity, SharePopupWindow.BOTTOM_TYPE);
        mSharePopupWindow.initDatas(passImgId, passStrId);
        mSharePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 copies the command at once and fires copyCallBack. Position 0 goes
                // through the confirm dialog instead.
                if (passStrId.length - 1 == position) { //复制内容
                    copyShareInfo(activity, shareModel.getCommand());
                    mSharePopupWindow.dismiss();
                    T.showShort(activity, "复制成功");
                    if (shareListener != null) {
                        shareListener.copyCallBack();
                    }
                } else {
                    doClipAndShowDialog(shareModel, activity, shareListener);
                    mSharePopupWindow.dismiss();
                }
            }
        });
        mSharePopupWindow.setPopupTitle(title);
        mSharePopupWindow.showOnBottom();
    }

    /**
     * An empty command shows a toast and stops before weChatCallBack fires. Otherwise the callback
     * runs before the dialog appears. Cancelling copies an empty string, overwriting both the
     * clipboard and shareInfo. Confirming copies the command and tries to open the app.
     */
    private void doClipAndShowDialog(final ShareModel shareModel, final Activity activity, ShareInfoCallBack callBack) {
        if (shareModel == null || TextUtils.isEmpty(shareModel.getCommand())) {
            T.showShort(activity, "分享内容为空");
            return;
        }
        if (callBack != null) {
            callBack.weChatCallBack();
        }
        ClipboardDialog.Builder.getInstance(activity).setTitle("备口令复制成功").setContent(shareModel.getCommand()).setCancelText("不分享了")
                .setConfirmText("去微信粘贴").setCancelClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                copyShareInfo(activity, "");
            }
        }).setConfirmClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                copyShareInfo(activity, shareModel.getCommand());
                doOpenShareApp(activity, SHARE_MEDIA.WEIXIN);
            }
        }).create().show();
    }

    /**
     * Only WEIXIN and QQ are handled; any other SHARE_MEDIA value does nothing.
     */
    private void doOpenShareApp(Activity activity, SHARE_MEDIA share) {
        if (share == SHARE_MEDIA.WEIXIN) {
            if (CheckAppInstallUtil.isWeixinAvilible(activity)) {
                CheckAppInstallUtil.openWeiXin(activity);
            } else {
                T.showShort(activity, "未安装微信");
            }
        } else if (share == SHARE_MEDIA.QQ) {
            if (CheckAppInstallUtil.isQQAvilible(activity)) {
                CheckAppInstallUtil.openQQ(activity);
            } else {
                T.showShort(activity, "未安装QQ");
            }
        }
    }

    /**
     * 气泡分享
     */
    public void showAlignShareBoard(final Activity activity, View anchorView, String title, final ShareModel shareModel, final UMShareListener shareListener) {
        // location[1] is the anchor's top edge in screen coordinates, which becomes the y used for
        // positioning.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        showAlignShareBoard(activity, title, location[1], anchorView.getHeight(), shareModel, shareListener);
    }

    public void showAlignShareBoard(final Activity activity, View anchorView, final ShareModel shareModel, final UMShareListener shareListener) {
        showAlignShareBoard(activity, anchorView, null, shareModel, shareListener);
    }

    public void showAlignShareBoard(final Activity activity, String title, int y, int anchorViewHeight,
                                    final ShareModel shareModel, final UMShareListener shareListener) {
        mSharePopupWindow = new SharePopupWindow(activity, SharePopupWindow.ALIEN_VIEW_TYPE);
        mSharePopupWindow.initDatas(imgId, strId);
        mSharePopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (strId.length - 1 == position) { //链接复制
                    shareCopyStr(shareModel, activity);
                    mSharePopupWindow.dismiss();
                } else {
                    ShareHelper.getInstance().performShare(activity, mPerformPlant[position], shareModel, shareListener);
                    mSharePopupWindow.dismiss();
                }
            }
        });
        mSharePopupWindow.setPopupTitle(title);
        // An anchor in the lower half of the display gets the bubble above it. On a 1920 px
        // display, y=1200 exceeds 960, so showAlignView gets true.
        if (y > activity.getWindowManager().getDefaultDisplay().getHeight() / 2) {
            mSharePopupWindow.showAlignView(y, anchorViewHeight, true);
        } else {
            mSharePopupWindow.showAlignView(y, anchorViewHeight, false);
        }
    }

    /**
     * 复制分享内容
     */
    private void shareCopyStr(ShareModel shareModel, Activity activity) {
        // A missing target URL gives a failure toast. Otherwise it copies title, description and
        // URL joined by single spaces, without updating shareInfo.
        if (TextUtils.isEmpty(shareModel.getTargetUrl())) {
            T.showShort(activity, "链接为空，复制失败");
        } else {
            copyStr(activity, shareModel.getTitle() + " " + shareModel.getDesc() + " " + shareModel.getTargetUrl());
            T.showShort(activity, "复制成功");
        }
    }

    /**
     * 复制分享内容
     */
    private void copyStr(Activity activity, String str) {
        ClipboardUtil.copyText(activity, str);
    }

    /**
     * Returns the last text copied through copyShareInfo: the command, an empty string after a
     * dialog cancel, or "" after clearLastShareInfo.
     */
    public String getLastShareInfo() {
        return shareInfo;
    }

    /**
     * Updates the stored value before writing the clipboard, so getLastShareInfo matches what was
     * just copied.
     */
    private void copyShareInfo(Activity activity, String copyInfo) {
        shareInfo = copyInfo;
        ClipboardUtil.copyText(activity, copyInfo);
    }

    public void clearLastShareInfo() {
        shareInfo = "";
    }

    /**
     * copyCallBack fires after a direct copy on the passphrase board. weChatCallBack fires just
     * before the clipboard dialog is shown.
     */
    public interface ShareInfoCallBack {
        void copyCallBack();

        void weChatCallBack();
    }
}
