/*
 * Page records flush at 20 pending or after five minutes (300000 ms).
 */
package com.brivivo.app.commonlib.report.impl;

public class PageReport extends BaseReport {

    @Override
    public long getLimitCount() {
        return 20;
    }

    @Override
    public long getLimitDuration() {
        return 5*60*1000L;
    }
}
