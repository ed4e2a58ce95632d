/*
 * Declares a blocking HTTP client contract: each request method takes a URL plus header pairs,
 * body text or form pairs, and an Object tag, then returns the response as a String or throws
 * IOException. It also declares configuration hooks, external header maps stored by String key, a
 * certificate stream, and two nested callback interfaces.
 */
package com.brivivo.app.commonlib.http.dao;

import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;
import com.brivivo.app.commonlib.http.ProgressRequestBody;
import com.brivivo.app.commonlib.http.model.RequestObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public interface IHttp {
    String doGet(String url, List<BasicNameValuePair> headers, Object tag) throws IOException;

    String doPost(String url, List<BasicNameValuePair> headers, Object tag) throws IOException;

    String doPost(String url, String content, Object tag) throws IOException;

    String doDelete(String url, List<BasicNameValuePair> headers, Object tag) throws IOException;

    String doPut(String url, List<BasicNameValuePair> headers, Object tag) throws IOException;

    /**
     * The two multipart overloads differ only by the ProgressRequestBody.ProgressListener. In
     * both, the tag comes last, as in every request method.
     */
    String doMultiPartPost(String url, List<BasicNameValuePair> postKeyValuePairs, List<BasicNameValuePair> headers, ProgressRequestBody.ProgressListener listener, Object tag) throws IOException;

    String doMultiPartPost(String url, List<BasicNameValuePair> postKeyValuePairs, List<BasicNameValuePair> headers, Object tag) throws IOException;

    /**
     * Takes the same Object type that every request method receives as its tag.
     */
    void cancelCallWithTag(Object tag);

    void setExernalHeader(String key, ExternalHeaderMap headerMap);

    ExternalHeaderMap getExternalHeader(String key);

    HashMap<String, String> getGlobalRequestHeader();

    void configHttps();

    void configHttpCache();

    void configNetworkIntercept();

    void configGlobalHeader();

    /**
     * Here the HTTP method is an int and the request details come bundled in a RequestObject, not
     * as separate header or body arguments.
     */
    String doRequest(int method, String url, RequestObject object) throws IOException;

    void configGlobalTimeout();

    public InputStream trustedCertificatesInputStream();

    /**
     * Returns an open stream instead of a String, so the caller must close it.
     */
    InputStream openServerFileStream(String path, Object tag) throws IOException;

    public static interface ExternalHeaderMap {
        HashMap<String, String> getExternalHeaderMap();
    }

    public static interface OnAuthListener {
        void onAuthNotPass(int errorCode);

        void onDeviceConflict();

        void onServiceEvent(NoticeHandelEntity entity, boolean isLogin);
    }
}
