package com.calravik.bankhandler.react;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.hardware.Camera;

import com.barcodescanner.core.CameraWrapper;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.react.view.barcode.RNCodeScannerView;
import com.calravik.bankhandler.react.view.barcode.RNViewFinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** The QRCodeView native view (RNCodeViewManager) on a React screen: props in, events out to JS. */
@RunWith(RobolectricTestRunner.class)
public class QRCodeViewTest {

    private static final int TAG = 101;
    private ReactJsSide js;

    @After
    public void stopJs() {
        js.stop();
    }

    @Test
    public void scannerSendsTheDecodedCodeAndTheButtonTapToJs() throws Exception {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity screen = ReactScreens.open(ReactScreens.home(),
                "bzinsurance://www.brivivo.com/common/react?module_name=/scan");
        js = ReactJsSide.start();

        // Beside the root view: a React root view measured while the JS side is current needs the UIManager.
        RNCodeScannerView scanner = (RNCodeScannerView) js.createView("QRCodeView", screen,
                screen.findViewById(R.id.react_container), TAG, "tipText", "将二维码放入框内", "buttonTitle", "手动输入");
        RNViewFinderView finder = ReflectionHelpers.getField(scanner, "mViewFinderView");
        assertEquals("将二维码放入框内", ReflectionHelpers.getField(finder, "title"));

        ReactScreens.click(scanner, "手动输入");
        assertEquals("RCTEventEmitter.receiveEvent(" + TAG + ", buttonClick, null)", js.await("RCTEventEmitter"));

        CameraWrapper camera = ReflectionHelpers.getField(scanner, "mCameraWrapper");
        assertNotNull("the scanner opened the back camera", camera);
        Camera.Parameters parameters = camera.mCamera.getParameters();
        parameters.setPreviewSize(480, 480);
        camera.mCamera.setParameters(parameters);
        scanner.onPreviewFrame(frameWithQrCode("BX-2024-001", 480, 200), camera.mCamera);
        assertEquals("RCTEventEmitter.receiveEvent(" + TAG + ", scanForResult, {result=BX-2024-001})",
                js.await("RCTEventEmitter.receiveEvent(" + TAG + ", scanForResult"));
    }

    /** A camera preview frame (NV21, white) with a QR code in its middle. */
    static byte[] frameWithQrCode(String text, int frameSize, int codeSize) throws Exception {
        byte[] frame = new byte[frameSize * frameSize * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, codeSize, codeSize);
        int offset = (frameSize - codeSize) / 2;
        for (int y = 0; y < codeSize; y++) {
            for (int x = 0; x < codeSize; x++) {
                if (code.get(x, y)) {
                    frame[(offset + y) * frameSize + offset + x] = 0;
                }
            }
        }
        return frame;
    }
}
