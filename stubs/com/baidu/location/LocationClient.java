// Stand-in for the Baidu location SDK (not served): reports Android's last known location, with an address from Geocoder and the city's Baidu code when it has one.
package com.baidu.location;

import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One result per start/requestLocation, posted to the main thread. Coordinates are the device's
 * (WGS84): no conversion to Baidu's systems is done. Without a last known fix the result type is
 * TypeCriteriaException and the address is null.
 */
public class LocationClient {
    /** Baidu's city codes of the cities in the app's static database (its t_Region BaiduCode), by name without 市. */
    private static final Map<String, String> CITY_CODES = new HashMap<>();

    static {
        String[] cities = {"北京", "131", "上海", "289", "广州", "257", "深圳", "340", "东莞", "119", "杭州", "179",
                "宁波", "180", "南京", "315", "苏州", "224"};
        for (int i = 0; i < cities.length; i += 2) {
            CITY_CODES.put(cities[i], cities[i + 1]);
        }
    }

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private boolean mPending;

    public LocationClient(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
    }

    public void requestLocation() {
        if (!mStarted || mPending) {
            return;
        }
        mPending = true;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mPending = false;
                if (!mStarted) {
                    return;
                }
                BDLocation location = locate();
                for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation locate() {
        BDLocation result = new BDLocation();
        Location best = null;
        try {
            LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        if (best == null) {
            return result;
        }
        result.locType = LocationManager.GPS_PROVIDER.equals(best.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        result.latitude = best.getLatitude();
        result.longitude = best.getLongitude();
        if (mOption.isNeedAddress && Geocoder.isPresent()) {
            try {
                List<android.location.Address> found = new Geocoder(mContext, Locale.CHINA)
                        .getFromLocation(result.latitude, result.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    android.location.Address a = found.get(0);
                    result.province = a.getAdminArea();
                    result.city = a.getLocality();
                    result.cityCode = result.city == null ? null : CITY_CODES.get(result.city.replaceAll("市$", ""));
                    result.district = a.getSubLocality();
                    result.addrStr = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
                    result.address = new Address(result.addrStr);
                }
            } catch (Exception e) {
                // no geocoder service: the fix stays without an address
            }
        }
        return result;
    }
}
