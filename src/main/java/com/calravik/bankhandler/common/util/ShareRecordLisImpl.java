/*
 * Handles share start and finish callbacks by passing both to one shared method, with a flag set
 * to false on start and true on finish, and maps share platforms to small numeric ids.
 */
package com.calravik.bankhandler.common.util;

import com.brivivo.app.commonlib.share.IShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareRecordLisImpl implements IShareListener{
    /**
     * QQ, QZONE, WEIXIN and WEIXIN_CIRCLE map to 1 through 4 in that order; any other platform,
     * null included, gets 0.
     */
    private int getShareMediaId(SHARE_MEDIA plat) {
        if (plat == SHARE_MEDIA.QQ) {
            return 1;
        }else if (plat == SHARE_MEDIA.QZONE) {
            return 2;
        }else if (plat == SHARE_MEDIA.WEIXIN) {
            return 3;
        }else if (plat == SHARE_MEDIA.WEIXIN_CIRCLE) {
            return 4;
        }
        return 0;
    }

    @Override
    public void onShareStart(SHARE_MEDIA plat) {
        doRecordShare(plat , false);
    }

    @Override
    public void onShareFinish(SHARE_MEDIA plat) {
        doRecordShare(plat , true);
    }

    private void doRecordShare(SHARE_MEDIA plat , boolean finish) {
    }

    private void activeLogUpload(String platform , int media_id , boolean finish) {

    }

}
