/*
 * View contract with one call that shows a message string.
 */
package com.calravik.bankhandler.base;

/**
 * V层接口
 */
public interface BaseView {
    void showMessage(String message);
}
