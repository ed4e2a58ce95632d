// Stand-in for the app's crash-screen wrapper (not served): hands on to cat.ereza's CustomActivityOnCrash 2.2.0.
package crash;

import android.content.Context;

import cat.ereza.customactivityoncrash.config.CaocConfig;

public class CustomActivityOnCrash {
    public static void install(Context context) {
        CaocConfig.Builder.create().apply();
        cat.ereza.customactivityoncrash.CustomActivityOnCrash.install(context);
    }
}
