/*
 * Runs the app's update flow: it limits how often the server is asked, reads the server's update
 * verdict, shows a suggest or force dialog, and downloads the APK through the system
 * DownloadManager before handing it to the package installer. One lazily created instance holds
 * the throttle level and counter plus the last download id, and each is mirrored into preferences
 * so it survives restarts. Control runs checkUpdate, then isNeedCheckUpdate, then doCheck and
 * checkUpdateRaw, then download, then isNeedDownload, and finally either installFile or a new
 * enqueue. When there is no direct URL or a step fails, it falls back to opening the update page
 * in a browser. Any path that reads updateModel (download, startToDownHtml, installFile's
 * fallback) needs checkUpdateRaw to have stored a server reply first.
 */
package com.calravik.bankhandler.common.util;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.http.ProgressRequestBody;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.FileUtil;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.SimpleSubScriber;
import com.brivivo.app.commonlib.version.VersionUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.dialog.AikaDialogInterface;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.index.MainActivity;
import com.calravik.bankhandler.model.UpdateModel;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 更新工具
 */

public class UpdateUtil {
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands out a
     * reference to a half-constructed instance.
     */
    private static volatile UpdateUtil sUpdateUtil;
    private boolean isNeedCheckUpdate;
    /**
     * Created only by showDownloadDialog and updated from its request's progress listener.
     */
    private ProgressDialog progressDialog;
    /**
     * Last server reply, stored by checkUpdateRaw and read later by the dialog callbacks, download
     * and startToDownHtml.
     */
    private UpdateModel updateModel;


    /**
     * 存储key
     */
    public static final String PREF_KEY_CHECK_COUNT_LEVEL = "PREF_KEY_CHECK_COUNT_LEVEL";
    /**
     * Preference key for currentCheckCount; it is rewritten by countUp and resetCount.
     */
    public static final String PREF_KEY_CHECK_COUNT = "PREF_KEY_CHECK_COUNT";
    /**
     * Preference key for the last enqueued DownloadManager id, written in download() and read back
     * into downloadId at construction.
     */
    public static final String PREF_KEY_CHECK_DOWNLOAD = "PREF_KEY_CHECK_DOWNLOAD";

    /**
     * 更新事件
     */
    public static final int EVENT_NO_UPDATES = 1;
    /**
     * These are compared against UpdateModel.getVersionUpdate() in checkUpdateRaw; a value other
     * than 1, 2 or 3 leads to no action.
     */
    public static final int EVENT_SUGGEST_UPDATE = 2;
    public static final int EVENT_FORCE_UPDATE = 3;

    /**
     * 下载文件路径
     */
    private static final String SAVE_DIR = "AutoUpdate";
    /**
     * Built once when the class loads from the external storage root; only installApp uses it,
     * through FILE_NAME.
     */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory() + "/" + SAVE_DIR + "/";
    private static final String FILE_NAME = FILE_PATH + "AutoUpdate.apk";

    /**
     * Declared before checkLevel, downloadId and currentCheckCount because Java runs field
     * initialisers in source order, and those three read their saved values through this object.
     */
    private PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(0, MyApplication.getInstance());
    /**
     * 等级
     */
    private int checkLevel = preferenceUtil.getIntegerPreference(PREF_KEY_CHECK_COUNT_LEVEL, 1);
    /**
     * Defaults to 0 when nothing has been saved; it is replaced and persisted each time download()
     * enqueues a request.
     */
    public long downloadId = preferenceUtil.getLongPreference(PREF_KEY_CHECK_DOWNLOAD, 0L);

    /**
     * 当前次数
     */
    private int currentCheckCount = preferenceUtil.getIntegerPreference(PREF_KEY_CHECK_COUNT, 0);

    /**
     * Resolved once in the constructor; every download query, enqueue and remove goes through this
     * instance.
     */
    private DownloadManager downloadManager;

    /**
     * Set to true by the constructor so that the first checkUpdate in a process still reaches the
     * server even when the throttle would skip it.
     */
    private boolean isFirstBootCheck;

    /**
     * The first check avoids locking once the instance exists, and the second check inside the
     * lock stops two threads from both creating one.
     */
    public static UpdateUtil getInstance() {
        if (sUpdateUtil == null) {
            synchronized (UpdateUtil.class) {
                if (sUpdateUtil == null) {
                    sUpdateUtil = new UpdateUtil();
                }
            }
        }
        return sUpdateUtil;
    }


    private UpdateUtil() {
        // Uses the application context, so the singleton holds no Activity.
        downloadManager = (DownloadManager) MyApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
        isFirstBootCheck = true;
    }

    /**
     * 获取当前次数
     */
    public int getCurrentCount() {
        return currentCheckCount;
    }

