// Stand-in for the Umeng share SDK (not served): hands the content to the platform's app as a plain send, or reports an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Without the platform SDKs the only way to a platform is its app: when it takes ACTION_SEND the
 * content goes there as text and the share counts as done; otherwise the listener hears onError.
 * onStart comes at once, the outcome is posted to the main thread.
 */
public class ShareAction {
    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private UMWeb mWeb;
    private UMImage mImage;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mImage = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        final UMShareListener listener = mListener;
        if (listener != null) {
            listener.onStart(platform);
        }
        Throwable error = null;
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content());
        String pkg = packageOf(platform);
        if (pkg == null) {
            error = new UnsupportedOperationException("分享平台不可用: " + platform);
        } else if (!installed(mActivity, platform)) {
            error = new IllegalStateException("没有安装应用: " + pkg);
        } else {
            mActivity.startActivity(send.setPackage(pkg));
        }
        if (listener == null) {
            return;
        }
        final Throwable outcome = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (outcome == null) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, outcome);
                }
            }
        });
    }

    private String content() {
        if (mWeb != null) {
            StringBuilder sb = new StringBuilder();
            if (mWeb.title != null) sb.append(mWeb.title).append('\n');
            if (mWeb.description != null) sb.append(mWeb.description).append('\n');
            return sb.append(mWeb.url).toString();
        }
        if (mText != null) {
            return mText;
        }
        return mImage != null && mImage.url != null ? mImage.url : "";
    }

    /** The platform's app is installed: it takes a plain-text send. Sign-in asks the same. */
    static boolean installed(Context context, SHARE_MEDIA platform) {
        String pkg = packageOf(platform);
        return pkg != null && new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(pkg)
                .resolveActivity(context.getPackageManager()) != null;
    }

    static String packageOf(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return "com.tencent.mm";
        }
        if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.QZONE) {
            return "com.tencent.mobileqq";
        }
        return null;
    }
}
