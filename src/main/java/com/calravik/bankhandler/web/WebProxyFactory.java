/*
 * Maps a proxy type code to the BaseWebImpl subclass that WebFragment uses to answer the page's
 * bridge calls.
 */
package com.calravik.bankhandler.web;

import com.calravik.bankhandler.web.daoImpl.ActivityWebImpl;
import com.calravik.bankhandler.web.daoImpl.BaseWebImpl;
import com.calravik.bankhandler.web.daoImpl.CarIdentifyDetailsImpl;

public class WebProxyFactory {
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_SPECIAL_IDENTIFY = 2;
    public static final int TYPE_CAR_DETAILS = 3;
    public static final int TYPE_CAR_IDENTIFY = 4;
    public static final int TYPE_SHOP_CAR_DETAILS = 5;
    public static final int TYPE_SHOP_INDEX = 6;
    public static final int TYPE_CUST_ACTIVITY = 8;

    /**
     * Only codes 8 and 4 get dedicated classes; 0, 2, 3, 5, 6 and any unknown code all fall
     * through to the plain BaseWebImpl.
     */
    public static BaseWebImpl createWebProxy(WebFragment fragment, int mProxyType) {
        switch (mProxyType) {
            case TYPE_CUST_ACTIVITY:
                return new ActivityWebImpl(fragment);

            case TYPE_CAR_IDENTIFY:
                return new CarIdentifyDetailsImpl(fragment);

            case TYPE_DEFAULT:
            default:
                return new BaseWebImpl(fragment);
        }
    }
}
