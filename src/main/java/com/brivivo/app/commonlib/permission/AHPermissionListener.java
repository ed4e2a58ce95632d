/*
 * Callback for the outcome of a permission request: one method receives the granted permissions,
 * the other the denied ones.
 */
package com.brivivo.app.commonlib.permission;

import android.support.annotation.NonNull;

public interface AHPermissionListener {

    /**
     * 授权成功
     * @param permissions
     */
    void permissionGranted(@NonNull String[] permissions);

    /**
     * 授权失败
     * @param permissions
     */
    void permissionDenied(@NonNull String[] permissions);
}
