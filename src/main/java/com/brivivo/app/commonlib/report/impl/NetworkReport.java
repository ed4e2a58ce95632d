/*
 * Network records flush at 100 pending or after five minutes (300000 ms).
 */
package com.brivivo.app.commonlib.report.impl;

public class NetworkReport extends BaseReport {
    @Override
    public long getLimitCount() {
        return 100;
    }

    @Override
    public long getLimitDuration() {
        return 5*60*1000L;
    }
}
