package com.calravik.bankhandler.common.livedetect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.camera.CameraHost;
import com.github.mzule.activityrouter.router.Routers;
import com.megvii.livenessdetection.DetectionFrame;
import com.megvii.livenessdetection.Detector;
import com.megvii.livenessdetection.bean.FaceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Face liveness (common/livedetect). The licence server stand-in always refuses and
 * the face engine stand-in cannot load, so the screen can only report failure.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonLiveDetectActivityTest {

    private static final String REFUSED = "联网授权失败！请检查网络或找服务商";

    private static String loadingText(Activity live) {
        TextView text = live.findViewById(R.id.text_nodate);
        return text.isShown() ? text.getText().toString() : "";
    }

    @Test
    public void licenceIsRefusedOnEveryRetryAndTheEngineDialogCloses() {
        Activity home = CameraHost.home();
        Routers.openForResult(home, "bzinsurance://www.brivivo.com/common/livedetect", 7);
        Activity live = AppDriver.next(3000);
        assertEquals(CommonLiveDetectActivity.class, live.getClass());
        AppDriver.settle(1000);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertEquals("加载失败，点击重新加载", loadingText(live));

        ShadowToast.reset();
        live.findViewById(R.id.text_retry).performClick();
        AppDriver.settle(1000);
        assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
        assertEquals("加载失败，点击重新加载", loadingText(live));

        Dialog engine = ShadowDialog.getLatestDialog();
        assertEquals("检测器初始化失败", ((TextView) engine.findViewById(R.id.tv_message)).getText().toString());
        engine.findViewById(R.id.btn_confirm).performClick();
        AppDriver.idle();
        assertTrue(live.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(live).getResultCode());
    }

    @Test
    public void framesAreIgnoredUnlicensedAndAFailureReturnsResultCodeZero() {
        Activity live = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CommonLiveDetectActivity.class));
        AppDriver.settle(500);
        CommonLiveDetectActivity detect = (CommonLiveDetectActivity) live;
        // the engine's calls, as the SDK would make them: a good face, then the action timing out
        detect.onFrameDetected(8000, new DetectionFrame(new FaceInfo()));
        AppDriver.idle();
        TextView prompt = live.findViewById(R.id.liveness_layout_promptText);
        assertEquals("the frame went nowhere", "请正对手机，保持光线充足", prompt.getText().toString());
        assertFalse(live.isFinishing());

        detect.onDetectionFailed(Detector.DetectionFailedType.TIMEOUT);
        assertEquals("检测超时，请在规定时间内完成动作", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(live).getResultCode());
        Intent result = shadowOf(live).getResultIntent();
        assertEquals(0, result.getIntExtra("resultCode", -1));
        assertNull(result.getStringExtra("image"));
    }
}
