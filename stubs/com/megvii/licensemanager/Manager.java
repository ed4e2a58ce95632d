// Stand-in for the Megvii licence manager (not served): the licence server cannot be reached, so no licence is ever granted.
package com.megvii.licensemanager;

import android.content.Context;
import android.util.Log;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {
    private LivenessLicenseManager mLicenseManager;

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
        mLicenseManager = licenseManager;
    }

    /** Always refused: the registered manager keeps no licence. */
    public void takeLicenseFromNetwork(String uuid) {
        Log.w("Manager", "licence refused for " + uuid + ": no licence server");
    }
}
