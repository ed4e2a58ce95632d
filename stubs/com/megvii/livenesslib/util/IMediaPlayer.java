// Stand-in for the Megvii liveness demo library (not served): plays the prompt sounds the app has as raw resources.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.megvii.livenessdetection.Detector;

public class IMediaPlayer {
    private final Context mContext;
    private MediaPlayer mPlayer;

    public IMediaPlayer(Context context) {
        mContext = context;
    }

    /** Nothing is played for 0 or a sound that cannot be opened. */
    public void doPlay(int rawRes) {
        close();
        if (rawRes == 0) {
            return;
        }
        try {
            mPlayer = MediaPlayer.create(mContext, rawRes);
            if (mPlayer != null) {
                mPlayer.start();
            }
        } catch (RuntimeException e) {
            mPlayer = null;
        }
    }

    /** The raw resource named for the action, or 0 when the app has none. */
    public int getSoundRes(Detector.DetectionType type) {
        String name;
        switch (type) {
            case BLINK:
                name = "meglive_eye_blink";
                break;
            case MOUTH:
                name = "meglive_mouth_open";
                break;
            case POS_PITCH:
                name = "meglive_pitch_down";
                break;
            case POS_YAW:
                name = "meglive_yaw";
                break;
            default:
                return 0;
        }
        return mContext.getResources().getIdentifier(name, "raw", mContext.getPackageName());
    }

    /** When the current sound ends, the sound of the given action follows. */
    public void setOnCompletionListener(final Detector.DetectionType type) {
        if (mPlayer != null) {
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    doPlay(getSoundRes(type));
                }
            });
        }
    }

    public void reset() {
        if (mPlayer != null) {
            mPlayer.reset();
        }
    }

    public void close() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
