package com.brivivo.app.commonlib.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    private static final int THUMB_MAX_SIDE = 1280;
    private static final int THUMB_QUALITY = 80;

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }

    /**
     * Writes the bitmap to path at full quality; parent folders are created. False on failure.
     */
    public static boolean saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format) {
        return saveBitmap(new File(path), bitmap, format, 100);
    }

    /**
     * Saves the bitmap as a JPEG under Pictures/<app name>; a media scan adds that file to the
     * system gallery (inserting it as well would list it twice).
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, int appNameRes) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(appNameRes));
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        if (!saveBitmap(file, bitmap, Bitmap.CompressFormat.JPEG, 100)) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * Adds an image file to the system gallery.
     */
    public static boolean saveToGallery(Context context, String path) {
        File file = new File(path);
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /**
     * A reduced copy (longest side at most 1280 px, JPEG) of the image for upload, in the app's
     * image cache. Falls back to the original path when the image can't be read or written.
     */
    public static String getThumbImgPathFromFile(Context context, String originPath) {
        if (originPath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(originPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return originPath;
        }
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > THUMB_MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(originPath, options);
        if (bitmap == null) {
            return originPath;
        }
        File thumbFile = new File(CacheFileUtil.getCachePath(context, "ImageCache/Thumb"),
                "thumb_" + System.currentTimeMillis() + "_" + new File(originPath).getName().hashCode() + ".jpg");
        boolean saved = saveBitmap(thumbFile, bitmap, Bitmap.CompressFormat.JPEG, THUMB_QUALITY);
        bitmap.recycle();
        return saved ? thumbFile.getAbsolutePath() : originPath;
    }

    private static boolean saveBitmap(File file, Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, quality, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
