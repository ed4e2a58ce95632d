/*
 * View contract that receives a presenter of type T, where T is bounded by BasePresent.
 */
package com.calravik.bankhandler.base;

/**
 * <pre>
 * V层的基类
 *
 * </pre>
 */

public interface BaseSubView<T extends BasePresent> {

    void setPresenter(T presenter);

}
