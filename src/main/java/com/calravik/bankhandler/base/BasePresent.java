/*
 * Presenter contract made of a start call and a destroy call.
 */
package com.calravik.bankhandler.base;

/**
 * P层接口
 */
public interface BasePresent {
    void start();

    void destroy();
}
