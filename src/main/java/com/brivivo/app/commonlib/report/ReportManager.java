/*
 * Singleton front end for event reporting: each event is time-stamped, passed to a reporter chosen
 * by its action type, and also sent to MobclickAgent analytics. Reporters are created lazily per
 * type and kept in a SparseArray, so each type has one reporter per manager. Events are put
 * together with the inner ReportInfoBuilder. init must run first, because report drops events
 * while no context is set and ReportService reads the context when it is created. reportAll asks
 * every type's reporter to flush its cached events.
 */
package com.brivivo.app.commonlib.report;

import android.content.Context;
import android.util.SparseArray;

import com.brivivo.app.commonlib.report.impl.ClickReport;
import com.brivivo.app.commonlib.report.impl.LaunchReport;
import com.brivivo.app.commonlib.report.impl.LocationReport;
import com.brivivo.app.commonlib.report.impl.NetworkReport;
import com.brivivo.app.commonlib.report.impl.PageReport;
import com.brivivo.app.commonlib.util.L;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.UUID;

public class ReportManager {

    /**
     * These values are the cache keys in getReport and the only types it can build a reporter for;
     * report rejects negative types.
     */
    public static final int ACTION_TYPE_NETWORK = 0;
    public static final int ACTION_TYPE_CLICK = 1;
    public static final int ACTION_TYPE_LAUNCH = 2;
    public static final int ACTION_TYPE_PAGE = 3;
    public static final int ACTION_TYPE_LOCATION = 4;


    private static volatile ReportManager sReportManager;
    /**
     * 按事件类型缓存的IReport实例
     */
    private SparseArray<IReport> mReportCache = new SparseArray<>();
    private Context mApplicationContext;
    private String channelId = UUID.randomUUID().toString();
    private String mUserToken;


    private ReportManager() {

    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static ReportManager getInstance() {
        if (sReportManager == null) {
            sReportManager = new ReportManager();
        }
        return sReportManager;
    }

    /**
     * ReportService takes this context when it is created, so call init before setRemoteUrl or the
     * first report.
     */
    public void init(Context applicationContext) {
        this.mApplicationContext = applicationContext;
    }

    public Context getContext() {
        return mApplicationContext;
    }

    /**
     * This creates the ReportService singleton on first use.
     */
    public void setRemoteUrl(String url) {
        ReportService.getInstance().setReportUrl(url);
    }


    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    /**
     * 上传数据
     *
     * @param info
     */
    public void report(ReportInfo info) {
        // The context check comes before the null check, so before init even a null info returns
        // quietly.
        if (mApplicationContext == null) {
            return;
        }
        if (info == null) {
            throw new NullPointerException("Report Info can not be null.");
        }
        if (info.getActionType() < 0) {
            throw new IllegalStateException("Please set action type first.");
        }
        // The timestamp is set before the reporter gets the event, so cached and uploaded copies
        // carry it.
        configBasic(info);
        // The action type must be one of ACTION_TYPE_*, because getReport has no case for any
        // other value.
        IReport report = getReport(info.getActionType());
        report.report(info);

        // A null map and an empty map both use the overload without extras; for example, an event
        // built without addParams calls goes through the else branch.
        if( info.getExtras() != null && info.getExtras().size()!=0){
            MobclickAgent.onEvent(mApplicationContext,info.getActionId(),info.getExtras());
            L.e("mobclick has extras actionId:"+info.getActionId());
        }else{
            MobclickAgent.onEvent(mApplicationContext,info.getActionId());
            L.e("mobclick no extras actionId:"+info.getActionId());
        }
    }

    private void configBasic(ReportInfo info) {
        info.setReportTimestamp(System.currentTimeMillis());
    }

    /**
     * Reporters not yet created are built here, so the first call creates all five.
     */
    public void reportAll() {
        getReport(ReportManager.ACTION_TYPE_CLICK).reportAll();
        getReport(ReportManager.ACTION_TYPE_LAUNCH).reportAll();
        getReport(ReportManager.ACTION_TYPE_LOCATION).reportAll();
        getReport(ReportManager.ACTION_TYPE_NETWORK).reportAll();
        getReport(ReportManager.ACTION_TYPE_PAGE).reportAll();
    }

    public ReportInfoBuilder newReportBuilder() {
        return new ReportInfoBuilder();
    }

    /**
     * Each builder wraps a single ReportInfo, and build returns that same object, so setter calls
     * after build still change the event.
     */
    public class ReportInfoBuilder {
        private ReportInfo mReportInfo = new ReportInfo();

        public ReportInfoBuilder() {
        }

        /**
         * 设置上报事件的ID
         *
         * @param actionId
         * @return
         */
        public ReportInfoBuilder setActionId(String actionId) {
            mReportInfo.setActionId(actionId);
            return this;
        }

        /**
         * 设置上报事件的类型， 具体可参考ACTION_TYPE_*
         *
         * @param actionType
         * @return
         */
        public ReportInfoBuilder setActionType(int actionType) {
            mReportInfo.setActionType(actionType);
            return this;
        }

        /**
         * 设置上报事件的键值对信息。
         *
         * @param key
         * @param value
         * @return
         */
        public ReportInfoBuilder addParams(String key, String value) {
            // The map is created on the first addParams call, and a repeated key overwrites the
            // earlier value.
            if (mReportInfo.getExtras() == null) {
                mReportInfo.setExtras(new HashMap<String, String>());
            }
            mReportInfo.getExtras().put(key, value);
            return this;
        }

        public ReportInfo build() {
            return mReportInfo;
        }
    }

    /**
     * getReport returns the cached reporter for the type, or creates one, caches it and returns
     * it.
     */
    private IReport getReport(int actionType) {
        IReport report = mReportCache.get(actionType);
        if (report == null) {
            switch (actionType) {
                case ACTION_TYPE_CLICK:
                    report = new ClickReport();
                    break;
                case ACTION_TYPE_LAUNCH:
                    report = new LaunchReport();
                    break;
                case ACTION_TYPE_LOCATION:
                    report = new LocationReport();
                    break;
                case ACTION_TYPE_NETWORK:
                    report = new NetworkReport();
                    break;
                case ACTION_TYPE_PAGE:
                    report = new PageReport();
                    break;
            }

            // For an unknown type the null result is stored, so the lookup repeats on the next
            // call.
            mReportCache.put(actionType, report);
        }
        return report;
    }
}
