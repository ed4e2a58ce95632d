/*
 * Keeps a registry of clearable caches keyed by an int type, and reports or clears their sizes
 * either all together or one type at a time. getInstance hands out one shared manager. init must
 * run before the other calls, because it creates the SparseArray and registers the Glide photo
 * cache directory under type 1. Each size or clear request goes to the registered
 * CommonClearModel, and the clear methods then measure again to decide their result.
 */
package com.brivivo.app.commonlib.cache.clear;

import android.content.Context;
import android.util.SparseArray;

import com.brivivo.app.commonlib.util.FileUtil;
import com.bumptech.glide.Glide;

/**
 * <b>CacheClearManager</b> 缓存清除管理器<br/>
 * 默认会收录Glide图片缓存 需要其他缓存增加其他文件路径<br/>
 */

public class CacheClearManager {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CacheClearManager sCacheClearManager;
    private static final int TYPE_CACHE_GLIDE = 1;


    public static CacheClearManager getInstance(){
        if(sCacheClearManager == null){
            sCacheClearManager = new CacheClearManager();
        }

        return sCacheClearManager;
    }
    /**
     * Stays null until init runs, so addCacheModel ignores any registration made before init.
     */
    private SparseArray<CommonClearModel> mCacheModelList;

    /**
     * Calling init again replaces the registry with a fresh one that holds only the Glide entry,
     * dropping types added earlier.
     */
    public void init(Context context){
        mCacheModelList = new SparseArray<>();
        this.addCacheModel(TYPE_CACHE_GLIDE,new CommonClearModel(Glide.getPhotoCacheDir(context)));
    }

    /**
     * A second model under an existing type replaces the first, since SparseArray keeps one value
     * per key.
     */
    public void addCacheModel(int type, CommonClearModel clearModel){
        if(mCacheModelList != null){
            mCacheModelList.put(type, clearModel);
        }
    }
    public String getAllCacheSize(){
        long size = 0;
        // Walks by index and maps back through keyAt, so every registered type is counted however
        // sparse the keys are; raw sizes are summed before one formatting call.
        for(int index = 0;index < mCacheModelList.size();index++){
            size += mCacheModelList.get(mCacheModelList.keyAt(index)).getCacheSize();
        }

        return FileUtil.FormatFileSizeMB(size);
    }

    /**
     * The formatted total is read again after clearing; a formatting exception is logged and the
     * method still returns true.
     */
    public boolean clearAllCache(){
        for(int index = 0;index < mCacheModelList.size();index++){
            mCacheModelList.get(mCacheModelList.keyAt(index)).clearCache();
        }

        try{
            String result = getAllCacheSize();
            // The check compares exact formatted text, so only a total that formats as "0.00M"
            // counts as cleared.
            if(!result.equals("0.00M")){
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Gives an empty string for an unregistered type, otherwise the formatted size of that single
     * model.
     */
    public String getSingleCacheSize(int type){
        return mCacheModelList.get(type) != null ? FileUtil.FormatFileSizeMB(mCacheModelList.get(type).getCacheSize()) : "";
    }

    public boolean clearSingleCache(int type){
        if(mCacheModelList.get(type) != null){
            mCacheModelList.get(type).clearCache();
        }

        try{
            // Any remaining size above zero makes the call report false.
            if(mCacheModelList.get(type).getCacheSize() > 0){
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return true;
    }

}
