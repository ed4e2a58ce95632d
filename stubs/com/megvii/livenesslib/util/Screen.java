// Stand-in for the Megvii liveness demo library (not served): the screen size.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class Screen {
    public static int mWidth;
    public static int mHeight;

    public static void initialize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mWidth = dm.widthPixels;
        mHeight = dm.heightPixels;
    }
}
