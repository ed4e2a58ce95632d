package com.calravik.bankhandler.common.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import com.brivivo.app.commonlib.gallery.LocalImageHelper;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/** Multi-photo capture (common/camera/capture) and the vehicle photo (common/camera/take-vehicle-photo). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPictureCamera.class)
public class PhotoCaptureTest {

    @Before
    public void pictureInCamera() {
        CameraHost.pictureInCamera(1600, 1200);
    }

    private static String count(Activity capture) {
        return ((TextView) capture.findViewById(R.id.tv_count)).getText().toString();
    }

    @Test
    public void multiPhotoCaptureReturnsItsPhotosUpToTheLimit() throws Exception {
        BaseActivity home = (BaseActivity) CameraHost.home();
        // as the web and React Native image pickers open it
        LocalImageHelper.IMAGE_LIMIT = 2;
        home.openActivityForResult("bzinsurance://app.example/common/camera/capture", 4);
        ShadowActivity.IntentForResult started = shadowOf(home).peekNextStartedActivityForResult();
        assertEquals(4, started.requestCode);
        Activity capture = AppDriver.next(3000);
        assertEquals(CaptureActivity.class, capture.getClass());
        CameraHost.surfaceUp((SurfaceView) capture.findViewById(R.id.sv_preview));
        assertEquals("0/2", count(capture));

        CameraHost.shoot(capture);
        CameraHost.shoot(capture);
        assertEquals("2/2", count(capture));
        assertFalse(capture.findViewById(R.id.btn_capture).isEnabled());

        CameraHost.tap(capture.findViewById(R.id.fl_complete));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        @SuppressWarnings("unchecked")
        List<String> photos = (List<String>) shadowOf(capture).getResultIntent().getSerializableExtra("EXTRA_IMAGE_LIST");
        assertEquals(2, photos.size());
        BufferedImage photo = ImageIO.read(new File(photos.get(0)));
        assertEquals("turned upright like the preview", 1200, photo.getWidth());
        assertEquals(1600, photo.getHeight());
    }

    @Test
    public void removingFromTheGalleryFreesAPlace() {
        LocalImageHelper.IMAGE_LIMIT = 2;
        Activity capture = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        CameraHost.surfaceUp((SurfaceView) capture.findViewById(R.id.sv_preview));
        CameraHost.shoot(capture);
        CameraHost.shoot(capture);
        Gallery gallery = capture.findViewById(R.id.gallery);
        String second = (String) gallery.getAdapter().getItem(1);

        View first = gallery.getAdapter().getView(0, null, gallery);
        CameraHost.tap(first.findViewById(R.id.iv_remove));
        assertEquals("1/2", count(capture));
        assertTrue(capture.findViewById(R.id.btn_capture).isEnabled());

        CameraHost.tap(capture.findViewById(R.id.fl_complete));
        Object photos = shadowOf(capture).getResultIntent().getSerializableExtra("EXTRA_IMAGE_LIST");
        assertEquals(Collections.singletonList(second), photos);
    }

    @Test
    public void vehiclePhotoShowsTheSubtitlesAndReturnsItsPath() {
        Activity home = CameraHost.home();
        // as the React Native module opens it
        Bundle bundle = new Bundle();
        bundle.putString("firstSubtitle", "请拍摄车辆左前45度");
        bundle.putString("secondSubtitle", "车牌需清晰可见");
        bundle.putInt("EXTRA_RECOGNIZE_TYPE", 18);
        Routers.openForResult(home, "bzinsurance://router.example/common/camera/take-vehicle-photo", 4, bundle);
        Activity capture = AppDriver.next(3000);
        assertEquals(Take4SVehiclePhotoActivity.class, capture.getClass());
        CameraHost.surfaceUp((SurfaceView) capture.findViewById(R.id.sv_preview));
        String texts = AppDriver.texts(capture);
        assertTrue(texts, texts.contains("请拍摄车辆左前45度\n车牌需清晰可见"));

        CameraHost.shoot(capture);
        assertFalse(capture.findViewById(R.id.btn_capture).isEnabled());
        assertEquals(View.GONE, capture.findViewById(R.id.layout_hint).getVisibility());
        CameraHost.tap(capture.findViewById(R.id.tv_complete));
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        String path = shadowOf(capture).getResultIntent().getStringExtra("EXTRA_RECOGNIZE_TYPE");
        assertTrue(new File(path).exists());
    }
}
