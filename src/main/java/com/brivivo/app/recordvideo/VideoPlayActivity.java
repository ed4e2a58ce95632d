/*
 * Full-screen activity that plays, on a loop, the video whose path comes in the EXTRA_VIDEO_PATH
 * extra, the key MediaRecorderActivity returns.
 */
package com.brivivo.app.recordvideo;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;

import com.brivivo.app.recordvideo.view.MyVideoView;

public class VideoPlayActivity extends Activity {

	private MyVideoView vv_play;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_play);
		vv_play = (MyVideoView) findViewById(R.id.vv_play);
		
		String extra_video_path = getIntent().getStringExtra("EXTRA_VIDEO_PATH");
		vv_play.setVideoPath(extra_video_path);
		// Playback starts only after the player is prepared, and looping is switched on at that
		// point so the video repeats.
		vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			public void onPrepared(MediaPlayer mp) {
				vv_play.setLooping(true);
				vv_play.start();				
			}
		});
		
	}
	

}
