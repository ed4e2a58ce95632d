package com.brivivo.app.recordvideo.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that can loop its video.
 */
public class MyVideoView extends VideoView {

	private MediaPlayer mMediaPlayer;
	private boolean mLooping;

	public MyVideoView(Context context) {
		super(context);
		setOnPreparedListener(null);
	}

	public MyVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreparedListener(null);
	}

	public MyVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setOnPreparedListener(null);
	}

	@Override
	public void setVideoPath(String path) {
		mMediaPlayer = null;
		super.setVideoPath(path);
	}

	@Override
	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mMediaPlayer = mp;
				mp.setLooping(mLooping);
				if (l != null) {
					l.onPrepared(mp);
				}
			}
		});
	}

	/**
	 * Takes effect on the current player, or on the next one once it is prepared.
	 */
	public void setLooping(boolean looping) {
		mLooping = looping;
		if (mMediaPlayer != null) {
			mMediaPlayer.setLooping(looping);
		}
	}
}
