// Stand-in for the Megvii liveness SDK (not served): holds no licence, so the check is always 0.
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {
    public LivenessLicenseManager(Context context) {
    }

    /** The expiry of the cached licence; 0: none. */
    public long checkCachedLicense() {
        return 0;
    }
}
