/*
 * Opens image preview and image picking screens, choosing the target from the calling app's
 * package name. Two specific package names each get their own deep link, and every other package
 * gets a default. Arguments travel as Bundle extras under the keys declared here, so any screen
 * that reads them has to use the same key names.
 */
package com.brivivo.app.commonlib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:处理一些需要在多个项目中使用，需要通用的页面逻辑
 */
public class CompactViewUtil {
    /**
     * Set to true on every intent built in this class.
     */
    public final static String EXTRA_DEAL_FROM_APP = "EXTRA_DEAL_FROM_APP";
    /**
     * List of image URLs or paths; EXTRA_IMAGE_URLS_POSITION holds the index to show first.
     */
    public static final String EXTRA_IMAGE_URLS = "EXTRA_IMAGE_URLS";
    public static final String EXTRA_IMAGE_URLS_POSITION = "EXTRA_IMAGE_URLS_POSITION";
    public static final String EXTRA_IMAGE_TYPE = "EXTRA_IMAGE_TYPE";
    /**
     * gotoImagePreView always sends false.
     */
    public static final String EXTRA_CAN_SAVE = "EXTRA_CAN_SAVE";
    public static final String EXTRA_IMAGE_COVER_POSITION = "EXTRA_IMAGE_COVER_POSITION";

    /**
     * Each app opens its own preview link; the two package names listed have their own schemes,
     * any other app (this one) its bzinsurance:// link. The list is cast to ArrayList, so any
     * other List type throws ClassCastException.
     */
    public static void gotoImagePreView(Context context, int position, List<String> list) {
        // The three branches build identical bundles and differ only in the link they open;
        // startActivity throws ActivityNotFoundException if no installed activity handles that
        // link.
        if (context.getPackageName().equals("com.aika.dealer")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dealerapp://www.company.example/common/preview"));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(EXTRA_IMAGE_URLS, (ArrayList<String>) list);
            bundle.putInt(EXTRA_IMAGE_URLS_POSITION, position);
            bundle.putBoolean(EXTRA_CAN_SAVE, false);
            bundle.putBoolean(EXTRA_DEAL_FROM_APP, true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (context.getPackageName().equals("cn.icardai.app.employee")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("staffapp://www.company.example/common/preview"));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(EXTRA_IMAGE_URLS, (ArrayList<String>) list);
            bundle.putInt(EXTRA_IMAGE_URLS_POSITION, position);
            bundle.putBoolean(EXTRA_CAN_SAVE, false);
            bundle.putBoolean(EXTRA_DEAL_FROM_APP, true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("bzinsurance://www.brivivo.com/common/preview"));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(EXTRA_IMAGE_URLS, (ArrayList<String>) list);
            bundle.putInt(EXTRA_IMAGE_URLS_POSITION, position);
            bundle.putBoolean(EXTRA_CAN_SAVE, false);
            bundle.putBoolean(EXTRA_DEAL_FROM_APP, true);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * The two listed packages open a gallery deep link, while any other package starts the image
     * picker library's ImageGridActivity directly.
     */
    public static void goImageAlbum(Activity activity) {
        if (activity.getPackageName().equals("com.aika.dealer")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("dealerapp://www.company.example/common/gallery"));
            Bundle bundle = new Bundle();
            bundle.putBoolean(CompactViewUtil.EXTRA_DEAL_FROM_APP, true);
            intent.putExtras(bundle);
            // Every branch uses request code 0, so the caller's onActivityResult cannot tell these
            // results apart by request code.
            activity.startActivityForResult(intent, 0);
        } else if (activity.getPackageName().equals("cn.icardai.app.employee")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("staffapp://www.company.example/common/gallery"));
            Bundle bundle = new Bundle();
            bundle.putBoolean(CompactViewUtil.EXTRA_DEAL_FROM_APP, true);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 0);
        } else {
            // This branch sends no EXTRA_DEAL_FROM_APP flag.
            activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), 0);
        }
    }

}
