package com.calravik.bankhandler.common.util.ali;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.calravik.bankhandler.MyApplication;

/**
 * Process-wide facade over a single AliOssService. Every call is forwarded unchanged, so the
 * callback rules are the service's.
 */
public class AliOSSUtils {
    private String                 endpoint          = "https://oss-cn-hangzhou.aliyuncs.com";
    private String                 stsServer         = "STS应用服务器地址，例如http://abc.com";
    private AliOssService          mAliOssService;
    private static AliOSSUtils mAliOssUtil;

    /**
     * Private so that instances come only from getInstance. The service gets an empty bucket name,
     * and every operation except deleteAliFile uses it.
     */
    private AliOSSUtils(){
        OSSCredentialProvider credentialProvider;
        credentialProvider = new OSSAuthCredentialsProvider(stsServer);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSS mOss = new OSSClient(MyApplication.getInstance(), endpoint, credentialProvider, conf);
        this.mAliOssService = new AliOssService(mOss, "");
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static AliOSSUtils getInstance(){
        if(mAliOssUtil==null){
            mAliOssUtil = new AliOSSUtils();
        }
        return mAliOssUtil;
    }

    /**
     *
     * @param serverPath   上传后的别名
     * @param mLocalPath    本地路径
     * @param mCallback     回调函数
     */
    public void uploadFile(final String serverPath, final String mLocalPath, final AliOssCallback mCallback){
        mAliOssService.uploadFile(serverPath,mLocalPath,mCallback);
    }

    /**
     *
     * @param serverPath    上传后的别名
     * @param mCallback      回调函数
     */
    public void downloadAliFIle(final String serverPath, final AliOssCallback mCallback){
        mAliOssService.downloadAliFIle(serverPath, mCallback);
    }

    public void uploadMultipartFile(final String serverPath, final String mLocalPath, final AliOssCallback mCallback){
        mAliOssService.uploadMultipartFile(serverPath,mLocalPath,mCallback);
    }

    public void resumableUpload(final String mLocalPath, final AliOssCallback mCallback){
        mAliOssService.resumableUpload(mLocalPath, mCallback);
    }

    /**
     *
     * @param mBucket   存储桶名称
     * @param serverPath    上传后的别名
     * @param mCallback     回调
     */
    public void deleteAliFile(final String mBucket, final String serverPath,final AliOssCallback mCallback){
        // The bucket is passed per call here rather than taken from the service.
        mAliOssService.deleteAliFile(mBucket,serverPath,mCallback);
    }


}
