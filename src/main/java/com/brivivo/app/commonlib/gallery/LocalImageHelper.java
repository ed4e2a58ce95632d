/*
 * Keeps a process-wide list of the device's external images for a picture picker, plus their
 * grouping by parent folder, the items a caller has checked, and per-caller selection counts. init
 * must run first: it creates the singleton and the count map, then scans MediaStore on a new
 * thread. initImage builds fresh lists and swaps them in only when the scan finishes, so readers
 * keep seeing the previous results until then. A finished scan sends ACTION_IMAGE_CHANGED through
 * LocalBroadcastManager. setCameraImgPath and deeplyClear share the same cache folder: one names
 * camera output files in it, the other empties it.
 */
package com.brivivo.app.commonlib.gallery;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.brivivo.app.commonlib.util.CacheFileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class LocalImageHelper {
    /**
     * Null until init runs, so getInstance returns null before then.
     */
    private static LocalImageHelper instance;
    private boolean isRunning = false;
    private Context context;
    private String CameraImgPath;// 调用照相机返回图片文件

    private LocalImageHelper(Context context) {
        this.context = context;
    }

    /**
     * 见{@link #getCurrentSize}
     */
    public static void resetImageSize() {
        // Restores the default limit after a caller has changed IMAGE_LIMIT, for example to 1 for
        // single picks.
        IMAGE_LIMIT = 16;
    }

    /**
     * One list shared by every caller of the singleton; getCheckedItems returns this same
     * reference, and both clear methods empty it.
     */
    final List<LocalFile> checkedItems = new ArrayList<LocalFile>();
    /**
     * 最多选择图片的个数,默认为16
     */
    public static int IMAGE_LIMIT = 16;
    /**
     * 记录当前已经选中的图片个数
     */
    private static WeakHashMap<Object, Integer> currentSizes;

    /**
     * Caller passed last to setCurrentSize; getCurrentSize reads its count, and deeplyClear resets
     * it to null.
     */
    private static Object mTag;

    /**
     * 设置当前选中的图片数量
     *
     * @param size 选中的图片数量
     */
    public void setCurrentSize(Object from, int size) {
        currentSizes.put(from, size);
        mTag = from;
    }

    /**
     * 获取从tag启动的选中图片数目
     *
     * @return
     */
    public int getCurrentSize() {
        if (mTag != null) {
            // In single-pick mode the stored count is ignored, so the count reads 0 even when one
            // was recorded.
            if (IMAGE_LIMIT == 1)
                return 0;
            else return currentSizes.get(mTag) != null ? currentSizes.get(mTag) : 0;
        }
        return 0;
    }

    /**
     * 获取从照相机返回的图片路径
     *
     * @return
     */
    public String getCameraImgPath() {

        return CameraImgPath;

    }

    /**
     * 设置从照相机返回图片文件的存储路径
     *
     * @return
     */
    public String setCameraImgPath() {
        String imgCachePath;
        // Same folder that deeplyClear empties, so camera files stored here are removed by it.
        imgCachePath = CacheFileUtil.getCachePath(context, "ImageCache") + "/PostPicture/";
        File imgCachePathFile = new File(imgCachePath);
        if (!imgCachePathFile.exists()) {
            imgCachePathFile.mkdirs();
        }

        // Names are timestamps to the second, so two calls within the same second return the same
        // path.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String photoName = sdf.format(new Date()) + ".jpg";
        CameraImgPath = imgCachePath + photoName;
        return CameraImgPath;
    }

    /**
     * 返回预览的路径
     *
     * @return
     */
    public Map<String, List<LocalFile>> getFolderMap() {
        return folders;
    }

    /**
     * 图片的地址
     */
    public static class LocalFile {
        /**
         * 图片原始Uri
         */
        private String originalUri;
        /**
         * 图片的缩小版本uri
         */
        private String thumbnailUri;
        private int orientation;

        public String getThumbnailUri() {
            return thumbnailUri;
        }

        public void setThumbnailUri(String thumbnailUri) {
            this.thumbnailUri = thumbnailUri;
        }

        public String getOriginalUri() {
            return originalUri;
        }

        public void setOriginalUri(String originalUri) {
            this.originalUri = originalUri;
        }

        public int getOrientation() {
            return orientation;
        }

        public void setOrientation(int orientation) {
            this.orientation = orientation;
        }
    }

    /**
     * 返回本地图片的单例对象
     *
     * @return
     */
    public static LocalImageHelper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new LocalImageHelper(context);
        currentSizes = new WeakHashMap<Object, Integer>();
        new Thread(new Runnable() {
            public void run() {
                instance.initImage();
            }
        }).start();
    }

    /**
     * 确认是否启动了扫描线程,并且有已经扫描到的图片
     *
     * @return
     */
    public boolean isInited() {
        // True only once a scan has finished and found at least one readable image; false while
        // the first scan is still running.
        return paths.size() > 0;
    }

    public List<LocalFile> getCheckedItems() {
        return checkedItems;
    }

    public boolean isResultOk() {
        return resultOk;
    }

    public void setResultOk(boolean resultOk) {
        this.resultOk = resultOk;
    }

    private boolean resultOk;
    List<LocalFile> paths = new ArrayList<LocalFile>();
    Map<String, List<LocalFile>> folders = new HashMap<String, List<LocalFile>>();

    /**
     * 通过当前context获取全部的图片文件
     */
    public synchronized void initImage() {
        // A second call made while a scan runs returns at once without waiting for or repeating
        // the scan.
        if (isRunning){
            return;
        }
        isRunning = true;
        // Column order matters: the loop reads id, path and orientation by position 0, 1, 2.
        final String[] STORE_IMAGES = {
                MediaStore.Images.Media._ID,  //索引图片的ID号 使其可以查询
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.ORIENTATION,
        };
        List<LocalFile> tmpPaths = new ArrayList<LocalFile>();
        Map<String, List<LocalFile>> tmpFolders = new HashMap<String, List<LocalFile>>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    STORE_IMAGES,
                    null,
                    null,
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            if (cursor == null) {
                // Returning here skips the broadcast; finally still resets isRunning.
                return;
            }
            while (cursor.moveToNext()) {
                int idx = 0;
                int id = cursor.getInt(idx++); // idx与STORE_IMAGES数组中图片id所在的id一致
                String path = cursor.getString(idx++);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                File file = new File(path);
                // MediaStore rows can point at files that have since been deleted; these are
                // skipped.
                if (!file.exists()) {
                    continue;
                }
                String thumbUri = getThumbnail(id, path);
                // Content URI of the image, made by appending the row id to the external images
                // URI, for example id 42 gives a URI ending in /42.
                String uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(Integer.toString(id)).build().toString();
                if (TextUtils.isEmpty(uri)) {
                    continue;
                }
                // 防止没有找到指定ID对应的缩略图
                if (TextUtils.isEmpty(thumbUri)) {
                    // With no mini thumbnail, the full image URI is used for previews as well.
                    thumbUri = uri;
                }

                String folderName = file.getParentFile().getName();
                LocalFile item = new LocalFile();
                item.setOriginalUri(uri);
                item.setThumbnailUri(thumbUri);
                // Stored orientation is 360 minus (raw + 180) when raw is non-zero, else 360: raw
                // 0 gives 360, 90 gives 90, 180 gives 0, 270 gives -90.
                int rotation = cursor.getInt(idx++);
                if (rotation != 0) {
                    rotation += 180;
                }
                rotation = 360 - rotation;
                item.setOrientation(rotation);
                tmpPaths.add(item);

                if (tmpFolders.containsKey(folderName)) {
                    tmpFolders.get(folderName).add(item);
                } else {
                    List<LocalFile> files = new ArrayList<LocalFile>();
                    files.add(item);
                    tmpFolders.put(folderName, files);
                }
            }
            // 这个地方增加所有的文件
            tmpFolders.put("所有图片", tmpPaths);
            cursor.close();
            isRunning = false;
            // Readers only see the new results here, after the whole cursor has been read.
            paths = tmpPaths;
            folders = tmpFolders;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the old paths and folders stay in place and no broadcast is sent.
            return;
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            isRunning = false;
        }
        // Sent only after a scan finishes without error; listeners then reread getFolderMap or
        // getFolder.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_IMAGE_CHANGED));
    }

    private static final String[] THUMBNAIL_STORE_IMAGE = {
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.DATA
    };

    /**
     * 内容提供者来获取图片的缩略图
     *
     * @param id
     * @param path
     * @return
     */
    private String getThumbnail(int id, String path) {
        // Asks for the mini thumbnail of the image with this id; the path argument is not used.
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(
                context.getContentResolver(),
                id,
                MediaStore.Images.Thumbnails.MINI_KIND, null
        );
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.getCount() <= 0) {
                return null;
            }
            cursor.moveToFirst();
            cursor.getInt(0);
            // Turns the thumbnail's file path into a file URI string; any error or empty result
            // gives null, and the caller then falls back to the full image URI.
            String thumbUri = "file:///" + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            return thumbUri;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public List<LocalFile> getFolder(String item) {
        return folders.get(item);
    }

    /**
     * 深度清空本地照片缓存
     */
    public void deeplyClear(Object from) {
        mTag = null;
        checkedItems.clear();
        // Only this caller's count is removed; counts of other callers stay.
        currentSizes.remove(from);
        String imgCachePath;
        imgCachePath = CacheFileUtil.getCachePath(context, "ImageCache") + "/PostPicture/";
        File imgCachePathFile = new File(imgCachePath);
        if (imgCachePathFile != null && imgCachePathFile.exists()) {
            // Empties the camera cache folder shared with setCameraImgPath, so paths it returned
            // earlier no longer exist.
            deleteFile(imgCachePathFile);
        }
    }

    /**
     * 简单清空本地照片缓存
     */
    public void simpleClear(){
        checkedItems.clear();
        // Drops every caller's count but leaves mTag, so getCurrentSize then returns 0.
        currentSizes.clear();
    }

    /**
     * 删除文件，若是文件夹则删除其中的文件
     *
     * @param delFile 要删除的文件夹或文件名
     */
    public void deleteFile(File delFile) {
        if (!delFile.exists()) {
            return;
        }
        if (delFile.isFile()) {
            delFile.delete();
            return;
        }
        // Recurses into subfolders and deletes only files; the folders themselves are kept.
        if (delFile.isDirectory()) {
            File[] files = delFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        }
    }



    /**
     * 当图片有修改（加入或删除时）图片广播
     */
    public static final String ACTION_IMAGE_CHANGED = "ACTION_IMAGE_CHANGED";
}
