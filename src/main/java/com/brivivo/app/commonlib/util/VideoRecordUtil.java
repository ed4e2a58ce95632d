/*
 * Launches the system video recorder to write into a timestamped file under the public Pictures
 * directory and reports the outcome to one registered listener. capture prepares the target path
 * and starts the recorder for a result. The host activity must forward its onActivityResult here,
 * which checks the request code and result code and then calls onSuccess, onUserCancled or
 * onCapFailed. The target Uri is kept in the shared singleton between those two calls, so a second
 * capture before the result arrives replaces it.
 */
package com.brivivo.app.commonlib.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VideoRecordUtil {
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; the host must
     * not reuse 53 for another request.
     */
    public final static int REQUEST_VIDEO_CAPTURE = 53;
    /**
     * In seconds: 15 * 60 = 900, passed as the recording duration limit.
     */
    public static final long RECORD_DURATION = 15 * 60;//15分钟

    private OnVideoCapListener mOnVideoCapListener;

    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object.
     */
    private static volatile VideoRecordUtil sVideoRecordUtil = null;
    /**
     * Set by each capture call and read back in onActivityResult; null when no file could be
     * prepared.
     */
    private Uri fileUri;
    public static final String TAG = "VideoRecordUtil";
    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    private VideoRecordUtil() {
    }

    public static VideoRecordUtil getInstance() {
        if (sVideoRecordUtil == null) {
            synchronized (ActionSheetUtil.class) {
                if (sVideoRecordUtil == null) {
                    sVideoRecordUtil = new VideoRecordUtil();
                }
            }
        }
        return sVideoRecordUtil;
    }


    /**
     * Only one listener is held; setting another replaces it, and null silences all callbacks,
     * including failures.
     */
    public void setOnVideoCapListener(OnVideoCapListener onVideoCapListener) {
        mOnVideoCapListener = onVideoCapListener;
    }

    public void capture(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Null means the directory could not be created; the listener gets onCapFailed and no
            // recorder starts.
            fileUri = getOutputMediaFileUri(MEDIA_TYPE_VIDEO);
            if (fileUri == null) {
                if (mOnVideoCapListener != null) {
                    mOnVideoCapListener.onCapFailed();
                }
                return;
            }
            // Android 7+ 不允许把 file:// Uri 交给其他应用，改由 FileProvider 给出 content:// Uri（启动时系统授予写权限）
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(fileUri.getPath())) : fileUri);
            // 1 requests high quality; 0 would request low.
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            // The long 900 is cast to int because the duration extra is an int number of seconds.
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, (int) RECORD_DURATION);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {//如果存在能处理该intent的activity，就打开该activity
                activity.startActivityForResult(intent, REQUEST_VIDEO_CAPTURE);
            }
        }
    }

    /**
     * Does nothing unless a listener is set and the request code is 53; any result other than OK
     * or CANCELED counts as a failure.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mOnVideoCapListener != null) {
            if (requestCode == REQUEST_VIDEO_CAPTURE) {
                if (resultCode == Activity.RESULT_OK) {
                    if (fileUri == null) {
                        mOnVideoCapListener.onCapFailed();
                        return;
                    }
                    String path = fileUri.getPath();
                    L.i("Video saved to:\n" + path);
                    File file = new File(path);
                    if (file.exists()) {
                        mOnVideoCapListener.onSuccess(file.getAbsolutePath());
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mOnVideoCapListener.onUserCancled();
                } else {
                    mOnVideoCapListener.onCapFailed();
                }
            }
        }
    }


    private static Uri getOutputMediaFileUri(int type) {
        File file = getOutputMediaFile(type);
        return file == null ? null : Uri.fromFile(file);
    }

    /**
     * 保存视频的路径,若无则新建相应的文件夹
     */
    private static File getOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "BtjfVideo");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // mkdirs also creates missing parent directories; on failure, null flows back to
            // capture as a failure.
            if (!mediaStorageDir.mkdirs()) {
                L.i("MyCameraApp failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        // Example: a video started at 14:05:09 is named VID_<date>_140509.mp4 in the BtjfVideo
        // folder; the file is only named here, and the recorder creates it.
        File mediaFile;
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            // Any type other than the two constants yields null.
            return null;
        }

        return mediaFile;
    }


    public interface OnVideoCapListener {
        void onSuccess(String path);

        void onCapFailed();

        void onUserCancled();
    }
}
