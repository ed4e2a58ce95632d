/*
 * Groups six integer video settings as a plain bean: quality, bitrate, frame rate, encoder preset,
 * and resolution width and height. The accessors drop the m prefix of the fields, and none of them
 * checks ranges, so any value left unset reads 0.
 */
package com.calravik.bankhandler.model.videointerview;

//视频质量设置
public class VideoConfigModel {
    //视频质量
    private int mVideoQuality;
    //视频码率
    private int mVideoBitrate;
    //视频帧数
    private int mVideoFps;
    //编码器 0无 1Veryfast 2fast 3medium 4slow 5slower
    private int mVideoPreset;
    //分辨率-宽
    private int mResolutionWidth;
    //分辨率-高
    private int mResolutionHeight;

    public int getVideoQuality() {
        return mVideoQuality;
    }

    public void setVideoQuality(int mVideoQuality) {
        this.mVideoQuality = mVideoQuality;
    }

    public int getVideoBitrate() {
        return mVideoBitrate;
    }

    public void setVideoBitrate(int mVideoBitrate) {
        this.mVideoBitrate = mVideoBitrate;
    }

    public int getVideoFps() {
        return mVideoFps;
    }

    public void setVideoFps(int mVideoFps) {
        this.mVideoFps = mVideoFps;
    }

    /**
     * The preset is an int code, and the setter stores any value, including ones outside the codes
     * listed on the field.
     */
    public int getVideoPreset() {
        return mVideoPreset;
    }

    public void setVideoPreset(int mVideoPreset) {
        this.mVideoPreset = mVideoPreset;
    }

    /**
     * The height accessors come before the width ones but read and write their own separate field.
     */
    public int getResolutionHeight() {
        return mResolutionHeight;
    }

    public void setResolutionHeight(int mResolutionHeight) {
        this.mResolutionHeight = mResolutionHeight;
    }

    public int getResolutionWidth() {
        return mResolutionWidth;
    }

    public void setResolutionWidth(int mResolutionWidth) {
        this.mResolutionWidth = mResolutionWidth;
    }
}
