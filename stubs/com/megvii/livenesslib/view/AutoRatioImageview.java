// Stand-in for the Megvii liveness demo library (not served): the head outline image.
package com.megvii.livenesslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AutoRatioImageview extends ImageView {
    public AutoRatioImageview(Context context) {
        super(context);
    }

    public AutoRatioImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRatioImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
