package com.calravik.bankhandler.common.util.ali;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.brivivo.app.commonlib.util.CacheFileUtil;
import com.calravik.bankhandler.MyApplication;

import java.io.File;
import java.util.HashMap;

/**
 * Wraps an OSS client and a bucket name. Each operation starts asynchronously and returns its
 * task, or returns null when an input check rejects it before any request is sent.
 */
public class AliOssService {
    private final static String TAG ="AliOssService";
    /**
     * Static and fixed, so every resumable upload targets this same object key whatever the file
     * is.
     */
    private static String                  mResumableObjectKey   = "resumableObject";
    private String                         mBucket;
    public OSS                     mOss;
    /**
     * When set, uploadFile asks OSS to call this URL after the put and post the object key as
     * filename.
     */
    private String                         mCallbackAddress;

    public AliOssService(OSS mOss, String mBucket)
    {
        this.mOss = mOss;
        this.mBucket = mBucket;
    }
    /**
     * Only requests built after this call use the new name.
     */
    public void setBucketName(String mBucketName)
    {
        mBucket = mBucketName;
    }
    public void initOss(OSS mOss)
    {
        this.mOss = mOss;
    }

    public void setCallbackAddress(String callbackAddress) {
        mCallbackAddress = callbackAddress;
    }

    /**
     *
     * @param serverPath   上传后的别名
     * @param localFile    本地路径
     * @param callback     回调函数
     */
    public OSSAsyncTask uploadFile(final String serverPath, final String localFile, final AliOssCallback callback) {
        // Start time for the cost logged on success, in seconds. For example, 2500 ms elapsed logs
        // 2.5.
        final long upload_start = System.currentTimeMillis();
        // serverPath must not be null. An empty one returns null and never calls callback.
        if(serverPath.equals("")){
            Log.w(TAG, "SERVER Path is Null");
            return null;
        }

        // A missing local file also returns null without calling callback, so callers must treat a
        // null task as a failure.
        if (!new File(localFile).exists()) { // 验证文件存在性
            Log.w(TAG, "FileNotExist");
            Log.w(TAG, "LocalFile " + localFile);
            return null;
        }
        PutObjectRequest put = new PutObjectRequest(mBucket, serverPath, localFile);
        // Asks the SDK to check a CRC64 checksum of the transferred data.
        put.setCRC64(OSSRequest.CRC64Config.YES);
        if (mCallbackAddress != null) {
            put.setCallbackParam(new HashMap<String, String>() {
                {
                    put("callbackUrl", mCallbackAddress);
                    // OSS replaces ${object} with the uploaded object key in the callback body.
                    put("callbackBody", "filename=${object}");
                }
            });
        }
        // 异步上传时可以设置进度回调
        put.setProgressCallback((request, currentSize, totalSize) -> {
            Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            if(callback != null) callback.onProgress(currentSize,totalSize);
        });

        return mOss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("PutObject", "UploadSuccess");

                Log.d("ETag", result.getETag());
                Log.d("RequestId", result.getRequestId());
                OSSLog.logDebug("upload cost: " + ((float) (System.currentTimeMillis() - upload_start) / 1000));

                // Reports the local path, not serverPath, as objectPath.
                if(callback != null) callback.onSuccess(localFile);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String msg = "";
                // If both exceptions are present, the service message replaces the client one
                // because it is assigned second.
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    msg = clientException.toString();
                }

                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    msg = serviceException.toString();
                }
                // msg stays empty when neither exception is present.
                if(callback != null) callback.onFailure(msg);
            }
        });
    }
    /**
     *
     * @param serverPath    上传后的别名
     * @param callback      回调函数
     */
    public OSSAsyncTask downloadAliFIle(String serverPath, AliOssCallback callback) {
        final long get_start = System.currentTimeMillis();

        // Both a null and an empty key return null without calling callback.
        if (serverPath == null || serverPath.equals("")) {
            Log.w(TAG, "ObjectNull");
            return null;
        }
        GetObjectRequest get = new GetObjectRequest(mBucket, serverPath);
        get.setCRC64(OSSRequest.CRC64Config.YES);
        // 设置下载进度回调
        get.setProgressListener((request, currentSize, totalSize) -> {
            Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            if(callback != null) callback.onProgress(currentSize,totalSize);
        });

        return mOss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                result.getObjectContent();
                OSSLog.logDebug("get cost: " + ((float) (System.currentTimeMillis() - get_start) / 1000));

                // FIXME: 实现缓存转移
                CacheFileUtil.getCachePath(MyApplication.getInstance(), "FileCache");

                // Success passes null as objectPath.
                if(callback != null) callback.onSuccess(null);
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String msg = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    msg = clientException.toString();
                }

                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    msg = serviceException.toString();
                }
                if(callback != null) callback.onFailure(msg);
            }
        });
    }

    /**
     * No key or local-file check is made here. The SDK uploads the file in parts and completes it,
     * then onSuccess reports the local path.
     */
    public OSSAsyncTask uploadMultipartFile(String serverPath, String uploadFilePath, AliOssCallback callback) {

        MultipartUploadRequest multipartUploadRequest =
                new MultipartUploadRequest(mBucket, serverPath, uploadFilePath);

        multipartUploadRequest.setCRC64(OSSRequest.CRC64Config.YES);
        multipartUploadRequest.setProgressCallback((request, currentSize, totalSize) -> {
            OSSLog.logDebug("[testMultipartUpload] - " + currentSize + " " + totalSize, false);
            if(callback!=null) callback.onProgress(currentSize, totalSize);
        });
        return mOss.asyncMultipartUpload(multipartUploadRequest, new OSSCompletedCallback<MultipartUploadRequest, CompleteMultipartUploadResult>() {
            @Override
            public void onSuccess(MultipartUploadRequest request, CompleteMultipartUploadResult result) {
                if(callback != null) callback.onSuccess(uploadFilePath);
            }

            @Override
            public void onFailure(MultipartUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String msg = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    msg = clientException.toString();
                }

                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    msg = serviceException.toString();
                }
                if(callback != null) callback.onFailure(msg);
            }
        });
    }

    /**
     * Takes no serverPath, so the object key is always mResumableObjectKey in the configured
     * bucket.
     */
    public OSSAsyncTask resumableUpload(String resumableFilePath, AliOssCallback callback) {
        ResumableUploadRequest resumableUploadRequest =
                new ResumableUploadRequest(mBucket, mResumableObjectKey, resumableFilePath);

        resumableUploadRequest.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                Log.d("GetObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                long progress = 100L * currentSize / totalSize;
                if(callback!=null) callback.onProgress(currentSize, totalSize);
            }
        });
        return mOss.asyncResumableUpload(resumableUploadRequest, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                if (callback != null) callback.onSuccess(resumableFilePath);
            }

            @Override
            public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String msg = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    msg = clientException.toString();
                }

                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    msg = serviceException.toString();
                }
                if(callback!= null) callback.onFailure(msg);
            }
        });
    }

    /**
     *
     * @param mBucket   存储桶名称
     * @param serverPath    上传后存储的别名
     * @param callback      回调函数
     */
    public OSSAsyncTask deleteAliFile(final String mBucket, final String serverPath, final AliOssCallback callback) {
        // 构造删除请求
        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(mBucket, serverPath);
        // Uses the bucket parameter, which shadows the field, so a delete can target a bucket
        // other than the configured one.
        OSSAsyncTask task = mOss.asyncDeleteObject(deleteObjectRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Log.d("asyncCopyAndDelObject", "success!");
                if(callback != null) callback.onSuccess(null);
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 请求异常
                String msg = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    msg = clientException.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    msg = serviceException.toString();
                }
                if(callback != null) callback.onFailure(msg);
            }
        });
        // Returned so that the caller can cancel the request or wait on it.
        return task;
    }
}
