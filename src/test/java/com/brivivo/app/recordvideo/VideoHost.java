package com.brivivo.app.recordvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.brivivo.app.recordvideo.util.MediaRecorderHelper;
import com.calravik.bankhandler.common.camera.CameraHost;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.time.Duration;

/** Plays the host for the recorder: the camera and its surface, the finger on the button, the recorded video. */
public final class VideoHost {

    private VideoHost() {
    }

    /** The system creates the surface of the recorder's preview; the recorder opens the camera on it. */
    public static void cameraUp(Activity recorder) {
        CameraHost.surfaceUp((SurfaceView) recorder.findViewById(R.id.sv_ffmpeg));
    }

    public static void press(View view) {
        touch(view, MotionEvent.ACTION_DOWN);
    }

    public static void lift(View view) {
        touch(view, MotionEvent.ACTION_UP);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the given wall-clock time pass while the screen runs (the recorder times itself by the
     * wall clock); the recorder's video, once named, gets a picture as the media framework would
     * read it from the file (the host's recorder writes none).
     */
    public static void record(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            String video = MediaRecorderHelper.getInstance().getVideoPath();
            if (video != null) {
                ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
                ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "480");
                ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "3200");
                ShadowMediaMetadataRetriever.addFrame(video, 1600000, Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888));
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
