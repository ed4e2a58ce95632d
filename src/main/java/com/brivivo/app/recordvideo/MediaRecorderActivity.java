/*
 * Full-screen screen that records a video while the user holds RecordedButton, then shows a
 * looping preview and returns the video and capture paths to the caller. The camera opens in
 * surfaceCreated through the MediaRecorderHelper singleton. While recording, a Handler loop
 * updates the button's progress every 50 ms. A recording of 3 seconds or less is discarded and the
 * camera is reopened. Back from the preview returns to the recording state instead of closing.
 */
package com.brivivo.app.recordvideo;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivo.app.recordvideo.util.MediaRecorderHelper;
import com.brivivo.app.recordvideo.view.FocusSurfaceView;
import com.brivivo.app.recordvideo.view.MyVideoView;
import com.brivivo.app.recordvideo.view.RecordedButton;

public class MediaRecorderActivity extends Activity implements SurfaceHolder.Callback,MediaRecorderHelper.OnCompleteListener {

	private TextView tv_hint;
	private FocusSurfaceView mSurfaceView;
	private MediaRecorderHelper mMRHelper;
	private SurfaceHolder surfaceHolder;
	private RecordedButton rb_start;
	/**
	 * Limit in milliseconds; the 60000 default is replaced by the "maxDuration" intent extra.
	 */
	private int maxDuration = 60000;
	private MyVideoView vv_play;
	/**
	 * True stops the progress loop; videoFinish resets it once pending messages are removed.
	 */
	private boolean recordedOver;
	private long startTime;
	private ImageView iv_finish;
	private ImageView iv_back;
	private float dp100;
	/**
	 * Last animated offset, so each animation frame moves the buttons only by the difference.
	 */
	private float lastValue;
	/**
	 * -1 means not measured yet; onWindowFocusChanged sets it once.
	 */
	private float backX = -1;
	
	/**
	 * Each message sets progress to the elapsed milliseconds and posts itself again 50 ms later
	 * until recordedOver; at 1,250 ms the button shows 1250 of maxDuration.
	 */
	private Handler myHandler = new Handler(){
		public void handleMessage(Message msg) {
			if(!recordedOver){
				rb_start.setProgress(System.currentTimeMillis() - startTime);
				myHandler.sendEmptyMessageDelayed(0, 50);
				tv_hint.setVisibility(View.GONE);
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_media_recorder);
		
		maxDuration = getIntent().getIntExtra("maxDuration", 60000);
		
		initView();
		
		initData();
		
	}

	private void initData() {
		SurfaceHolder holder = mSurfaceView.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// The listener is this activity, so onError and onRecordSuccess arrive here.
		mMRHelper = MediaRecorderHelper.getInstance();
		mMRHelper.init(this);
		mMRHelper.setOnCompleteListener(this);
	}

	private void initView() {
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		mSurfaceView = (FocusSurfaceView) findViewById(R.id.sv_ffmpeg);
		rb_start = (RecordedButton) findViewById(R.id.rb_start);
		vv_play = (MyVideoView) findViewById(R.id.vv_play);
		iv_finish = (ImageView) findViewById(R.id.iv_finish);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		dp100 = getResources().getDimension(R.dimen.dp100);
		
		rb_start.setMax(maxDuration);
		
		rb_start.setOnGestureListener(new RecordedButton.OnGestureListener() {
			public void onLongClick() {
				// The start time is taken before the recorder starts and is the base for both the
				// progress loop and the 3-second check.
				startTime = System.currentTimeMillis();
				myHandler.sendEmptyMessageDelayed(0, 50);
				mMRHelper.startRecorder();
			}
			
			public void onLift() {
				recordedOver = true;
				videoFinish();
			}
			
			public void onOver() {
				recordedOver = true;
				rb_start.closeButton();
				videoFinish();
			}

			public void onClick() {
				
			}
		});
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
	}

	private void initMediaRecorderState() {
		vv_play.setVisibility(View.GONE);
		vv_play.pause();
		iv_back.setX(backX);
		iv_finish.setX(backX);
		tv_hint.setVisibility(View.VISIBLE);
		rb_start.setVisibility(View.VISIBLE);
		lastValue = 0;
	}

	/**
	 * Example: released at 2.5 s the recording is stopped with true and the camera reopened;
	 * released at 4 s it is stopped with false.
	 */
	private void videoFinish() {
		myHandler.removeMessages(0);
		recordedOver = false;
		if(System.currentTimeMillis() - startTime <= 3000){
			mMRHelper.stopRecord(true);
			initMediaRecorderState();
			mMRHelper.initCamera(surfaceHolder);
			mSurfaceView.setTouchFocus(mMRHelper.getCamera());
		}else{
			mMRHelper.stopRecord(false);
		}
	}
	
	/**
	 * Over 300 ms the back button moves dp100 left and the finish button dp100 right from where
	 * they are; lastValue must be 0 at the start, which initMediaRecorderState ensures.
	 */
	private void startAnim() {
		rb_start.setVisibility(View.GONE);
		
		ValueAnimator va = ValueAnimator.ofFloat(0,dp100).setDuration(300);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			public void onAnimationUpdate(ValueAnimator animation) {
				float animatedValue = (Float) animation.getAnimatedValue();
				float dValue = animatedValue - lastValue;
				iv_back.setX(iv_back.getX() - dValue);
				iv_finish.setX(iv_finish.getX() + dValue);
				lastValue = animatedValue;
			}
		});
		
		va.start();
		
	}
	
	public void onBackPressed() {
		// A hidden record button marks the preview state.
		if(rb_start.getVisibility() != View.VISIBLE){
			initMediaRecorderState();
			mMRHelper.initCamera(surfaceHolder);
			mSurfaceView.setTouchFocus(mMRHelper.getCamera());
		}else{
			super.onBackPressed();
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		// On the first focus change the layout is done, so the back button's x is kept as the home
		// position for both buttons.
		if(backX == -1){
			backX = iv_back.getX();
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		this.surfaceHolder = holder;
		mMRHelper.initCamera(holder);
		mSurfaceView.setTouchFocus(mMRHelper.getCamera());
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		this.surfaceHolder = holder;
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released before the recording is stopped with false.
		mMRHelper.releaseCamera();
		mMRHelper.stopRecord(false);
	}

	public void onError(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void onRecordSuccess() {
		// With an empty path nothing is shown and the finish button gets no listener.
		if(!TextUtils.isEmpty(mMRHelper.getVideoPath())){
			iv_finish.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Both paths go back with RESULT_OK under the EXTRA_VIDEO_PATH and
					// EXTRA_CAPTURE_PATH keys.
					Intent data = new Intent();  
					data.putExtra("EXTRA_VIDEO_PATH", mMRHelper.getVideoPath());
					data.putExtra("EXTRA_CAPTURE_PATH", mMRHelper.getCapturePath());
		            MediaRecorderActivity.this.setResult(RESULT_OK, data);  
		            MediaRecorderActivity.this.finish();  
				}
			});
			
			vv_play.setVisibility(View.VISIBLE);
			vv_play.setVideoPath(mMRHelper.getVideoPath());
			// start() is called both here and after preparation; looping is set only once the
			// player is prepared.
			vv_play.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				public void onPrepared(MediaPlayer mp) {
					vv_play.setLooping(true);
					vv_play.start();
				}
			});
			vv_play.start();
			
			startAnim();
		}
	}
	

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		// Pending progress messages are removed so none runs after the activity is gone.
		myHandler.removeCallbacksAndMessages(null);
		mMRHelper.releaseCamera();
        mMRHelper.destoryRecord();
		super.onDestroy();
	}

	
	
}
