package com.calravik.bankhandler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brivivo.app.commonlib.hint.T;
import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.dialog.AikaHintUtil;
import com.calravik.bankhandler.common.util.dialog.DialogUtil;
import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.common.view.JustifyTextView;
import com.calravik.bankhandler.react.module.BTUIModule;
import com.calravik.bankhandler.sysinfo.SysInfoActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.github.mzule.activityrouter.router.Routers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The app's dialogs (AikaHintUtil AS forms, global dialogs, DialogUtil, progress, action sheet) and toasts. */
@RunWith(RobolectricTestRunner.class)
public class DialogToastTest {

    private static Activity home() {
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        assertNotNull("the splash opens the home screen", home);
        return home;
    }

    private static Window aikaWindow() {
        AlertDialog dialog = AikaHintUtil.getInstance().getAikaDialog().getAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow();
    }

    private static String text(Window window, int id) {
        return ((TextView) window.findViewById(id)).getText().toString();
    }

    private static void click(Window window, int id) {
        window.findViewById(id).performClick();
        AppDriver.idle();
    }

    @Test
    public void asFormsShowTheirPartsAndAnswerTheirButtons() {
        Activity home = home();
        List<String> clicks = new ArrayList<>();
        AikaHintUtil hint = AikaHintUtil.getInstance();

        hint.showAS2(home, "温馨提示", "确定要离开吗", "取消", "离开",
                adi -> { clicks.add("取消"); adi.dismiss(); }, adi -> { clicks.add("离开"); adi.dismiss(); });
        Window as2 = aikaWindow();
        assertEquals("温馨提示", text(as2, R.id.tv_title));
        assertEquals("确定要离开吗", text(as2, R.id.tv_message));
        assertEquals("取消", text(as2, R.id.btn_cancel));
        click(as2, R.id.btn_confirm);
        assertEquals("[离开]", clicks.toString());
        assertFalse(hint.isShowing());

        // one-button form: button 1 and the split line are hidden
        hint.showAS3(home, "已保存", "知道了", adi -> { clicks.add("知道了"); adi.dismiss(); });
        Window as3 = aikaWindow();
        assertEquals(View.GONE, as3.findViewById(R.id.btn_cancel).getVisibility());
        assertEquals(View.GONE, as3.findViewById(R.id.dialog_btn_split_line).getVisibility());

        // a dialog asked for while another shows replaces it 2.5 s later: icon form with two buttons
        hint.showAS7(home, R.drawable.ic_call_phone, "拨打电话", "请手动输入分机号", "取消", "拨打",
                adi -> adi.dismiss(), adi -> { clicks.add("拨打"); adi.dismiss(); });
        assertSame(as3, aikaWindow());
        TestApps.until(() -> hint.getAikaDialog().getAlertDialog().getWindow() != as3, 8000);
        Window as7 = aikaWindow();
        assertTrue(as7.findViewById(R.id.tv_message) instanceof JustifyTextView);
        assertEquals("拨打电话", text(as7, R.id.tv_title));
        click(as7, R.id.btn_confirm);

        // icon form with one button
        hint.showAS8(home, R.drawable.ic_update_a, "发现新版本", "修复了一些问题", "立即升级",
                adi -> { clicks.add("立即升级"); adi.dismiss(); });
        Window as8 = aikaWindow();
        assertEquals("发现新版本", text(as8, R.id.tv_title));
        click(as8, R.id.btn_confirm);
        assertEquals("[离开, 拨打, 立即升级]", clicks.toString());
    }

    @Test
    public void globalDialogIsCachedAndShownAgainOnTheNextScreen() {
        Activity home = home();
        AikaHintUtil hint = AikaHintUtil.getInstance();
        hint.showAS8(home, R.drawable.ic_remaindworm, "通知", "您有一条新消息", "我知道了", adi -> adi.dismiss(), true);
        assertTrue(hint.isShowing());

        Routers.open(home, "bzinsurance://www.brivivo.com/sysinfo");
        Activity next = AppDriver.next(3000);
        assertEquals(SysInfoActivity.class, next.getClass());
        TestApps.until(() -> hint.getDialogContextHashCode() == next.hashCode(), 8000);
        assertEquals("the cached dialog now belongs to the new screen", next.hashCode(), hint.getDialogContextHashCode());
        assertTrue("and is still global", hint.isGlobal());
        assertEquals("通知", text(aikaWindow(), R.id.tv_title));

        // its button clears the cache: the screen after that shows no dialog
        click(aikaWindow(), R.id.btn_confirm);
        Routers.open(next, "bzinsurance://www.brivivo.com/sysinfo");
        AppDriver.next(3000);
        AppDriver.settle(3000);
        assertFalse(hint.isShowing());
    }

    @Test
    public void dialogUtilAndTheProgressDialog() {
        Activity home = home();
        List<String> clicks = new ArrayList<>();
        DialogUtil.getInstance().showDialog(home, "提示", "是否继续", v -> clicks.add("ok"), v -> clicks.add("cancel"));
        Window window = aikaWindow();
        assertEquals("提示", text(window, R.id.tv_title));
        click(window, R.id.btn_cancel);
        assertEquals("[cancel]", clicks.toString());
        assertFalse(AikaHintUtil.getInstance().isShowing());

        ProgressDialogUtil progress = ProgressDialogUtil.getInstance();
        progress.showDialog(home, "分享中...");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("分享中...", ((TextView) shown.getWindow().findViewById(R.id.tv_message)).getText().toString());
        progress.dismiss();
        assertFalse(shown.isShowing());

        progress.showDialog(home, "");
        assertTrue(shown.isShowing());
        assertEquals(View.GONE, shown.getWindow().findViewById(R.id.tv_message).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse("it closes itself after 60 s", shown.isShowing());
    }

    @Test
    public void actionSheetReportsTheTappedItemOrTheCancel() {
        home();
        BTUIModule module = new BTUIModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
        List<String> confirmed = new ArrayList<>();
        List<String> cancelled = new ArrayList<>();
        String items = "\"items\":[{\"name\":\"拍照\"},{\"name\":\"从相册中选择\"}]}";
        String json = "{\"title\":\"选择\",\"clearText\":\"清除\"," + items;
        module.showActionSheet(json, args -> cancelled.add(String.valueOf(args[0])), args -> confirmed.add(String.valueOf(args[0])));
        AppDriver.idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        String texts = TestApps.texts(sheet.getWindow().getDecorView());
        assertEquals("选择\n拍照\n从相册中选择\n清除\n取消\n", texts);

        TestApps.findText(sheet.getWindow().getDecorView(), "从相册中选择").performClick();
        assertEquals("[1]", confirmed.toString());
        assertFalse(sheet.isShowing());

        module.showActionSheet("{" + items, args -> cancelled.add(String.valueOf(args[0])), args -> confirmed.add(String.valueOf(args[0])));
        AppDriver.idle();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("a sheet without title or clear shows neither", "拍照\n从相册中选择\n取消\n", TestApps.texts(again.getWindow().getDecorView()));
        TestApps.findText(again.getWindow().getDecorView(), "取消").performClick();
        assertEquals("[1]", cancelled.toString());
        assertFalse(again.isShowing());
    }

    @Test
    public void aSecondToastIsNotDroppedWhileTheFirstShows() {
        Activity home = home();
        int before = ShadowToast.shownToastCount();
        T.showShort(home, "已复制");
        T.showShort(home, "分享成功");
        assertEquals(2, ShadowToast.shownToastCount() - before);
        assertEquals("分享成功", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_message)).getText().toString());
    }
}
