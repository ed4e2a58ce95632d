package com.calravik.bankhandler.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.camera.CameraHost;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** Image preview (common/preview). */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    private static String counter(Activity preview) {
        TextView title = preview.findViewById(R.id.ivTitle);
        return title.getVisibility() == View.VISIBLE ? title.getText().toString() : "";
    }

    /** The image of the page on screen. */
    private static ImageView shown(Activity preview) {
        ViewPager pager = preview.findViewById(R.id.vp_image);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return (ImageView) pager.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger taps the view; the tap counts once no second tap can follow. */
    static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void previewLinkCountsThePagesAndATapCloses() throws Exception {
        Activity home = CameraHost.home();
        ArrayList<String> files = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = new File(home.getCacheDir(), "photo" + i + ".jpg");
            Files.write(file.toPath(), CameraHost.jpeg(400, 300));
            files.add(file.getPath());
        }
        // as the React Native module opens it
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("EXTRA_IMAGE_URLS", files);
        bundle.putInt("EXTRA_IMAGE_URLS_POSITION", 0);
        Routers.open(home, "bzinsurance://router.example/common/preview", bundle);
        Activity preview = AppDriver.next(3000);
        assertEquals(ImagePreviewActivity.class, preview.getClass());
        AppDriver.settle(1000);
        assertEquals("1/3", counter(preview));

        ((ViewPager) preview.findViewById(R.id.vp_image)).setCurrentItem(2);
        AppDriver.settle(1000);
        assertEquals("3/3", counter(preview));
        assertNotNull("the file is shown", shown(preview).getDrawable());
        tap(shown(preview));
        assertTrue(preview.isFinishing());
    }

    @Test
    public void resourceImagesStartAtTheGivenPosition() {
        ArrayList<String> ids = new ArrayList<>(Arrays.asList(
                String.valueOf(R.drawable.idcard_positive), String.valueOf(R.drawable.idcard_negative)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putStringArrayListExtra("EXTRA_IMAGE_URLS", ids)
                .putExtra("EXTRA_IMAGE_URLS_POSITION", 1)
                .putExtra("EXTRA_IMAGE_TYPE", true);
        Activity preview = AppDriver.start(intent);
        AppDriver.settle(1000);
        assertEquals("2/2", counter(preview));
        assertNotNull("the resource is shown", shown(preview).getDrawable());
        tap(shown(preview));
        assertTrue(preview.isFinishing());
    }
}
