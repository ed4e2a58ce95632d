// Stand-in for the Megvii liveness SDK (not served): its face engine is native and absent, so init fails and nothing is detected.
package com.megvii.livenessdetection;

import android.content.Context;

import com.megvii.livenessdetection.bean.FaceIDDataStruct;

public class Detector {
    public enum DetectionType {
        NONE, BLINK, MOUTH, POS_PITCH, POS_YAW, DONE
    }

    public enum DetectionFailedType {
        ACTIONBLEND, NOTVIDEO, TIMEOUT, FACELOSTNOTCONTINUOUS, TOOMANYFACELOST
    }

    public interface DetectionListener {
        DetectionType onDetectionSuccess(DetectionFrame validFrame);

        void onDetectionFailed(DetectionFailedType type);

        void onFrameDetected(long timeout, DetectionFrame frame);
    }

    private DetectionListener mListener;
    private DetectionType mType = DetectionType.NONE;

    public Detector(Context context, DetectionConfig config) {
    }

    /** False: there is no engine to load the model into. */
    public boolean init(Context context, byte[] model, String license) {
        return false;
    }

    public void setDetectionListener(DetectionListener listener) {
        mListener = listener;
    }

    public void doDetection(byte[] data, int width, int height, int rotation) {
    }

    public void reset() {
        mType = DetectionType.NONE;
    }

    public void changeDetectionType(DetectionType type) {
        mType = type;
    }

    public FaceIDDataStruct getFaceIDDataStruct() {
        return new FaceIDDataStruct();
    }

    public void release() {
        mListener = null;
    }
}
