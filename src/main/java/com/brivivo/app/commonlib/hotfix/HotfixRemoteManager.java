/*
 * Fetches hotfix metadata from a configured URL and installs the downloaded jar as patch.jar in
 * the directory given by its creator. checkUpdate posts the app version. A successful reply goes
 * to updateLocal, which, when the server asks for an update, streams the file into a temporary jar
 * on an IO thread. On the main thread it then swaps that jar in, records completion in preferences
 * and notifies the registered listener. The two File fields are set only during a download and
 * read afterwards by the swap step, and request or download errors are dropped without notice.
 */
package com.brivivo.app.commonlib.hotfix;

import android.content.Context;
import android.text.TextUtils;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.hotfix.model.HotfixModel;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.FileUtil;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.brivivo.app.commonlib.version.VersionUtil;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HotfixRemoteManager {

    public static final String PATCH_FILE_NAME = "patch.jar";
    public static final String PREF_VERSION_FINISH_DOWNLOAD = "PREF_VERSION_FINISH_DOWNLOAD";
    public static final String PATCH_TEMP_FILE_NAME = "temp_" + PATCH_FILE_NAME;

    private File mPatchFile;
    private File mTempPatchFile;
    private IHotfix.OnRemoteUpdateListener mOnRemoteUpListener;
    /**
     * While empty, checkUpdate sends nothing, so setRemoteUrl must be called first.
     */
    private String mRemoteUrl = "";
    private Context mAppContext;
    private String mHotfixDirPath;

    public HotfixRemoteManager(Context appContext, String hotfixDirPath) {
        mAppContext = appContext;
        mHotfixDirPath = hotfixDirPath;
        initPatchCacheDir();
    }

    public void registUpdateListener(IHotfix.OnRemoteUpdateListener onRemoteUpdateListener) {
        mOnRemoteUpListener = onRemoteUpdateListener;
    }

    public void unregistUpdateListener() {
        mOnRemoteUpListener = null;
    }

    public void checkUpdate() {
        if (!TextUtils.isEmpty(mRemoteUrl)) {
            RequestManager.getInstance().makeRequest(0, mRemoteUrl,
                    getRequestObject(), HotfixModel.class, false).observeOn(Schedulers.io()).subscribe(new SimpleSubScriber<HttpObject>() {
                @Override
                public void onNext(HttpObject hotfixModelHttpObject) {
                    if(hotfixModelHttpObject.isSuccess()){
                        // The class-object lock covers only starting the download; the download
                        // and file swap run later on other threads, outside it.
                        synchronized (HotfixRemoteManager.this.getClass()){
                            updateLocal(hotfixModelHttpObject);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    public void setRemoteUrl(String url) {
        mRemoteUrl = url;
    }

    public boolean isPatchDownloadComplete() {
        return PreferenceUtil.getInstance(Context.MODE_PRIVATE, mAppContext).getBooleanPreference(PREF_VERSION_FINISH_DOWNLOAD, false);
    }

    public RequestObject getRequestObject() {
        RequestObject requestObject = new RequestObject();
        String currentVersion = VersionUtil.getVersionName(mAppContext);

        // deviceType is always "1"; currentVersion is left out when the version name is null or
        // empty.
        requestObject.addParam("deviceType", "1");
        if (!TextUtils.isEmpty(currentVersion)) {
            requestObject.addParam("currentVersion", currentVersion);
        }
        return requestObject;
    }

    public void updateLocal(HttpObject hotfixModel) {

        if (hotfixModel.isSuccess()) {
            final HotfixModel model = (HotfixModel) hotfixModel.getObject();
            // Only a value of exactly 1 starts a download; any other value leaves the existing
            // patch and preferences unchanged.
            if (model.getIsNeedUpdate() == 1) {
                // The stream is written on an IO thread, while the file swap and listener call run
                // on the main thread.
                downloadPatchObervable(model.getUrl()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubScriber<String>() {
                    @Override
                    public void onNext(String inputStream) {
                        // Runs only after cacheIntoSDcard wrote the whole stream and assigned
                        // mPatchFile and mTempPatchFile, so both are non-null here.
                        if (FileUtil.isExist(mPatchFile)) {
                            mPatchFile.delete();
                        }
                        if (FileUtil.isExist(mTempPatchFile)) {
                            // Only a successful rename saves the completion flag and bug version
                            // and calls the listener; on failure the temp file stays and the flag
                            // is unchanged.
                            if(mTempPatchFile.renameTo(mPatchFile)){
                                PreferenceUtil.getInstance(Context.MODE_PRIVATE, mAppContext).setBooleanPreference(PREF_VERSION_FINISH_DOWNLOAD, true);
                                PreferenceUtil.getInstance(Context.MODE_PRIVATE, mAppContext).setStringPreference("PREF_VERSION_NUMBER", model.getBugVersion());

                                if (mOnRemoteUpListener != null) {
                                    mOnRemoteUpListener.onPatchDownloadComplete();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
            }
        }
    }

    private Flowable<String> downloadPatchObervable(final String url) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> e) throws Exception {
                try {
                    InputStream inputStream = RequestManager.getInstance().openServerFileStream(url, null);
                    cacheIntoSDcard(inputStream);
                    // The empty string carries no data and only signals that the whole stream is
                    // in the temp file.
                    e.onNext("");
                } catch (IOException e1) {
                    e1.printStackTrace();
                    e.onError(e1);
                }
            }
        }, BackpressureStrategy.BUFFER);

    }

    private void cacheIntoSDcard(InputStream inputStream) throws IOException {

        FileOutputStream fos = null;
        InputStream is = inputStream;
        try {
            // A temp name keeps a partly written download away from patch.jar, which HotfixManager
            // checks and loads.
            mTempPatchFile = new File(mHotfixDirPath, PATCH_TEMP_FILE_NAME);
            mPatchFile = new File(mHotfixDirPath, PATCH_FILE_NAME);

            if (FileUtil.isExist(mTempPatchFile)) {
                mTempPatchFile.delete();
            }
            fos = new FileOutputStream(mTempPatchFile);

            int len = -1;
            byte[] bytes = new byte[1024];
            while ((len = is.read(bytes)) != -1) {
                fos.write(bytes, 0, len);
            }
        } finally {
            // Both streams are closed even when a read or write throws; the exception still
            // propagates to the Flowable and ends in onError.
            if (fos != null) {
                fos.flush();
                fos.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    private void initPatchCacheDir() {
        File rootDir = new File(mHotfixDirPath);
        if (!rootDir.exists()) {
            // mkdir creates only the last level, so the parent directory must already exist.
            rootDir.mkdir();
            L.i("Patch Mkdir" + rootDir.getAbsolutePath());
        }
    }
}
