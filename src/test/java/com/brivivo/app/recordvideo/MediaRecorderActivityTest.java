package com.brivivo.app.recordvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.common.camera.CameraHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** The recordvideo screens, started as a caller would (nothing in the app starts them). */
@RunWith(RobolectricTestRunner.class)
public class MediaRecorderActivityTest {

    @Before
    public void deviceCameras() {
        CameraHost.deviceCameras();
    }

    private static Activity recorder(int maxDuration) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaRecorderActivity.class)
                .putExtra("maxDuration", maxDuration);
        Activity recorder = AppDriver.start(intent);
        VideoHost.cameraUp(recorder);
        return recorder;
    }

    @Test
    public void holdingRecordsUpToMaxDurationAndFinishReturnsTheVideo() {
        Activity recorder = recorder(3500);
        View button = recorder.findViewById(R.id.rb_start);
        VideoHost.press(button);
        VideoHost.record(4500);
        // the maximum ended the recording: it plays back, the finish button is out
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.vv_play).getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        VideoHost.lift(button);

        recorder.findViewById(R.id.iv_finish).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        Intent result = shadowOf(recorder).getResultIntent();
        String video = result.getStringExtra("EXTRA_VIDEO_PATH");
        assertTrue(video, video.endsWith(".mp4"));
        assertTrue(new File(result.getStringExtra("EXTRA_CAPTURE_PATH")).exists());

        // the progress tick stopped at the maximum: back shows the hint again, and it stays
        recorder.onBackPressed();
        VideoHost.record(200);
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.tv_hint).getVisibility());
    }

    @Test
    public void aRecordingOfThreeSecondsOrLessIsDropped() {
        Activity recorder = recorder(60000);
        View button = recorder.findViewById(R.id.rb_start);
        VideoHost.press(button);
        VideoHost.record(1500);
        VideoHost.lift(button);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(View.GONE, recorder.findViewById(R.id.vv_play).getVisibility());
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.tv_hint).getVisibility());
        recorder.findViewById(R.id.iv_finish).performClick();
        assertFalse(recorder.isFinishing());
    }

    @Test
    public void videoPlayLoopsTheGivenVideo() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("EXTRA_VIDEO_PATH", "/sdcard/Movies/VID_1.mp4");
        Activity player = AppDriver.start(intent);
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.vv_play));
        assertEquals("/sdcard/Movies/VID_1.mp4", video.getVideoPath());
        MediaPlayer media = new MediaPlayer();
        video.getOnPreparedListener().onPrepared(media);
        assertTrue(media.isLooping());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
