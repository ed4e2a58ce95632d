package com.brivivo.app.commonlib.http.model;

import com.brivivo.app.commonlib.http.ProgressRequestBody;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * What a request sends: the action key looked up in url_config.xml, the form params, the files
 * (key and local path) of a multipart upload, and an optional upload progress listener.
 */
public class RequestObject {
    private String action;
    private boolean needRawJson;
    private List<BasicNameValuePair> params = new ArrayList<>();
    private List<BasicNameValuePair> fileParams = new ArrayList<>();
    private ProgressRequestBody.ProgressListener progressListener;

    public RequestObject() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isNeedRawJson() {
        return needRawJson;
    }

    /**
     * When true the reply text is kept in HttpObject.getRawJson().
     */
    public void setNeedRawJson(boolean needRawJson) {
        this.needRawJson = needRawJson;
    }

    public void addParam(String key, String value) {
        params.add(new BasicNameValuePair(key, value));
    }

    public void addFileParam(String key, String filePath) {
        fileParams.add(new BasicNameValuePair(key, filePath));
    }

    public List<BasicNameValuePair> getParams() {
        return params;
    }

    public List<BasicNameValuePair> getFileParams() {
        return fileParams;
    }

    public ProgressRequestBody.ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(ProgressRequestBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
    }
}
