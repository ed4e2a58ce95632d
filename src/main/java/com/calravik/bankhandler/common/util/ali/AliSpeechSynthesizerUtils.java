package com.calravik.bankhandler.common.util.ali;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.alibaba.idst.util.NlsClient;
import com.alibaba.idst.util.SpeechSynthesizer;
import com.alibaba.idst.util.SpeechSynthesizerCallback;

/**
 * Each instance owns one NlsClient. Call release when the instance is no longer needed.
 */
public class AliSpeechSynthesizerUtils {
    private static final String TAG = "AliSpeechSynthesizerUtils";
    private NlsClient mClient = new NlsClient();

    /**
     * Nothing is cached, so every call creates a new NlsClient.
     */
    public static AliSpeechSynthesizerUtils newInstance(){
        return new AliSpeechSynthesizerUtils();
    }


    /**
     * Requests 16 kHz PCM so that received bytes can be written straight to the mono 16-bit
     * AudioTrack in the callback.
     */
    public void startSpeechSynthesizer(String text,String token,String appKey, SpeechSynthesizerCallback callBack) {
        MySpeechSynthesizerCallback mSpeechSynthesizerCallback = new MySpeechSynthesizerCallback(callBack);
        SpeechSynthesizer request = mClient.createSynthesizerRequest(mSpeechSynthesizerCallback);
        request.setToken(token);
        request.setAppkey(appKey);
        request.setFormat("pcm");
        request.setSampleRate("16000");
        request.setVoice("xiaogang");
        request.setMethod(0);
        request.setSpeechRate(100);
        request.setText(text);

        // A negative start result reports code 10000002 to callBack, then stops the request before
        // returning.
        if (request.start() < 0) {
            if (callBack!=null){
                callBack.onTaskFailed("启动语音合成失败！",10000002);
            }
            request.stop();
            mSpeechSynthesizerCallback.mAudioTrack.release();
            return;
        }

        Log.d(TAG, "speechSynthesizer start done");
        request.stop();
        return;
    }

    public void release() {
        if(mClient != null){
            mClient.release();
        }
    }


    /**
     * Plays audio as it arrives, and forwards each event to the caller's callback when one is
     * given.
     */
    private static class MySpeechSynthesizerCallback implements SpeechSynthesizerCallback {
        /**
         * Must match the sample rate requested in startSpeechSynthesizer, or playback runs at the
         * wrong speed and pitch.
         */
        final int SAMPLE_RATE = 16000;
        boolean playing = false;
        private SpeechSynthesizerCallback customCallBack;
        private AudioTrack mAudioTrack;
        private int minBufferSize;

        public MySpeechSynthesizerCallback(SpeechSynthesizerCallback customCallBack){
            // This is the smallest buffer the device accepts for this format. In stream mode,
            // write blocks until there is room.
            minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize,
                    AudioTrack.MODE_STREAM);
            this.customCallBack = customCallBack;
        }

        @Override
        public void onSynthesisStarted(String taskId, int statusCode) {
            Log.d(TAG, "OnSynthesisStarted " + taskId + ": " + String.valueOf(statusCode));
            if(customCallBack != null){
                customCallBack.onSynthesisStarted(taskId,statusCode);
            }
        }

        @Override
        public void onBinaryReceived(byte[] data, int statusCode) {
            Log.i(TAG, "binary received length: " + data.length);
            if(customCallBack != null){
                customCallBack.onBinaryReceived(data,statusCode);
            }
            // Playback starts on the first chunk. The flag then stays set, so later chunks are
            // only written.
            if (!playing) {
                playing = true;
                mAudioTrack.play();
            }
            mAudioTrack.write(data, 0, data.length);

        }

        @Override
        public void onSynthesisCompleted(String taskId, int statusCode) {
            Log.d(TAG, "OnSynthesisCompleted " + taskId + ": " + String.valueOf(statusCode));
            if(customCallBack != null){
                customCallBack.onSynthesisCompleted(taskId,statusCode);
            }
            // In stream mode, stop lets the audio already written finish playing.
            mAudioTrack.stop();
        }

        @Override
        public void onTaskFailed(String error, int statusCode) {
            if(customCallBack != null){
                customCallBack.onTaskFailed(error,statusCode);
            }
            Log.d(TAG, "OnTaskFailed " + error + ": " + String.valueOf(statusCode));
        }

        @Override
        public void onChannelClosed(String error, int statusCode) {
            Log.d(TAG, "OnChannelClosed " + error + ": " + String.valueOf(statusCode));
            if(customCallBack != null){
                customCallBack.onChannelClosed(error,statusCode);
            }
            mAudioTrack.release();
        }
    }
}
