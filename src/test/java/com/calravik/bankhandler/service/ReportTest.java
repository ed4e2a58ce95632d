package com.calravik.bankhandler.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.SparseArray;

import backend.ApiServer;

import com.brivivo.app.commonlib.report.IReport;
import com.brivivo.app.commonlib.report.ReportInfo;
import com.brivivo.app.commonlib.report.ReportManager;
import com.brivivo.app.commonlib.report.ReportService;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.react.module.BTBuryModule;
import com.calravik.bankhandler.sysinfo.SysInfoActivity;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.List;

/** Page events and burys kept per type, uploaded as a batch, mirrored to Umeng. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    /** Forgets the events earlier tests left (the report queues are app-wide singletons and preferences). */
    private static void emptyQueues() throws ReflectiveOperationException {
        Field cache = ReportManager.class.getDeclaredField("mReportCache");
        cache.setAccessible(true);
        cache.set(ReportManager.getInstance(), new SparseArray<IReport>());
        for (int type = 0; type <= 4; type++) {
            ReportService.getInstance().delReportInfo(type);
        }
    }

    private static BTBuryModule buryModule() {
        return new BTBuryModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void pageEventsAreUploadedAsABatchOfTheirType() throws Exception {
        ApiServer server = Backend.start();
        try {
            AppDriver.launch();
            AppDriver.next(15000);
            AppDriver.settle(500);
            emptyQueues();
            buryModule().bury("{\"actionId\":\"tap_banner\",\"actionType\":1}");

            ActivityController<SysInfoActivity> page = Robolectric.buildActivity(SysInfoActivity.class).setup();
            for (int i = 0; i < 9; i++) {
                page.pause().resume();
            }
            assertEquals("19 page events wait", 19, ReportService.getInstance().getRepInfosFromPref(3).size());
            page.pause();
            Backend.until(() -> server.last("/push/receive") != null);
            ApiServer.Received upload = server.last("/push/receive");
            assertNotNull("the 20th page event sends the batch", upload);

            List<ReportInfo> batch = GsonUtil.toList(upload.params.get("reportInfo"), ReportInfo.class);
            assertEquals(20, batch.size());
            for (ReportInfo info : batch) {
                assertEquals(ReportManager.ACTION_TYPE_PAGE, info.getActionType());
                assertEquals("SysInfoActivity", info.getActionId());
            }
            assertTrue(batch.get(0).getExtras().containsKey("enterTimestamp"));
            assertTrue(batch.get(19).getExtras().containsKey("leaveTimestamp"));
            assertEquals("the click waits in its own queue", "tap_banner",
                    ReportService.getInstance().getRepInfosFromPref(1).get(0).getActionId());

            boolean umeng = false;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
                umeng |= item.msg.startsWith("event SysInfoActivity {leaveTimestamp=");
            }
            assertTrue("each event also goes to Umeng", umeng);
        } finally {
            server.stop();
        }
    }

    @Test
    public void buryWithoutATypeIsRefused() {
        try {
            buryModule().bury("{\"actionId\":\"tap_banner\"}");
            fail("an event with no type was queued");
        } catch (IllegalStateException expected) {
            // ReportInfo's type defaults below zero: "Please set action type first."
        }
    }
}
