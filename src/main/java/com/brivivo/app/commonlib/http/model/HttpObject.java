package com.brivivo.app.commonlib.http.model;

import com.brivivo.app.commonlib.event.protocle.NoticeHandelEntity;

/**
 * A server reply: {"code":1,"message":"...","object":...,"handelEntity":{...}}. code 1 means
 * success; object is parsed into the request's target class. httpCode is the HTTP status (200 for a
 * reply that was read, the error status otherwise, -1 when no status is known).
 */
public class HttpObject {
    private int code;
    private String message;
    private Object object;
    private NoticeHandelEntity handelEntity;
    /**
     * Set by the server when object is sent encrypted.
     */
    private boolean encrypt;
    private int httpCode;
    private String action;
    /**
     * The reply text for callers that asked for it (RequestObject.setNeedRawJson); never part of
     * the JSON form itself.
     */
    private transient String rawJson;

    public HttpObject() {
    }

    public boolean isSuccess() {
        return code == 1;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public NoticeHandelEntity getHandelEntity() {
        return handelEntity;
    }

    public void setHandelEntity(NoticeHandelEntity handelEntity) {
        this.handelEntity = handelEntity;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRawJson() {
        return rawJson;
    }

    public void setRawJson(String rawJson) {
        this.rawJson = rawJson;
    }

    @Override
    public String toString() {
        return "HttpObject{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", httpCode=" + httpCode +
                ", action='" + action + '\'' +
                ", object=" + object +
                '}';
    }
}
