package com.brivivo.app.commonlib.util;

import com.brivivo.app.commonlib.http.model.HttpObject;

public class AESUtils {

    /**
     * True when the server marked the reply's object as encrypted, so the reply text is not the
     * readable form of the object.
     */
    public static boolean needDecrypt(HttpObject httpObject) {
        return httpObject != null && httpObject.isEncrypt();
    }
}
