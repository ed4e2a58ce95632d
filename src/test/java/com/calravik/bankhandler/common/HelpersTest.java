package com.calravik.bankhandler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.idst.util.SpeechSynthesizerCallback;
import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.CRC64;
import com.brivivo.app.commonlib.cache.clear.CacheClearManager;
import com.brivivo.app.commonlib.cache.clear.CommonClearModel;
import com.brivivo.app.commonlib.util.GuideViewPageUtil;
import com.brivivo.app.commonlib.util.VideoRecordUtil;
import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.brivivo.app.commonlib.view.RoundProgressView;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.CallVirtualPhoneUtil;
import com.calravik.bankhandler.common.util.LabelsUtil;
import com.calravik.bankhandler.common.util.ali.AliOSSUtils;
import com.calravik.bankhandler.common.util.ali.AliOssCallback;
import com.calravik.bankhandler.common.util.ali.AliOssService;
import com.calravik.bankhandler.common.util.ali.AliSpeechSynthesizerUtils;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.common.view.FlowLayout;
import com.calravik.bankhandler.common.view.JustifyTextView;
import com.calravik.bankhandler.model.LabelModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The helpers with no screen of their own. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private static Activity home() {
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        assertNotNull("the splash opens the home screen", home);
        return home;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File fileWith(String name, int bytes) throws IOException {
        File file = new File(app().getCacheDir(), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    /** One OSS operation's outcome: "ok PATH" or "failed MESSAGE". */
    private static final class Outcome implements AliOssCallback {
        private final CountDownLatch done = new CountDownLatch(1);
        volatile String result;

        @Override
        public void onSuccess(String objectPath) {
            result = "ok " + objectPath;
            done.countDown();
        }

        @Override
        public void onProgress(long current, long total) {
        }

        @Override
        public void onFailure(String msg) {
            result = "failed " + msg;
            done.countDown();
        }

        String await() throws InterruptedException {
            assertTrue("the operation ends", done.await(20, TimeUnit.SECONDS));
            return result;
        }
    }

    private static String crc64(String content) {
        CRC64 crc = new CRC64();
        byte[] bytes = content.getBytes(StandardCharsets.UTF_8);
        crc.update(bytes, 0, bytes.length);
        return Long.toUnsignedString(crc.getValue());
    }

    @Test
    public void ossServiceUploadsDownloadsAndDeletesOnALoopbackEndpoint() throws Exception {
        File photo = fileWith("photo.jpg", 1024);
        try (CannedReplies oss = new CannedReplies()) {
            // An IP endpoint is reached with the bucket's host name in the Host header, the key as the path.
            oss.on("PUT //car/1.jpg", 200, "", "ETag", "\"E1\"", "x-oss-request-id", "R1")
                    .on("GET //car/1.jpg", 200, "jpeg", "x-oss-request-id", "R2", "x-oss-hash-crc64ecma", crc64("jpeg"))
                    .on("DELETE //car/1.jpg", 204, "", "x-oss-request-id", "R3");
            ClientConfiguration conf = new ClientConfiguration();
            conf.setIpWithHeader("photos.oss.example");
            AliOssService service = new AliOssService(new OSSClient(app(), oss.url(),
                    new OSSPlainTextAKSKCredentialProvider("key", "secret"), conf), "photos");

            Outcome upload = new Outcome();
            service.uploadFile("car/1.jpg", photo.getPath(), upload);
            assertEquals("ok " + photo.getPath(), upload.await());
            Outcome download = new Outcome();
            service.downloadAliFIle("car/1.jpg", download);
            assertEquals("ok null", download.await());
            Outcome delete = new Outcome();
            service.deleteAliFile("photos", "car/1.jpg", delete);
            assertEquals("ok null", delete.await());
            assertEquals(Arrays.asList("PUT //car/1.jpg", "GET //car/1.jpg", "DELETE //car/1.jpg"), oss.requests);

            Outcome missing = new Outcome();
            service.downloadAliFIle("car/2.jpg", missing);
            assertTrue(missing.await(), missing.await().startsWith("failed ") && missing.await().contains("404"));
        }
    }

    @Test
    public void ossUtilsReportTheFailureOfAnUploadItsSettingsCannotMake() throws Exception {
        Outcome upload = new Outcome();
        AliOSSUtils.getInstance().uploadFile("car/1.jpg", fileWith("photo.jpg", 16).getPath(), upload);
        String result = upload.await();
        assertTrue(result, result.startsWith("failed ") && result.contains("bucket"));
    }

    @Test
    public void videoRecorderWritesThroughAUriItMayBeHandedOnAndroid7AndLater() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ResolveInfo recorder = new ResolveInfo();
        recorder.activityInfo = new ActivityInfo();
        recorder.activityInfo.packageName = "com.example.camera";
        recorder.activityInfo.name = "com.example.camera.VideoActivity";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), recorder);
        List<String> saved = new ArrayList<>();
        VideoRecordUtil.getInstance().setOnVideoCapListener(new VideoRecordUtil.OnVideoCapListener() {
            @Override
            public void onSuccess(String path) {
                saved.add(path);
            }

            @Override
            public void onCapFailed() {
                saved.add("failed");
            }

            @Override
            public void onUserCancled() {
                saved.add("cancelled");
            }
        });
        // As on a device, the public folders lie in the external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        VideoRecordUtil.getInstance().capture(host);
        Intent capture = shadowOf(host).getNextStartedActivityForResult().intent;
        try (OutputStream out = app().getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        VideoRecordUtil.getInstance().onActivityResult(VideoRecordUtil.REQUEST_VIDEO_CAPTURE, Activity.RESULT_OK, null);
        assertEquals(1, saved.size());
        assertEquals("the recorder's video is reported", 3, new File(saved.get(0)).length());
    }

    @Test
    public void speechSynthesisReportsThatItCannotStart() {
        List<String> failures = new ArrayList<>();
        AliSpeechSynthesizerUtils speech = AliSpeechSynthesizerUtils.newInstance();
        speech.startSpeechSynthesizer("您好", "token", "appkey", new SpeechSynthesizerCallback() {
            @Override
            public void onSynthesisStarted(String taskId, int statusCode) {
                failures.add("started");
            }

            @Override
            public void onBinaryReceived(byte[] data, int statusCode) {
                failures.add("audio");
            }

            @Override
            public void onSynthesisCompleted(String taskId, int statusCode) {
                failures.add("completed");
            }

            @Override
            public void onTaskFailed(String error, int statusCode) {
                failures.add(error + " " + statusCode);
            }

            @Override
            public void onChannelClosed(String error, int statusCode) {
                failures.add("closed");
            }
        });
        speech.release();
        assertEquals("[启动语音合成失败！ 10000002]", failures.toString());
    }

    @Test
    public void virtualNumberCallAsksFirstThenDialsTheNumberWithItsExtension() throws Exception {
        Activity home = home();
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        try (CannedReplies backend = new CannedReplies()) {
            backend.on("GET /user/phone/virtualNumber", 200, "{\"code\":1,\"object\":{\"virtualNumber\":\"01012345678\",\"extCode\":\"123\"}}");
            TestApps.backendAt(backend.url());
            List<String> clicks = new ArrayList<>();
            CallVirtualPhoneUtil.call(home, CallVirtualPhoneUtil.TYPE_B2B, 5, "13800000000", v -> clicks.add("拨打"));
            TestApps.until(() -> AikaHintUtil.getInstance().isShowing(), 8000);
            assertTrue(backend.requests.toString(), backend.requests.get(0).startsWith("GET /user/phone/virtualNumber?")
                    && backend.requests.get(0).contains("bizType=10000") && backend.requests.get(0).contains("bizID=5"));

            AlertDialog dialog = AikaHintUtil.getInstance().getAikaDialog().getAlertDialog();
            assertTrue(dialog.isShowing());
            Window window = dialog.getWindow();
            assertEquals("01012345678，分机号：123", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
            JustifyTextView hint = (JustifyTextView) window.findViewById(R.id.tv_message);
            assertEquals("(如果系统未自动接通，请手动输入分机号)", hint.getText().toString());
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, app().getResources().getDisplayMetrics()),
                    hint.getTextSize(), 0.01f);
            window.findViewById(R.id.btn_confirm).performClick();
            assertEquals("[拨打]", clicks.toString());
            Intent call = TestApps.nextStarted();
            assertEquals(Intent.ACTION_CALL, call.getAction());
            assertEquals("tel:01012345678,123", call.getDataString());

            // no virtual number for this merchant: the merchant's own mobile is dialled at once
            backend.on("GET /user/phone/virtualNumber", 200, "{\"code\":0,\"message\":\"暂无虚拟号\"}");
            CallVirtualPhoneUtil.call(home, CallVirtualPhoneUtil.TYPE_ASSURE_DEAL, 6, "13800000000", null);
            TestApps.until(() -> shadowOf(app()).peekNextStartedActivity() != null, 8000);
            assertEquals("tel:13800000000", TestApps.nextStarted().getDataString());
        }
    }

    private static LabelModel label(String name, String textColor, String borderColor) {
        LabelModel label = new LabelModel();
        label.setLabelName(name);
        label.setLabelTextColor(textColor);
        label.setLabelBorderColor(borderColor);
        return label;
    }

    private static int strokeColor(View view) {
        Object state = ReflectionHelpers.getField(view.getBackground(), "mGradientState");
        android.content.res.ColorStateList colors = ReflectionHelpers.getField(state, "mStrokeColors");
        return colors.getDefaultColor();
    }

    @Test
    public void labelsFillAFlowLayoutEachWithItsOwnColours() {
        FlowLayout flow = new FlowLayout(app());
        boolean shown = LabelsUtil.setAllKindsOfLabels(flow, Arrays.asList(
                label("急售", "#FF0000", "#FF0000"), label("坏", "red-ish", "#000000"), label("认证", "#00AA00", "#00AA00")), app());
        assertTrue(shown);
        assertEquals(2, flow.getChildCount());
        assertEquals("急售", ((TextView) flow.getChildAt(0)).getText().toString());
        assertEquals(0xFFFF0000, strokeColor(flow.getChildAt(0)));
        assertEquals(0xFF00AA00, strokeColor(flow.getChildAt(1)));
        assertTrue(flow.getChildAt(0).getBackground() instanceof GradientDrawable);

        // a width that holds one label moves the second one to the next line
        flow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int lineHeight = flow.getMeasuredHeight();
        ViewGroup.MarginLayoutParams first = (ViewGroup.MarginLayoutParams) flow.getChildAt(0).getLayoutParams();
        int oneLabel = flow.getChildAt(0).getMeasuredWidth() + first.leftMargin + first.rightMargin;
        flow.measure(View.MeasureSpec.makeMeasureSpec(oneLabel + 1, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        flow.layout(0, 0, oneLabel + 1, flow.getMeasuredHeight());
        assertEquals(2 * lineHeight, flow.getMeasuredHeight());
        assertEquals(lineHeight, flow.getChildAt(1).getTop());
    }

    @Test
    public void guidePagesShowEachImageWithItsDot() {
        Activity home = home();
        GuideViewPageUtil guide = GuideViewPageUtil.getInstant();
        guide.setResourceImgData(Arrays.asList(R.drawable.ic_update_a, R.drawable.ic_call_phone, R.drawable.ic_remaindworm));
        guide.show(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.viewPager);
        ViewGroup dots = (ViewGroup) dialog.findViewById(R.id.viewGroup);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertEquals(R.drawable.common_lib_dot_press, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

        pager.setCurrentItem(2);
        assertEquals(R.drawable.common_lib_dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.common_lib_dot_press, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
    }

    @Test
    public void cacheClearMeasuresAndEmptiesTheRegisteredCaches() throws Exception {
        File cached = fileWith("FileCache/page.bin", 2 * 1024 * 1024);
        CacheClearManager caches = CacheClearManager.getInstance();
        caches.init(app());
        caches.addCacheModel(2, new CommonClearModel(cached.getParentFile()));
        assertEquals("2.00M", caches.getSingleCacheSize(2));
        assertEquals("2.00M", caches.getAllCacheSize());
        assertTrue(caches.clearAllCache());
        assertFalse(cached.exists());
        assertEquals("0.00M", caches.getAllCacheSize());
    }

    @Test
    public void loadingViewShowsItsStatesAndRetries() {
        Activity home = home();
        View page = LayoutInflater.from(home).inflate(R.layout.activity_route_error, null);
        BaseLoadingView loading = (BaseLoadingView) page.findViewById(R.id.base_load_view);
        List<String> retries = new ArrayList<>();
        loading.setHintMessage("系统版本太低,无法使用该功能");
        loading.setClickText("升级");
        loading.setRetryListener(v -> retries.add("升级"));
        loading.handleCustom();
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("系统版本太低,无法使用该功能\n升级\n", TestApps.texts(loading));

        TestApps.findText(loading, "升级").performClick();
        assertEquals("[升级]", retries.toString());
        assertEquals(View.VISIBLE, loading.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, loading.findViewById(R.id.ll_no_data_hint).getVisibility());

        loading.handleRequestFailed();
        assertEquals("加载失败，点击重新加载\n升级\n", TestApps.texts(loading));
        loading.handleNoData();
        assertEquals("no retry without data", View.GONE, loading.findViewById(R.id.text_retry).getVisibility());
        loading.handleSuccess();
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void roundProgressDrawsTheArcOfItsProgress() {
        RoundProgressView ring = new RoundProgressView(app());
        ring.setDuration(300);
        ring.setProgress(25);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ring.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        ring.layout(0, 0, 200, 200);
        List<Float> sweeps = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                sweeps.add(sweepAngle);
            }
        };
        ring.draw(canvas);
        assertEquals("the whole ring, then a quarter", "[360.0, 90.0]", sweeps.toString());

        ring.clearProgress();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        sweeps.clear();
        ring.draw(canvas);
        assertEquals("[360.0, 0.0]", sweeps.toString());
    }
}
