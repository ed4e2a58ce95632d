// Stand-in for the Megvii liveness SDK (not served): one analysed camera frame.
package com.megvii.livenessdetection;

import com.megvii.livenessdetection.bean.FaceInfo;

public class DetectionFrame {
    private final FaceInfo mFaceInfo;

    public DetectionFrame(FaceInfo faceInfo) {
        mFaceInfo = faceInfo;
    }

    /** Null when no face was found. */
    public FaceInfo getFaceInfo() {
        return mFaceInfo;
    }
}
