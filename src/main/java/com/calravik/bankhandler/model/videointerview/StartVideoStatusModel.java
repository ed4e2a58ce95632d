/*
 * Holds a face-check status flag and its remark text as a plain bean, with a getter and setter for
 * each; nothing here checks that the flag is 0 or 1.
 */
package com.calravik.bankhandler.model.videointerview;

public class StartVideoStatusModel {
    private int faceRecognitionCheckStatus;//	面审信息 0 没有，1 有
    private String faceRecognitionRemark;
    public String getFaceRecognitionRemark() {
        return faceRecognitionRemark;
    }

    public void setFaceRecognitionRemark(String faceRecognitionRemark) {
        this.faceRecognitionRemark = faceRecognitionRemark;
    }
    public int getFaceRecognitionCheckStatus() {
        return faceRecognitionCheckStatus;
    }

    public void setFaceRecognitionCheckStatus(int faceRecognitionCheckStatus) {
        this.faceRecognitionCheckStatus = faceRecognitionCheckStatus;
    }
}
