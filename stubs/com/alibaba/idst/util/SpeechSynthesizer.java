// Stand-in for the Ali NLS speech SDK (not served): the speech service cannot be reached, so start fails.
package com.alibaba.idst.util;

public class SpeechSynthesizer {
    private final SpeechSynthesizerCallback mCallback;
    private String mToken;
    private String mAppkey;
    private String mFormat;
    private String mSampleRate;
    private String mVoice;
    private int mMethod;
    private int mSpeechRate;
    private String mText;

    SpeechSynthesizer(SpeechSynthesizerCallback callback) {
        mCallback = callback;
    }

    public void setToken(String token) {
        mToken = token;
    }

    public void setAppkey(String appkey) {
        mAppkey = appkey;
    }

    public void setFormat(String format) {
        mFormat = format;
    }

    public void setSampleRate(String sampleRate) {
        mSampleRate = sampleRate;
    }

    public void setVoice(String voice) {
        mVoice = voice;
    }

    public void setMethod(int method) {
        mMethod = method;
    }

    public void setSpeechRate(int speechRate) {
        mSpeechRate = speechRate;
    }

    public void setText(String text) {
        mText = text;
    }

    /** Negative: no connection to the speech service; no callback follows. */
    public int start() {
        return -1;
    }

    public int stop() {
        return 0;
    }
}
