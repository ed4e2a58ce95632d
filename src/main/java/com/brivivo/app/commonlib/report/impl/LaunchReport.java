/*
 * Limits of zero make each launch record send immediately on report().
 */
package com.brivivo.app.commonlib.report.impl;

public class LaunchReport extends BaseReport {
    @Override
    public long getLimitCount() {
        return 0;
    }

    @Override
    public long getLimitDuration() {
        return 0;
    }
}
