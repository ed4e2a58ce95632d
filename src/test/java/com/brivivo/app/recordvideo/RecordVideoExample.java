package com.brivivo.app.recordvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.common.camera.CameraHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * README example (not a test): nothing in the app starts the recordvideo screens, so this plays a caller. From the
 * running app it starts MediaRecorderActivity for a result with "maxDuration", holds the record button until the
 * maximum stops the recording, taps finish, reads EXTRA_VIDEO_PATH and EXTRA_CAPTURE_PATH, and starts
 * VideoPlayActivity with the video. Each screen is printed and drawn under target/screens/ like the start command.
 * Run: mvn -B test -Dtest=RecordVideoExample -Dsurefire.failIfNoSpecifiedTests=false [-DmaxDuration=4000]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordVideoExample {

    private static final int REQUEST_RECORD = 1;

    @Test
    public void run() throws Exception {
        int maxDuration = Integer.getInteger("maxDuration", 4000);
        CameraHost.deviceCameras();
        Activity caller = CameraHost.home();

        caller.startActivityForResult(new Intent(caller, MediaRecorderActivity.class)
                .putExtra("maxDuration", maxDuration), REQUEST_RECORD);
        Activity recorder = AppDriver.next(3000);
        VideoHost.cameraUp(recorder);
        show(recorder, "recorder");
        System.out.println("== holding the record button (maxDuration " + maxDuration + " ms)");
        VideoHost.press(recorder.findViewById(R.id.rb_start));
        VideoHost.record(maxDuration + 1000);
        VideoHost.lift(recorder.findViewById(R.id.rb_start));
        show(recorder, "recorder-playback");
        recorder.findViewById(R.id.iv_finish).performClick();

        ShadowActivity recorded = shadowOf(recorder);
        Intent data = recorded.getResultIntent();
        System.out.println("== result " + (recorded.getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : recorded.getResultCode())
                + " for request " + REQUEST_RECORD);
        if (data == null) {
            return;
        }
        String video = data.getStringExtra("EXTRA_VIDEO_PATH");
        System.out.println("EXTRA_VIDEO_PATH: " + video);
        System.out.println("EXTRA_CAPTURE_PATH: " + data.getStringExtra("EXTRA_CAPTURE_PATH"));

        caller.startActivity(new Intent(caller, VideoPlayActivity.class).putExtra("EXTRA_VIDEO_PATH", video));
        Activity player = AppDriver.next(3000);
        show(player, "player");
        System.out.println("playing: " + shadowOf((VideoView) player.findViewById(R.id.vv_play)).getVideoPath());
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== foreground: " + activity.getClass().getName());
        System.out.print(AppDriver.texts(activity));
        System.out.println("== screenshot: " + AppDriver.screenshot(activity, "video-" + name));
    }
}