    /**
     * 获取当前等级
     */
    public int getLevel() {
        return checkLevel;
    }

    /**
     * 提升
     */
    public void levelUp() {
        // The level rises by one on each call but is capped at 4, which caps the check interval at
        // 2^4 = 16 calls.
        checkLevel++;
        if (checkLevel >= 4) {
            checkLevel = 4;
        }
        // The counter restarts at zero so that the new, longer interval is counted from this
        // point.
        resetCount();
        preferenceUtil.setIntegerPreference(PREF_KEY_CHECK_COUNT_LEVEL, checkLevel);
    }

    /**
     * 提升
     */
    public void countUp() {
        currentCheckCount++;
        preferenceUtil.setIntegerPreference(PREF_KEY_CHECK_COUNT, currentCheckCount);
    }

    /**
     * 重置0
     */
    public void resetCount() {
        currentCheckCount = 0;
        preferenceUtil.setIntegerPreference(PREF_KEY_CHECK_COUNT, currentCheckCount);
    }

    /**
     * 是否需要弹出更新
     */
    public boolean isNeedCheckUpdate() {
        // The threshold is 2^level. With the default level 1, it is 2: a count of 0 returns false
        // and moves the count to 1, a count of 1 returns false and moves it to 2, and a count of 2
        // returns true. The count is not raised on a true result, so later calls keep returning
        // true until levelUp resets it.
        int currentCount = (int) Math.pow(2, getLevel());
        if (getCurrentCount() >= currentCount) {
            return true;
        } else {
            countUp();
            return false;
        }
    }

    /**
     * 处理请求结果
     *
     * @param requestResult
     */
    public void checkResult(HttpObject requestResult) {
        // Passes the result straight through to checkUpdateRaw.
        checkUpdateRaw(requestResult);
    }

