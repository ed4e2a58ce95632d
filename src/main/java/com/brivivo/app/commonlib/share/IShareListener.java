package com.brivivo.app.commonlib.share;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Hears every share ShareHelper starts and finishes, e.g. for statistics.
 */
public interface IShareListener {
    void onShareStart(SHARE_MEDIA platform);

    void onShareFinish(SHARE_MEDIA platform);
}
