/*
 * Wraps the Baidu location SDK in a lazily created singleton that runs one-shot location requests
 * and caches the last result. init must run first: it initializes the map SDK, gets a preference
 * store and configures a LocationClient. startLocation then registers one listener per callback
 * and starts the client or asks it for a new fix. When a result arrives, the listener stops the
 * client and rejects unexpected result types. It then stores the address fields in a shared
 * LocationModel, saves "latitude,longitude" as a preference, and passes the model to the caller's
 * callback.
 */
package com.brivivo.app.commonlib.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.brivivo.app.commonlib.cache.PreferenceUtil;
import com.brivivo.app.commonlib.location.model.LocationModel;
import com.brivivo.app.commonlib.util.L;

import java.util.WeakHashMap;

public class LocationHelper {

    public final static String PREF_KEY_LOCATION_CODE = "PREF_KEY_LOCATION_CODE";
    /**
     * getInstance creates this on first use, with an unsynchronized null check.
     */
    private static LocationHelper sLocationHelper;
    private Context mContext;
    private LocationClient mLocClient;
    private PreferenceUtil mPreferenceUtil;
    private LocationModel mLocationModel;

    public LocationModel getLocationModel() {
        return mLocationModel;
    }

    /**
     * Returns the string written by saveLocationInfo. Before init, mPreferenceUtil is null and
     * this call throws NullPointerException.
     */
    public String getLocationGPS() {
        return mPreferenceUtil.getStringPreference(PREF_KEY_LOCATION_CODE);
    }

    private LocationHelper() {

    }

    public static LocationHelper getInstance() {
        if (sLocationHelper == null) {
            sLocationHelper = new LocationHelper();
        }
        return sLocationHelper;
    }

    /**
     * Calling init again builds a new mLocClient. Listeners registered on the old client are not
     * moved to the new one.
     */
    public void init(Context context) {
        mContext = context;
        SDKInitializer.initialize(mContext);
        mPreferenceUtil= PreferenceUtil.getInstance(0,mContext);
        initLocationParams();
    }

    private void initLocationParams() {
        mLocClient = new LocationClient(mContext);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks for a single fix, not periodic updates. This matches the listener
        // stopping the client after each result.
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setNeedDeviceDirect(false);
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.SetIgnoreCacheException(false);
        option.setIsNeedAltitude(false);
        mLocClient.setLocOption(option);

    }

    /**
     * Reuses the listener already mapped to this callback, so the callback is not wrapped twice. A
     * listener whose callback was cleared after a successful fix gets it back. The listener is
     * registered with the client on every call.
     */
    private void initLocation(OnLocationFinished onLocationFinished) {
        MyLocationListener myLocationListener = mLocationListenerMap.get(onLocationFinished);
        if (myLocationListener == null) {
            myLocationListener = new MyLocationListener(onLocationFinished);
            mLocationListenerMap.put(onLocationFinished, myLocationListener);
        } else if(myLocationListener.getOnLocationFinished()==null){//已有监听对象的回调已被置空时，重新设置回调。
            myLocationListener.setOnLocationFinished(onLocationFinished);
        }
        mLocClient.registerLocationListener(myLocationListener);
    }

    /**
     * Keys are callback objects held weakly, with one listener per callback.
     */
    private WeakHashMap<OnLocationFinished, MyLocationListener> mLocationListenerMap = new WeakHashMap<>();

    public void startLocation(OnLocationFinished onLocationFinished) {
        try {
            initLocation(onLocationFinished);
            // A running client only gets a new request; a stopped one is started first. If init
            // was never called, mLocClient is null, so initLocation throws. The exception is only
            // printed, and the callback never fires.
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.requestLocation();
            } else {
                mLocClient.start();
                mLocClient.requestLocation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLocation() {
        try {
            if (mLocClient != null && mLocClient.isStarted()) {
                mLocClient.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One LocationModel is reused, so the object passed to earlier callbacks is overwritten by
     * later fixes.
     */
    public void saveLocationInfo(BDLocation location) {
        if (mLocationModel == null) {
            mLocationModel = new LocationModel();
        }
        mLocationModel.setProvince(location.getProvince());
        mLocationModel.setAddress(location.getAddrStr());
        mLocationModel.setCityCode(location.getCityCode());
        mLocationModel.setCityName(location.getCity());
        mLocationModel.setLatitude(location.getLatitude());
        mLocationModel.setLongitude(location.getLongitude());
        mLocationModel.setDistrict(location.getDistrict());
        L.i(mLocationModel.toString());
        // Saved as latitude, then longitude, joined by a comma: 39.9 and 116.4 become
        // "39.9,116.4".
        mPreferenceUtil.setStringPreference(PREF_KEY_LOCATION_CODE,mLocationModel.getLatitude() + "," + mLocationModel.getLongitude());
    }

    public interface OnLocationFinished {
        void OnLocationFinished(LocationModel model);
    }

    private static class MyLocationListener implements BDLocationListener {

        private OnLocationFinished mOnLocationFinished;

        public MyLocationListener(OnLocationFinished onLocationFinished) {
            mOnLocationFinished = onLocationFinished;
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every result stops the client first, so each start produces one delivery.
            LocationHelper.getInstance().stopLocation();
            // A missing location or address object is reported as a null model. On this path and
            // the next, the callback stays set.
            if (location == null || null == location.getAddress()) {
                if (mOnLocationFinished != null) {
                    mOnLocationFinished.OnLocationFinished(null);
                }
                return;
            }
            int errorCode = location.getLocType();
            // Only these five type codes go on. Any other code reports null and leaves the cached
            // model and the preference unchanged.
            if (errorCode != 61 && errorCode != 161 && errorCode != 66 &&
                    errorCode != 167 && errorCode != 63) {
                // 定位结果类型不在预期范围内，视为定位失败
                if (mOnLocationFinished != null) {
                    mOnLocationFinished.OnLocationFinished(null);
                }
                return;
            }
            LocationHelper.getInstance().saveLocationInfo(location);
            if (mOnLocationFinished != null) {
                mOnLocationFinished.OnLocationFinished(LocationHelper.getInstance().getLocationModel());
            }
            // The callback is cleared only after a successful fix. initLocation checks for this
            // null and reattaches the callback when the same object starts a new request.
            mOnLocationFinished = null;
        }

        public OnLocationFinished getOnLocationFinished() {
            return mOnLocationFinished;
        }

        public void setOnLocationFinished(OnLocationFinished onLocationFinished) {
            mOnLocationFinished = onLocationFinished;
        }
    }
}
