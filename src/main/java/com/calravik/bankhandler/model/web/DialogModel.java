/*
 * Mutable holder for six strings that describe a dialog: title, body content, two button labels
 * and two callback strings, each read and written through its plain getter and setter.
 */
package com.calravik.bankhandler.model.web;

public class DialogModel {
    /**
     * Both callback fields are kept as plain text, and nothing in this class runs or checks them;
     * every field stays null until its setter is called.
     */
    private String cancelCallback;
    private String confirmCallback;
    private String title;
    private String content;
    private String cancelLabel;
    private String confirmLabel;

    public String getCancelCallback() {
        return cancelCallback;
    }

    public void setCancelCallback(String cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    public String getConfirmCallback() {
        return confirmCallback;
    }

    public void setConfirmCallback(String confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCancelLabel() {
        return cancelLabel;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    public String getConfirmLabel() {
        return confirmLabel;
    }

    public void setConfirmLabel(String confirmLabel) {
        this.confirmLabel = confirmLabel;
    }
}
