/*
 * Wraps the Umeng share SDK in one shared instance that builds share content from a ShareModel and
 * relays SDK callbacks. oneKeyShare() shows a ShareWindow, and a grid click leads to
 * performShare(). performShare() rebuilds the media fields in checkInit() and sends them in
 * doShare(). The helper registers itself as the SDK callback. It forwards each event to the
 * listener passed with the latest share call, and start and result events also to the one from
 * setOnShareListener().
 */
package com.brivivo.app.commonlib.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.brivivo.app.commonlib.util.L;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareHelper implements UMShareListener {
    /**
     * The order must match the title and icon arrays in ShareWindow, because a clicked grid
     * position indexes this array directly.
     */
    final SHARE_MEDIA[] mDisplaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.QQ,
            SHARE_MEDIA.QZONE,
    };

    private IShareListener mIShareListener;
    private UMWeb mUMWeb;
    private UMImage mUmImage;

    private static volatile ShareHelper sShareHelper;
    private UMShareListener mUMShareListener;
    private ShareWindow mShareWindow;

    private ShareHelper() {

    }

    /**
     * Creates the instance lazily on the first call; the constructor is private, so this is the
     * only way to obtain one.
     */
    public static ShareHelper getInstance() {
        if (sShareHelper == null) {
            synchronized (ShareWindow.class) {
                sShareHelper = new ShareHelper();
            }
        }

        return sShareHelper;
    }

    public void init(Context context) {
        UMShareAPI.get(context);
    }

    public void openDebug(boolean shown) {
        Config.DEBUG = shown;
    }

    public void setWeixin(String appId, String appSecret) {
        PlatformConfig.setWeixin(appId, appSecret);
    }

    public void setQQZone(String appId, String appKey) {
        PlatformConfig.setQQZone(appId, appKey);
    }

    public void setOnShareListener(IShareListener listener) {
        mIShareListener = listener;
    }

    public void sharePassphrase(Activity activity, String text, SHARE_MEDIA platform, UMShareListener listener) {
        // The listener is stored even when the text is empty and nothing is shared, replacing the
        // previous one.
        mUMShareListener = listener;

        if (TextUtils.isEmpty(text)) {
            return;
        }

        new ShareAction(activity)
                .setPlatform(platform)
                .withText(text)
                .setCallback(this)
                .share();
    }

    public void oneKeyShare(final Activity context, final ShareModel model,
                            final UMShareListener listener) {
        mShareWindow = new ShareWindow(context);
        mShareWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                performShare(context, mDisplaylist[position], model, listener);
            }
        });
        mShareWindow.showShareboard();
    }

    public void performShare(Activity activity, SHARE_MEDIA platform,
                             final ShareModel model, UMShareListener listener) {
        // Replaces any earlier listener, so later SDK callbacks go to this caller.
        mUMShareListener = listener;
        checkInit(activity, model);
        doShare(activity, platform);
    }

    private void checkInit(Context context, ShareModel model) {
        // Both media fields are cleared first so nothing from an earlier share carries into this
        // one.
        mUMWeb = null;
        mUmImage = null;
        // Without a target URL the share is a plain image; if both a bitmap and a log URL are set,
        // the URL image replaces the bitmap one.
        if (TextUtils.isEmpty(model.getTargetUrl())) {
            if (model.getLogBitmap() != null) {
                mUmImage = new UMImage(context, model.getLogBitmap());
            }

            if (!TextUtils.isEmpty(model.getLogUrl())) {
                mUmImage = new UMImage(context, model.getLogUrl());
            }
        } else {
            mUMWeb = new UMWeb(model.getTargetUrl());
            mUMWeb.setTitle(model.getTitle());
            boolean isUIImage = false;
            // For a web link, the bitmap wins over the log URL as the thumbnail.
            if (model.getLogBitmap() != null) {
                mUMWeb.setThumb(new UMImage(context, model.getLogBitmap()));
                isUIImage = true;
            } else if (!TextUtils.isEmpty(model.getLogUrl())) {
                mUMWeb.setThumb(new UMImage(context, model.getLogUrl()));
                isUIImage = true;
            }

            if (!isUIImage) {
                // Fall back to the app launcher icon as thumbnail
                int logoId = context.getResources().getIdentifier("ic_launcher",
                        "mipmap", context.getPackageName());

                mUMWeb.setThumb(new UMImage(context, logoId));
            }

            mUMWeb.setDescription(model.getDesc());
        }
    }


    /**
     * State is cleared only when a window was opened through oneKeyShare(); the SDK callback
     * listener is left in place.
     */
    public void dissmiss() {
        if (mShareWindow != null) {
            mShareWindow.dismiss();
            mShareWindow = null;
            mIShareListener = null;
            mUMWeb = null;
            mUmImage = null;
        }
    }

    private void doShare(Activity activity, SHARE_MEDIA platform) {
        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(this);

        // If the model had neither a target URL nor any image, neither field is set and the action
        // carries no media.
        if (mUMWeb != null) {
            shareAction.withMedia(mUMWeb);
        }

        if (mUmImage != null) {
            shareAction.withMedia(mUmImage);
        }

        shareAction.share();
    }

    @Override
    public void onStart(SHARE_MEDIA platform) {
        L.i("Share:onStart.");
        // Both listeners are optional; null ones are skipped.
        if (mUMShareListener != null) {
            mUMShareListener.onStart(platform);
        }

        if (mIShareListener != null) {
            mIShareListener.onShareStart(platform);
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        L.i("Share:onResult.");
        if (mUMShareListener != null) {
            mUMShareListener.onResult(platform);
        }

        // mIShareListener gets only start and finish events, not errors or cancels.
        if (mIShareListener != null) {
            mIShareListener.onShareFinish(platform);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        L.i("Share:onError.");
        if (mUMShareListener != null) {
            mUMShareListener.onError(platform, t);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        L.i("Share:onCancel.");
        if (mUMShareListener != null) {
            mUMShareListener.onCancel(platform);
        }
    }
}
