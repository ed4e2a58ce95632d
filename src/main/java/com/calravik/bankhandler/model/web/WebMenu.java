package com.calravik.bankhandler.model.web;

/**
 * h5渲染的标题栏右侧菜单，text为空时显示icon
 */
public class WebMenu {
    private String text;
    private String icon;
    private String callback;
    private String color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
