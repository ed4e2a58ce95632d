package com.calravik.bankhandler.common.camera;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * The host's camera with a picture in it: takePicture hands {@link #picture} (JPEG bytes) to the
 * JPEG callback, where the plain ShadowCamera hands an empty array.
 */
@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
    public static byte[] picture;
    /** The camera last asked to focus. */
    public static Camera focusing;
    /** The settings the app last gave a camera. */
    public static Camera.Parameters settings;
    /** The camera can't be opened (held by another app, or no permission). */
    public static boolean unavailable;

    @RealObject
    private Camera realCamera;

    @Implementation
    protected static Camera open() {
        return open(0);
    }

    @Implementation
    protected static Camera open(int cameraId) {
        if (unavailable) {
            throw new RuntimeException("Fail to connect to camera service");
        }
        return ShadowCamera.open(cameraId);
    }

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        focusing = realCamera;
        super.autoFocus(callback);
    }

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters parameters) {
        settings = parameters;
        super.setParameters(parameters);
    }

    /** The camera reports the end of the focusing it was asked for. */
    public static void focused() {
        org.robolectric.Shadows.shadowOf(focusing).invokeAutoFocusCallback(true, focusing);
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback jpeg) {
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(picture, realCamera);
        }
    }
}
