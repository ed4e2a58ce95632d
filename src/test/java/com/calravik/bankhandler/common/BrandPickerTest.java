package com.calravik.bankhandler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.brandSel.CommonCarStyleActivity;
import com.calravik.bankhandler.common.view.MyLetterView;
import com.calravik.bankhandler.model.staticmodel.TBrand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The brand picker, its model panel and the style screen, opened as the React Native bridge opens them. */
@RunWith(RobolectricTestRunner.class)
public class BrandPickerTest {

    /** The link BTUIModule.showCarBrandPicker builds for the static database (type 0 → sale brands). */
    private static final String LOCAL_BRANDS = "bzinsurance://www.brivivo.com/common/sel_brand?RESOURCE_TYPE=0&type=1"
            + "&Brand_show_search=1&SHOW_HOT_BRAND=1&SHOW_NOT_LIMIT_BRAND=0&BRAND_DEEP=";

    @Test
    public void brandModelAndStyleComeBackToTheCaller() {
        Activity picker = Pickers.openForResult(Pickers.home(), LOCAL_BRANDS + "3", 2457);
        Pickers.tapBrand(picker, "本田");
        Pickers.tapModel(picker, "思域");
        Activity styles = AppDriver.next(3000);
        assertEquals(CommonCarStyleActivity.class, styles.getClass());
        Pickers.tapStyle(styles, "2019款 220TURBO 手动进取版");

        assertTrue(styles.isFinishing());
        Intent result = Pickers.result(picker);
        assertEquals(3, result.getIntExtra("EXTRA_BRAND_ID", 0));
        assertEquals("本田", result.getStringExtra("EXTRA_BRAND_NAME"));
        assertEquals(3002, result.getIntExtra("EXTRA_CAR_MODEL_ID", 0));
        assertEquals("思域", result.getStringExtra("EXTRA_CAR_MODEL_NAME"));
        assertEquals(300201, result.getIntExtra("EXTRA_CAR_STYLE_ID", 0));
        assertEquals("2019款 220TURBO 手动进取版", result.getStringExtra("EXTRA_CAR_STYLE_NAME"));
        assertEquals("本田 思域 2019款 220TURBO 手动进取版", result.getStringExtra("EXTRA_CAR_INFO"));
    }

    @Test
    public void theDeepAskedForEndsThePickAtBrandOrModel() {
        Activity home = Pickers.home();
        Activity picker = Pickers.openForResult(home, LOCAL_BRANDS + "1", 2457);
        Pickers.tapBrand(picker, "宝马");
        Intent brandOnly = Pickers.result(picker);
        assertEquals(2, brandOnly.getIntExtra("EXTRA_BRAND_ID", 0));
        assertEquals("宝马", brandOnly.getStringExtra("EXTRA_BRAND_NAME"));
        assertFalse(brandOnly.hasExtra("EXTRA_CAR_MODEL_ID"));

        picker = Pickers.openForResult(home, LOCAL_BRANDS + "2", 2457);
        Pickers.tapBrand(picker, "宝马");
        assertFalse("a brand opens its models", picker.isFinishing());
        Pickers.tapModel(picker, "宝马5系");
        Intent brandAndModel = Pickers.result(picker);
        assertEquals(2, brandAndModel.getIntExtra("EXTRA_BRAND_ID", 0));
        assertEquals(2002, brandAndModel.getIntExtra("EXTRA_CAR_MODEL_ID", 0));
        assertEquals("宝马 宝马5系", brandAndModel.getStringExtra("EXTRA_CAR_INFO"));
        assertFalse(brandAndModel.hasExtra("EXTRA_CAR_STYLE_ID"));
    }

    @Test
    public void letterBarBringsTheLettersSectionToTheTop() {
        Activity picker = Pickers.openForResult(Pickers.home(), LOCAL_BRANDS + "3", 2457);
        Pickers.until("the brands", () -> Pickers.brands(picker).getCount() > 1);
        View root = picker.getWindow().getDecorView();
        layout(root);
        MyLetterView bar = picker.findViewById(R.id.right_letter);
        // the bar lists "#", "A", "B", ... from top to bottom: touch the middle of "B"
        float y = bar.getHeight() * 2.5f / 27;
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        layout(root);

        ListView list = Pickers.brands(picker);
        int top = list.getFirstVisiblePosition();
        assertEquals("a section row is on top", 1, list.getAdapter().getItemViewType(top));
        assertEquals("B", ((TBrand) list.getItemAtPosition(top)).getFCode());
    }

    /** Lays the window out on a short screen, so the brand list can scroll. */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(220, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 220);
    }

    @Test
    public void aStyleLoadErrorShowsTheFailureViewInsteadOfCrashing() {
        // type 3 is a business type the static database has no styles for (BTUIModule passes types above 2 on)
        Activity styles = Pickers.openForResult(Pickers.home(),
                "bzinsurance://www.brivivo.com/common/sel_style?RESOURCE_TYPE=0&type=3&EXTRA_BRAND_ID=1"
                        + "&EXTRA_CAR_MODEL_ID=1001&EXTRA_BRAND_NAME=奥迪&EXTRA_CAR_MODEL_NAME=奥迪A4L", 17);
        Pickers.until("the failure view", () -> AppDriver.texts(styles).contains("加载失败，点击重新加载"));
        assertFalse(styles.isFinishing());
    }
}
