// Stand-in for the Megvii liveness demo library (not served): the view over the preview; without face positions it draws nothing.
package com.megvii.livenesslib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

public class FaceMask extends View {
    private boolean mFrontal;
    private DetectionFrame mFrame;

    public FaceMask(Context context) {
        super(context);
    }

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FaceMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFrontal(boolean frontal) {
        mFrontal = frontal;
    }

    public void setFaceInfo(DetectionFrame frame) {
        mFrame = frame;
        postInvalidate();
    }
}
