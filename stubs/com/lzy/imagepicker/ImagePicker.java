// Stand-in for lzy ImagePicker (not served): keeps the selection settings and starts the system camera.
package com.lzy.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class ImagePicker {
    private static final ImagePicker INSTANCE = new ImagePicker();

    private int mSelectLimit = 9;
    private boolean mMultiMode = true;
    private final List<Uri> mSelectedImages = new ArrayList<>();

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    public int getSelectLimit() {
        return mSelectLimit;
    }

    public void setSelectLimit(int limit) {
        mSelectLimit = limit;
    }

    public boolean isMultiMode() {
        return mMultiMode;
    }

    public void setMultiMode(boolean multiMode) {
        mMultiMode = multiMode;
    }

    public List<Uri> getSelectedImages() {
        return mSelectedImages;
    }

    public void clearSelectedImages() {
        mSelectedImages.clear();
    }

    /** The camera app answers with its small picture in the result's "data" extra. */
    public void takePicture(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
