/*
 * View contract in this package with one call that shows an error string.
 */
package com.calravik.bankhandler.common.brandSel;

/**
 * V层接口
 */
public interface BaseView {
    void showError(String string);
}
