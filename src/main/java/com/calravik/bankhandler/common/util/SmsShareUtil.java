package com.calravik.bankhandler.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 短信分享：打开系统短信，内容预先填好
 */
public class SmsShareUtil {

    public static void shareSms(Activity activity, String text, UMShareListener listener) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        if (listener != null) {
            listener.onStart(SHARE_MEDIA.SMS);
        }
        try {
            activity.startActivity(intent);
            if (listener != null) {
                listener.onResult(SHARE_MEDIA.SMS);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onError(SHARE_MEDIA.SMS, e);
            }
        }
    }
}
