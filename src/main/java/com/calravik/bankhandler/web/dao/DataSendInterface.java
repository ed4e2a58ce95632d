/*
 * Declares a single callback for handing a page's result string to native code.
 */
package com.calravik.bankhandler.web.dao;

public interface DataSendInterface {

    /**
     * 发送md到原生的接口
     *
     * @param result
     */
    void sendDataToNative(String result);

}
