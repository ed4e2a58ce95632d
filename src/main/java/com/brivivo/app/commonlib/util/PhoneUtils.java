package com.brivivo.app.commonlib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

/**
 * Places phone calls; when the call permission is missing the registered IPermissionDenial is told.
 */
public class PhoneUtils {
    private static volatile PhoneUtils sPhoneUtils;
    private IPermissionDenial mIPermissionDenial;

    private PhoneUtils() {
    }

    public static PhoneUtils getInstance() {
        if (sPhoneUtils == null) {
            synchronized (PhoneUtils.class) {
                if (sPhoneUtils == null) {
                    sPhoneUtils = new PhoneUtils();
                }
            }
        }
        return sPhoneUtils;
    }

    public void setIPermissionDenial(IPermissionDenial permissionDenial) {
        mIPermissionDenial = permissionDenial;
    }

    public void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            onPermissionDenial();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (SecurityException e) {
            onPermissionDenial();
        }
    }

    private void onPermissionDenial() {
        if (mIPermissionDenial != null) {
            mIPermissionDenial.callPhonePermissionDenial();
        }
    }

    public interface IPermissionDenial {
        void callPhonePermissionDenial();
    }
}
