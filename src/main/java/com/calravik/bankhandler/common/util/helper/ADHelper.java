/*
 * Picks which start-page advertisement to show by rotating through the startPage advertisement
 * list from StaticDataHelper. The current position is kept in private preferences under
 * KEY_CURRENT_AD_INDEX, so it survives restarts. getStartAD reads the stored position without
 * changing it, and saveLaunchADIndex advances it and preloads the image of the ad it now points
 * at. A separate method reports ad events to MobclickAgent.
 */
package com.calravik.bankhandler.common.util.helper;

import android.content.Context;
import android.net.Uri;

import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.util.image.ImageUtil;
import com.calravik.bankhandler.MyApplication;
import com.calravik.bankhandler.model.staticmodel.StaticAdvertisementPictureVo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Describe :启动页广告帮助类，保持当前自增启动页索引
 */
public class ADHelper {
    public static final String KEY_CURRENT_AD_INDEX = "KEY_CURRENT_AD_INDEX";
    public static final String TAG = "ADHelper";
    private static ADHelper sADHelper;
    private PreferenceUtil mPreferenceUtil;

    private ADHelper() {
        // The preference store is fetched once here with the application context and reused by
        // both index methods.
        mPreferenceUtil = PreferenceUtil.getInstance(Context.MODE_PRIVATE, MyApplication.getInstance());
    }

    public static ADHelper getInstance() {
        if (sADHelper == null) {
            sADHelper = new ADHelper();
        }

        return sADHelper;
    }

    /**
     * 获得当前索引对应的启动广告
     */
    public StaticAdvertisementPictureVo getStartAD() {
        List<StaticAdvertisementPictureVo> pictureList = StaticDataHelper.getInstance().getStaticAdvertisementList(StaticDataHelper.AdvertisementType.startPage);
        int adIndex = mPreferenceUtil.getIntegerPreference(KEY_CURRENT_AD_INDEX, 0);

        if (pictureList != null && pictureList.size() > 0) {
            // A stored index past the end falls back to the first ad instead of throwing, for
            // example a stored 5 with a list of 2 after the list shrank; a null or empty list
            // gives null.
            return pictureList.get((adIndex >= pictureList.size()) ? 0 : adIndex);
        }

        return null;
    }

    /**
     * 更新广告的索引
     */
    public void saveLaunchADIndex() {
        int adIndex = mPreferenceUtil.getIntegerPreference(KEY_CURRENT_AD_INDEX, 0);
        List<StaticAdvertisementPictureVo> pictureList = StaticDataHelper.getInstance().getStaticAdvertisementList(StaticDataHelper.AdvertisementType.startPage);

        if (pictureList != null && pictureList.size() > 0) {
            //如果当前索引下标大于广告总条数，则置0
            if (adIndex > pictureList.size() - 1) {
                // An out-of-range index is reset to 0 without advancing, so with 2 ads and a
                // stored 5 the next launch shows ad 0; otherwise the index wraps, so with 3 ads a
                // stored 2 becomes (2+1)%3 = 0.
                mPreferenceUtil.setIntegerPreference(KEY_CURRENT_AD_INDEX, 0);
                adIndex = 0;
            } else {
                adIndex = (adIndex + 1) % pictureList.size(); //防止广告数量变更，
                mPreferenceUtil.setIntegerPreference(KEY_CURRENT_AD_INDEX, adIndex);
            }

            // The image for the newly saved index is preloaded ahead of the launch that will show
            // it.
            ImageUtil.preLoadImage(MyApplication.getInstance(), Uri.parse(pictureList.get(adIndex).getPhotoPath()).toString(), -1, -1, true);
        }
    }

    /**
     * 保存友盟广告统计
     *
     * @param eventId umeng所需要的eventId
     * @param adId    广告编号
     */
    public void saveUmengADStatic(Context context, String eventId, int adId) {
        HashMap<String, String> map = new HashMap<>();
        // The ad id goes in as a string under "ad_id" because the event map holds only string
        // values.
        map.put("ad_id", "" + adId);
        MobclickAgent.onEvent(context, eventId, map);
    }
}
