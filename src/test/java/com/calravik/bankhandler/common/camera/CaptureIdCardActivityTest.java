package com.calravik.bankhandler.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** ID card and vehicle licence capture (common/camera/capture-idcard), its four types. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
public class CaptureIdCardActivityTest {

    @Before
    public void pictureInCamera() {
        CameraHost.pictureInCamera(1600, 1200);
    }

    /** Starts the screen with the type as its int extra, as the router does for the link. */
    private static Activity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CaptureIdCardActivity.class)
                .putExtra(CaptureIdCardActivity.EXTRA_RECOGNIZE_TYPE, type);
        Activity capture = AppDriver.start(intent);
        CameraHost.surfaceUp((SurfaceView) capture.findViewById(R.id.sv_preview));
        return capture;
    }

    private static String hint(Activity capture) {
        TextView hint = capture.findViewById(R.id.tv_cap_hint);
        return hint.getVisibility() == View.VISIBLE ? hint.getText().toString() : "";
    }

    @Test
    public void idCardLinkShootsBothSidesCroppedToTheFrame() throws Exception {
        Activity home = CameraHost.home();
        Routers.open(home, "bzinsurance://www.brivivo.com/common/camera/capture-idcard?EXTRA_RECOGNIZE_TYPE=17");
        Activity capture = AppDriver.next(3000);
        assertEquals(CaptureIdCardActivity.class, capture.getClass());
        SurfaceView preview = capture.findViewById(R.id.sv_preview);
        CameraHost.surfaceUp(preview);
        assertEquals("请将身份证人像面放入框内拍摄", hint(capture));

        CameraHost.shoot(capture);
        assertEquals("请将身份证国徽面放入框内拍摄", hint(capture));
        assertTrue("one side to go: the shutter works", capture.findViewById(R.id.btn_capture).isEnabled());
        CameraHost.shoot(capture);
        assertFalse("both sides taken", capture.findViewById(R.id.btn_capture).isEnabled());

        CameraHost.tap(capture.findViewById(R.id.tv_complete));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        Intent result = shadowOf(capture).getResultIntent();
        File front = new File(result.getStringExtra("EXTRA_ID_PORISIVE"));
        File back = new File(result.getStringExtra("EXTRA_ID_NEGATIVE"));
        assertTrue(front.exists() && back.exists() && !front.equals(back));
        // the frame on screen, in the landscape picture (the preview shows it turned upright)
        View frame = capture.findViewById(R.id.iv_cut_view);
        BufferedImage cut = ImageIO.read(front);
        assertEquals(frame.getHeight() * 1600 / preview.getHeight(), cut.getWidth(), 1);
        assertEquals(frame.getWidth() * 1200 / preview.getWidth(), cut.getHeight(), 1);
    }

    @Test
    public void vehicleLicenceComesBackUnderTheTypeKey() {
        Activity capture = open(CaptureIdCardActivity.TYPE_VEHICLE);
        assertEquals("请将行驶证放入框内拍摄", hint(capture));
        CameraHost.shoot(capture);
        CameraHost.tap(capture.findViewById(R.id.tv_complete));
        Intent result = shadowOf(capture).getResultIntent();
        assertTrue(new File(result.getStringExtra("EXTRA_RECOGNIZE_TYPE")).exists());
        assertFalse(result.hasExtra("EXTRA_ID_PORISIVE"));
    }

    @Test
    public void backOnlyTakesTheBackSide() {
        Activity capture = open(CaptureIdCardActivity.TYPE_ONLY_NEGATIVE);
        CameraHost.shoot(capture);
        CameraHost.tap(capture.findViewById(R.id.tv_complete));
        Intent result = shadowOf(capture).getResultIntent();
        assertNull(result.getStringExtra("EXTRA_ID_PORISIVE"));
        assertTrue(new File(result.getStringExtra("EXTRA_ID_NEGATIVE")).exists());
    }

    @Test
    public void completeWaitsForTheMissingSide() {
        Activity capture = open(CaptureIdCardActivity.TYPE_ONLY_POSITIVE);
        CameraHost.tap(capture.findViewById(R.id.tv_complete));
        assertFalse(capture.isFinishing());
        assertEquals("请拍摄身份证正面照片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cancelDeletesTheTakenPhotos() {
        Activity capture = open(CaptureIdCardActivity.TYPE_IDCARD);
        CameraHost.shoot(capture);
        File photos = capture.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        assertEquals(1, photos.list().length);
        CameraHost.tap(capture.findViewById(R.id.tv_cancel));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
        assertEquals(0, photos.list().length);
    }

    @Test
    public void torchIsRememberedForTheNextCapture() {
        Activity capture = open(CaptureIdCardActivity.TYPE_IDCARD);
        CameraHost.tap(capture.findViewById(R.id.iv_light));
        assertTrue(capture.findViewById(R.id.iv_light).isSelected());
        capture.finish();
        AppDriver.idle();

        Activity again = open(CaptureIdCardActivity.TYPE_VEHICLE);
        assertTrue(again.findViewById(R.id.iv_light).isSelected());
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ShadowPictureCamera.settings.getFlashMode());
    }
}
