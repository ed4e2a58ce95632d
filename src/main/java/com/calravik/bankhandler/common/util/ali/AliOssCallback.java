package com.calravik.bankhandler.common.util.ali;

public interface AliOssCallback {
    /**
     * objectPath is the local file path for uploads and null for downloads and deletes.
     */
    void onSuccess(String objectPath);
    void onProgress(long current, long total);
    void onFailure(String msg);
}
