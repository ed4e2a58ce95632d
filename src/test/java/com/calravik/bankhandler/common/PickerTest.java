package com.calravik.bankhandler.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.react.module.BTUIModule;
import com.facebook.react.bridge.ReactApplicationContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The region picker (static database) and the date picker, as the RN UI module opens them. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    private static BTUIModule uiModule() {
        AppDriver.launch();
        assertNotNull("the splash opens the home screen", AppDriver.next(15000));
        return new BTUIModule(new ReactApplicationContext(RuntimeEnvironment.getApplication()));
    }

    private static List<NumberPicker> pickers(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    private static String shown(NumberPicker picker) {
        return picker.getDisplayedValues()[picker.getValue()];
    }

    @Test
    public void regionPopupShowsProvincesFromTheStaticDatabaseAndReturnsACountyAfterATwoLevelPick() {
        BTUIModule module = uiModule();
        List<String> results = new ArrayList<>();
        module.showAreaPicker("{\"type\":0,\"deep\":2}", args -> { });
        TestApps.until(() -> TestApps.latestPopup() != null && TestApps.latestPopup().isShowing(), 8000);
        TestApps.findText(TestApps.latestPopup().getContentView(), "确定").performClick();
        AppDriver.idle();
        module.showAreaPicker("{\"type\":0,\"deep\":3,\"provinceID\":440000,\"cityID\":440300,\"countyID\":440305}",
                args -> results.add(String.valueOf(args[0])));
        TestApps.until(() -> TestApps.latestPopup() != null && TestApps.latestPopup().isShowing(), 8000);

        PopupWindow popup = TestApps.latestPopup();
        assertTrue(popup.isShowing());
        List<NumberPicker> wheels = pickers(popup.getContentView(), new ArrayList<>());
        assertEquals(3, wheels.size());
        assertEquals("a two-level pick before leaves the county wheel on", View.VISIBLE, wheels.get(2).getVisibility());
        assertArrayEquals(new String[]{"北京", "广东", "江苏", "上海", "浙江"}, wheels.get(0).getDisplayedValues());
        assertEquals("广东", shown(wheels.get(0)));
        assertEquals("深圳", shown(wheels.get(1)));
        assertEquals("南山区", shown(wheels.get(2)));

        TestApps.findText(popup.getContentView(), "确定").performClick();
        AppDriver.idle();
        assertFalse(popup.isShowing());
        assertEquals("[{\"provinceID\":440000,\"provinceName\":\"广东\",\"cityID\":440300,\"cityName\":\"深圳\","
                + "\"countyID\":440305,\"countyName\":\"南山区\"}]", results.toString());
    }

    @Test
    public void datePickerReturnsTheChosenDate() {
        BTUIModule module = uiModule();
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(2020, Calendar.MAY, 17);
        List<String> results = new ArrayList<>();
        module.showSelectDate("{\"mode\":\"date\",\"date\":" + day.getTimeInMillis() + "}", args -> results.add(String.valueOf(args[0])));
        AppDriver.idle();

        PopupWindow popup = TestApps.latestPopup();
        assertTrue(popup.isShowing());
        TestApps.findText(popup.getContentView(), "确定").performClick();
        assertEquals("[" + day.getTimeInMillis() + "]", results.toString());
    }
}
