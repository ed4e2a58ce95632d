/*
 * Wraps one file or directory and measures or deletes it through FileUtil. A path that does not
 * exist counts as size zero and as nothing to clear.
 */
package com.brivivo.app.commonlib.cache.clear;

import com.brivivo.app.commonlib.util.FileUtil;

import java.io.File;

/**
 * <b>CommonClearModel</b> 缓存清理基础类,该类用于构造和实现基础的缓存清除<br/>
 * 当缓存比较特殊的时候 比如需要用到网络申请的 需要重新扩展一个实体<br/>
 */

public class CommonClearModel {
    private File mFile;

    public CommonClearModel(File file){
        mFile = file;
    }

    public long getCacheSize(){
        try{
            if(mFile.exists()){
                return FileUtil.getFileSize(mFile);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return 0;
    }

    public void clearCache(){
        if(mFile.exists()){
            FileUtil.deleteFile(mFile);
        }
    }
}
