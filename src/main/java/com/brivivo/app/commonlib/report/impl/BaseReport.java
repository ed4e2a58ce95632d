/*
 * Queues report records for one action type and sends them in batches through the report service
 * once the subclass's time or count limit is reached; until then it persists the pending list.
 * report() appends under the instance lock and then decides. reportExactly() copies and clears the
 * list before the remote call, so records added meanwhile join the next batch.
 */
package com.brivivo.app.commonlib.report.impl;

import com.brivivo.app.commonlib.report.IReport;
import com.brivivo.app.commonlib.report.ReportInfo;
import com.brivivo.app.commonlib.report.ReportService;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseReport implements IReport {
    private long startMillis = System.currentTimeMillis();
    private int actionType;

    /**
     * The subclass type picks the key used to load and save pending records; types not listed here
     * keep 0.
     */
    public BaseReport() {
        if(this instanceof ClickReport) {
            this.actionType = 1;
        } else if(this instanceof LaunchReport) {
            this.actionType = 2;
        } else if(this instanceof NetworkReport) {
            this.actionType = 0;
        } else if(this instanceof LocationReport) {
            this.actionType = 4;
        } else if(this instanceof PageReport) {
            this.actionType = 3;
        }

        // This runs after the field initializers, so the list restored from preferences replaces
        // the empty one.
        this.mReportInfos = ReportService.getInstance().getRepInfosFromPref(this.actionType);
    }

    private List<ReportInfo> mReportInfos = new ArrayList<>();

    @Override
    public boolean canReport() {
        // Example: LaunchReport's count limit is 0, so size >= 0 holds and every record is sent at
        // once.
        if(System.currentTimeMillis() - this.startMillis > this.getLimitDuration() || this.mReportInfos.size() >= this.getLimitCount()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void report(ReportInfo reportInfo) {
        boolean report = false;
        synchronized (this) {
            if (mReportInfos == null) {
                mReportInfos = new ArrayList<>();
            }

            mReportInfos.add(reportInfo);
            report = canReport();
        }

        if(report) {
            this.reportExactly();
        } else {
            saveReport();
        }
    }

    /**
     * Sends the pending reports; on failure they are put back into the queue.
     */
    private synchronized void reportExactly() {
        final List<ReportInfo> tempList = makeTempList();
        clearReport();
        ReportService.getInstance().reportRemote(tempList, new ReportService.IReportListener() {
            @Override
            public void onSuccess() {
                // Only a successful send restarts the time window; after a failure the elapsed
                // check stays true.
                startMillis = System.currentTimeMillis();
                tempList.clear();

                // Persists the list as it is now, which holds only the records added during the
                // send.
                saveReport();
            }

            @Override
            public void onFailed() {
                synchronized (BaseReport.this) {
                    mReportInfos.addAll(tempList);
                }

                saveReport();
            }
        });
    }

    private synchronized void saveReport() {
        ReportService.getInstance().saveReportInfo(this.actionType, mReportInfos);
    }

    public List<ReportInfo> makeTempList() {
        List<ReportInfo> ret = new ArrayList<>();
        ret.addAll(mReportInfos);

        return ret;
    }

    @Override
    public void reportAll() {
        boolean report = false;
        synchronized (this) {
            if(this.mReportInfos != null && !this.mReportInfos.isEmpty()) {
                report = true;
            }
        }

        if(report) {
            this.reportExactly();
        }
    }

    public void clearReport() {
        this.mReportInfos.clear();
    }
}
