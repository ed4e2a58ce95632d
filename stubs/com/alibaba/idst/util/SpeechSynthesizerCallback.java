// Stand-in for the Ali NLS speech SDK (not served): events of one synthesis.
package com.alibaba.idst.util;

public interface SpeechSynthesizerCallback {
    void onSynthesisStarted(String taskId, int statusCode);

    void onBinaryReceived(byte[] data, int statusCode);

    void onSynthesisCompleted(String taskId, int statusCode);

    void onTaskFailed(String error, int statusCode);

    void onChannelClosed(String error, int statusCode);
}
