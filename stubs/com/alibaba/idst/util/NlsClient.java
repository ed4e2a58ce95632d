// Stand-in for the Ali NLS speech SDK (not served): makes synthesis requests.
package com.alibaba.idst.util;

public class NlsClient {
    public SpeechSynthesizer createSynthesizerRequest(SpeechSynthesizerCallback callback) {
        return new SpeechSynthesizer(callback);
    }

    public void release() {
    }
}
