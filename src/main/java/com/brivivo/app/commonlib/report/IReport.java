package com.brivivo.app.commonlib.report;

/**
 * One implementation per action type, created and cached by ReportManager.
 */
public interface IReport {

    /**
     * 每次上传的最大事件数量限制
     * @return
     */
    long getLimitCount();

    /**
     * 每次事件采样的时间间隔
     * @return
     */
    long getLimitDuration();

    /**
     * 检查是否需要上传
     * @return
     */
    boolean canReport();

    /**
     * 上传统计信息
     * @param info
     */
    void report(ReportInfo info);

    /**
     * 上传缓存中的所有事件
     */
    void reportAll();
}