    /**
     * 检查更新
     *
     * @param requestResult - 请求结果
     */
    public void checkUpdateRaw(HttpObject requestResult) {
        // A null result is ignored, which leaves updateModel unchanged.
        if (requestResult == null) {
            return;
        } else {
            updateModel = (UpdateModel) requestResult.getObject();
            switch (updateModel.getVersionUpdate()) {
                case EVENT_NO_UPDATES:
                    try {
                        // The server reports no update, so the previously saved download is
                        // removed through the system manager. Any exception from remove is
                        // swallowed.
                        downloadManager.remove(downloadId);
                    } catch (Exception e) {
                    }
                    break;
                case EVENT_SUGGEST_UPDATE:
                    // Suggested update: the first listener is "later" and the second is "upgrade
                    // now".
                    AikaHintUtil.getInstance().showAS7(AppManager.getAppManager().currentActivity(),
                            R.drawable.ic_update_a, updateModel.getVersionTitle(), updateModel.getVersionInfor(),
                            "稍后再说", "立即升级",
                            new AikaDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(AikaDialogInterface aikaDialog) {
                                    // Choosing "later" raises the level, so the next prompt waits
                                    // for a doubled number of checks.
                                    levelUp();
                                    aikaDialog.dismiss();
                                    if (updateModel.isNeedFinishPage()) {
                                        // Only a page other than MainActivity is finished when the
                                        // model asks for it, which keeps the main screen open.
                                        if (!(AppManager.getAppManager().currentActivity() instanceof MainActivity)) {
                                            AppManager.getAppManager().currentActivity().finish();
                                        }
                                    }
                                }
                            }, new AikaDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(AikaDialogInterface aikaDialog) {
                                    aikaDialog.dismiss();
                                    download();
                                    if (updateModel.isNeedFinishPage()) {
                                        if (!(AppManager.getAppManager().currentActivity() instanceof MainActivity)) {
                                            AppManager.getAppManager().currentActivity().finish();
                                        }
                                    }
                                }
                            }, false);
                    break;
                case EVENT_FORCE_UPDATE:
                    // Forced update: the dialog offers only the upgrade button and has no "later"
                    // path, so the level is never raised here.
                    AikaHintUtil.getInstance().showAS8(AppManager.getAppManager().currentActivity(),
                            R.drawable.ic_update_a, updateModel.getVersionTitle(), updateModel.getVersionInfor(),
                            "立即升级",
                            new AikaDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(AikaDialogInterface aikaDialog) {
                                    aikaDialog.dismiss();
                                    download();
                                }
                            }, false);
                    break;
            }
        }
    }

    /**
     * 发送请求，检测版本升级
     */
    public void checkUpdate() {
        // 判断是否需要检测
        if (!isNeedCheckUpdate()) {
            // While throttled, the server is still queried once per process.
            // setFirstBootCheck(true) re-arms this one-time check.
            if (isFirstBootCheck) {
                doCheck();
                isFirstBootCheck = false;
            }
            return;
        } else {
            doCheck();
        }
    }

    public void setFirstBootCheck(boolean isFirstBootCheck) {
        this.isFirstBootCheck = isFirstBootCheck;
    }

    private void doCheck() {
        RequestObject requestObject = new RequestObject();
        requestObject.setAction("versionChange");
        // Sends the installed version name so the server can decide between no update, a suggested
        // update and a forced one.
        requestObject.addParam("version", VersionUtil.getVersionName(MyApplication.getInstance()));
        RequestManager.getInstance().makeRequest(requestObject).subscribe(new SimpleSubScriber<HttpObject>() {

            @Override
            public void onNext(HttpObject requestResult) {
                // Only successful replies reach checkResult, and request errors are dropped
                // silently in onError.
                if (requestResult.isSuccess()) {
                    checkResult(requestResult);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 打开浏览器下载
     */
    private void startToDownHtml() {
        // An empty page URL only logs an error; otherwise the browser or another ACTION_VIEW
        // handler opens the page.
        if (TextUtils.isEmpty(updateModel.getUrl())) {
            L.e("download app updateModel.getUrl() == null");
            return;
        }

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(updateModel.getUrl()));
            AppManager.getAppManager().currentActivity().startActivity(intent);

    }

    //安装应用的流程
    public void installFile() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // When the file for downloadId cannot be resolved, the method falls back to the web page
        // instead of the installer.
        if (getDownLoadFile() == null) {
            startToDownHtml();
        } else {
            Uri uri = Uri.fromFile(getDownLoadFile());
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // FLAG_ACTIVITY_NEW_TASK starts the installer as a separate task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppManager.getAppManager().currentActivity().startActivity(intent);
        }

    }

    /**
     * 是否启动下载
     */
    public boolean isNeedDownload() {
        // Returns false when the saved download is paused, pending or running, or when it has
        // finished and its file exists; in that last case it also starts installation. It returns
        // true when the download failed, when its file is gone, or when the manager has no row for
        // the id.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        try {
            // When no row matches, for example because nothing was ever enqueued or the entry was
            // removed, control falls through to return true.
            if (c != null && c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                switch (status) {
                    case DownloadManager.STATUS_PAUSED:
                    case DownloadManager.STATUS_PENDING:
                    case DownloadManager.STATUS_RUNNING:
                        //暂停、等待或正在下载
                        return false;
                    case DownloadManager.STATUS_SUCCESSFUL:
                        //完成
                        if (getDownLoadFile().exists()) {
                            installFile();
                            return false;
                        } else {
                            return true;
                        }
                    case DownloadManager.STATUS_FAILED:
                        //失败，重新下载
                        return true;
                }
            }
            return true;
        } finally {
            // Closing the cursor in finally releases it on every return path inside the switch.
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * 获取下载文件
     */
    public File getDownLoadFile() {
        // First tries to resolve the manager's Uri to a real path through CommonUtil, then falls
        // back to the Uri's own path, and returns null if both attempts throw.
        File file;
        try {
            file = new File(CommonUtil.getRealPathFromURI(downloadManager.getUriForDownloadedFile(downloadId)));
        } catch (Exception e1) {
            try {
                file = new File(downloadManager.getUriForDownloadedFile(downloadId).getPath());
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    /**
     * 判断是否启动下载
     */
    public void download() {
        // The steps run in a fixed order: no direct URL opens the web page, an active or already
        // installed download stops here, and only then is the URL probed and enqueued.
        if (TextUtils.isEmpty(updateModel.getDownloadUrl())) {
            startToDownHtml();
            return;
        }
        if (!isNeedDownload()) {
            return;
        }
        if (downloadManager == null) {
            startToDownHtml();
            return;
        }
        // The progress dialog stays visible while the reachability probe runs on a background
        // thread.
        ProgressDialogUtil.getInstance().showDialog(AppManager.getAppManager().currentActivity(), "");
        Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                // The probe only opens and closes a stream to see whether the URL answers; any
                // exception counts as unreachable, and exactly one value is emitted.
                boolean isHaveUrl = false;
                try {
                    InputStream stream = RequestManager.getInstance().openServerFileStream(updateModel.getDownloadUrl(), null);
                    if (stream != null) {
                        L.w("inputStrean == null");
                        isHaveUrl = true;
                        stream.close();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.onNext(isHaveUrl);
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubScriber<Boolean>() {
                    // Runs on the main thread because of observeOn, so dialogs and toasts can be
                    // shown here.
                    @Override
                    public void onNext(Boolean isHaveUrl) {
                        ProgressDialogUtil.getInstance().dismiss();
                        // When the URL is unreachable, the user may cancel or switch to the web
                        // page.
                        if (!isHaveUrl) {
                            AikaHintUtil.getInstance().showAS2(AppManager.getAppManager().currentActivity(), "", "抱歉，当前下载地址不可用，请跳转到网页升级", "取消", "去升级",
                                    new AikaDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(AikaDialogInterface aikaDialog) {
                                            aikaDialog.dismiss();
                                        }
                                    }, new AikaDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(AikaDialogInterface aikaDialog) {
                                            aikaDialog.dismiss();
                                            startToDownHtml();
                                        }
                                    });
                        } else {
                            try {
                                Uri uri = Uri.parse(updateModel.getDownloadUrl());
                                DownloadManager.Request request = new DownloadManager.Request(uri);
                                // The public directory is created first so that the destination
                                // set on the next line exists.
                                FileUtil.createDir(Environment.getExternalStoragePublicDirectory("dealer").getPath());
                                request.setDestinationInExternalPublicDir("dealer", "备胎好车" + ".apk");
                                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                                // The download may run over mobile data or Wi-Fi, and also while
                                // roaming.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                                        | DownloadManager.Request.NETWORK_WIFI);
                                request.setAllowedOverRoaming(true);
                                request.setTitle("备胎好车");
                                request.setMimeType("application/vnd.android.package-archive");
                                // The new id is persisted so that isNeedDownload, getDownLoadFile
                                // and the remove in checkUpdateRaw refer to this download after a
                                // restart.
                                downloadId = downloadManager.enqueue(request);
                                T.showShort(AppManager.getAppManager().currentActivity(), "开始下载...");
                                preferenceUtil.setLongPreference(PREF_KEY_CHECK_DOWNLOAD, downloadId);
                            } catch (Exception e) {
                                // Any exception while building or enqueuing the request leads to
                                // the same choice between cancelling and opening the web page.
                                AikaHintUtil.getInstance().showAS2(AppManager.getAppManager().currentActivity(), "", "抱歉，当前下载地址不可用，请跳转到网页升级", "取消", "去升级",
                                        new AikaDialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(AikaDialogInterface aikaDialog) {
                                                aikaDialog.dismiss();
                                            }
                                        }, new AikaDialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(AikaDialogInterface aikaDialog) {
                                                aikaDialog.dismiss();
                                                startToDownHtml();
                                            }
                                        });
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On an error the progress dialog is only dismissed.
                        ProgressDialogUtil.getInstance().dismiss();
                    }
                });
    }

    /**
     * 显示下载dialog
     */
    public void showDownloadDialog() {
        // Builds a horizontal progress dialog and sends an "updateApk" request whose upload
        // listener sets its percentage.
        progressDialog = new ProgressDialog(AppManager.getAppManager().currentActivity());
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        final RequestObject requestObject = new RequestObject();
        requestObject.setProgressListener(new ProgressRequestBody.ProgressListener() {

            @Override
            public void update(long byteRead, long contentLength, boolean done) {
                // The percentage is byteRead / contentLength × 100, truncated; 512 of 2048 bytes
                // gives 25.
                progressDialog.setProgress(
                        (int) ((1.0d * byteRead / contentLength) * 100));
            }
        });
        requestObject.setAction("updateApk");
        RequestManager.getInstance().makeRequest(requestObject)
                .subscribe(new SimpleSubScriber<HttpObject>() {
                    @Override
                    public void onNext(HttpObject requestResult) {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    private void installApp() {
        // Uses the fixed AutoUpdate path on external storage and returns silently when no file
        // exists there.
        File file = new File(FILE_NAME);
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("file://" + file.toString()),
                "application/vnd.android.package-archive");
        AppManager.getAppManager().currentActivity().startActivity(intent);
    }

    /**
     * destFileDir is used as the full output file path. The body is copied through a 10 KB buffer,
     * and the output stream is closed in finally even when a read or write fails.
     */
    private static void saveDownloadFile(Response response, String destFileDir) throws IOException {
        InputStream in = getInputStreamFromResponse(response);
        int len = 0;
        BufferedInputStream bufferedInputStream = new BufferedInputStream(in);
        FileOutputStream fileOutputStream = new FileOutputStream(destFileDir);
        byte[] buf = new byte[1024 * 10];

        try {
            while ((len = bufferedInputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
            }
            Log.i("TAG", "保存文件" + destFileDir + "成功");
            fileOutputStream.flush();
        } finally {
            fileOutputStream.close();
        }
        bufferedInputStream.close();
    }

    // 从Responsed中获取InputStream对象
    public static InputStream getInputStreamFromResponse(Response response)
            throws IOException {
        // Returns null for a null or unsuccessful response and for a missing body, so callers must
        // handle a null stream.
        if (response == null || !response.isSuccessful()) {
            return null;
        }
        ResponseBody body = response.body();
        if (body != null) {
            return body.byteStream();
        }
        return null;
    }

}
