/*
 * Singleton that uploads batches of ReportInfo to a configurable URL and stores pending batches in
 * preferences, one per action type. reportRemote serializes the list to JSON, sends it as the
 * "reportInfo" parameter, and queues the request on SerialExecutor. That executor runs one upload
 * at a time on the shared thread pool, in the order they were submitted, and the listener is
 * called on that worker thread. Cached lists are stored as JSON under the action type's decimal
 * string and cleared by writing an empty string.
 */
package com.brivivo.app.commonlib.report;

import android.text.TextUtils;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.http.RequestManager;
import com.brivivo.app.commonlib.http.model.HttpObject;
import com.brivivo.app.commonlib.http.model.RequestObject;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.L;
import com.brivivo.app.commonlib.util.ThreadPool;

import java.util.ArrayDeque;
import java.util.List;
import java.util.concurrent.Executor;

public class ReportService {

    private static ReportService sReportService;
    public static final Executor THREAD_POOL_EXECUTOR = ThreadPool.getInstance().getExecutor();
    /**
     * This executor is static, so uploads from every caller share one queue.
     */
    public static final Executor SERIAL_EXECUTOR = new SerialExecutor();
    private String mReportUrl;
    /**
     * The manager's context is read once, when the singleton is built, so ReportManager.init must
     * already have run.
     */
    private PreferenceUtil mPreferenceUtil = PreferenceUtil.getInstance(0, ReportManager.getInstance().getContext());

    private ReportService() {

    }

    public static ReportService getInstance() {
        if (sReportService == null) {
            sReportService = new ReportService();
        }
        return sReportService;
    }

    /**
     * @param url 设置上传地址
     */
    public void setReportUrl(String url) {
        this.mReportUrl = url;
    }

    /**
     * 上传报表信息
     *
     * @param reportInfos 上传报表内容。
     */
    public void reportRemote(final List<ReportInfo> reportInfos, final IReportListener listener) {
        // With no URL the call returns before queueing, and the listener is never called.
        if (TextUtils.isEmpty(mReportUrl)) {
            L.e("report url can not be null.");
            return;
        }

        // The payload is serialized on the caller's thread, so later changes to the list do not
        // affect this upload.
        final String param = GsonUtil.Object2Json2(reportInfos);
        final RequestObject requestObject = new RequestObject();
        requestObject.addParam("reportInfo", param);
        SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // 1 = POST
                HttpObject httpRet = RequestManager.getInstance().doRequestRawHttpObject(1, mReportUrl, requestObject, null, false);
                // A null result and an unsuccessful result both lead to onFailed, and a null
                // listener is skipped.
                if (httpRet != null && httpRet.isSuccess()) {
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    /**
     * @param actionType 根据事件类型取出缓存的事件列表
     * @return
     */
    public List<ReportInfo> getRepInfosFromPref(int actionType) {
        // The key is the type's decimal string; for example, ACTION_TYPE_PAGE (3) is stored under
        // "3".
        String repInfosJson = mPreferenceUtil.getStringPreference(actionType + "");
        // An entry that was never saved, or was cleared by delReportInfo, gives null rather than
        // an empty list.
        if (TextUtils.isEmpty(repInfosJson)) {
            return null;
        }
        return GsonUtil.toList(repInfosJson, ReportInfo.class);
    }

    /**
     * @param actionType 删除同一类型的列表
     */
    public void delReportInfo(int actionType) {
        mPreferenceUtil.setStringPreference(actionType + "", "");
    }

    /**
     * @param actionType 保存同类型事件的缓存事件列表
     * @param repInfos   列表
     */
    public void saveReportInfo(int actionType, List<ReportInfo> repInfos) {
        final String cacheParam = GsonUtil.Object2Json2(repInfos);
        mPreferenceUtil.setStringPreference(actionType + "", cacheParam);
    }

    /**
     * mActive is null only while the executor is idle, which tells execute whether it must start
     * the queue itself.
     */
    private static class SerialExecutor implements Executor {
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<Runnable>();
        Runnable mActive;

        public synchronized void execute(final Runnable command) {
            // Each command is wrapped so that the next task is scheduled in finally, even when the
            // command throws.
            mTasks.offer(new Runnable() {
                public void run() {
                    try {
                        command.run();
                    } finally {
                        scheduleNext();
                    }
                }
            });
            if (mActive == null) {
                scheduleNext();
            }
        }

        /**
         * poll sets mActive to null when the queue is empty, which marks the executor idle so the
         * next execute starts at once.
         */
        protected synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                THREAD_POOL_EXECUTOR.execute(mActive);
            }
        }
    }

    public interface IReportListener {
        void onSuccess();

        void onFailed();
    }
}
