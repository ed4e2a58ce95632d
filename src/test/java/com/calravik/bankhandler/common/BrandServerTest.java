package com.calravik.bankhandler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.ApiServer;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.Backend;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.brandSel.CommonCarStyleActivity;
import com.calravik.bankhandler.common.brandSel.SearchBrandActivity;
import com.calravik.bankhandler.model.SearchResultInfo;
import com.calravik.bankhandler.model.staticmodel.TCarModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The brand picker's server lists (RESOURCE_TYPE 1) and the brand search, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BrandServerTest {

    private static final String BRANDS = "bzinsurance://www.brivivo.com/common/sel_brand?Brand_show_search=1"
            + "&SHOW_HOT_BRAND=1&SHOW_NOT_LIMIT_BRAND=0";

    private ApiServer server;
    private Activity home;

    @Before
    public void startAgainstTheServer() throws Exception {
        server = Backend.start();
        home = Pickers.home();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void serverBrandsModelsAndStylesEndInAStyle() {
        // as BTUIModule.showCarBrandPicker opens it for type 2
        Activity picker = Pickers.openForResult(home, BRANDS + "&RESOURCE_TYPE=1&BRAND_DEEP=3", 17);
        Pickers.tapBrand(picker, "丰田");
        assertNotNull(server.last("/car/brand/list"));
        Pickers.row(Pickers.models(picker), TCarModel.class, TCarModel::getFName, "卡罗拉");
        assertEquals("5", server.last("/car/model/list").params.get("brandId"));
        server.setLatency(500);
        Pickers.tapModel(picker, "卡罗拉");
        Activity styles = AppDriver.next(3000);
        assertEquals(CommonCarStyleActivity.class, styles.getClass());
        // the style list is laid out before the slow reply comes: the filter grids must follow the loaded styles
        Pickers.until("the gearbox filter options", () -> AppDriver.texts(styles).contains("全部\n手动\n"));
        assertEquals("5001", server.last("/car/style/list").params.get("seriesId"));
        Pickers.tapStyle(styles, "2019款 1.2T 手动 GL先锋版");

        Intent result = Pickers.result(picker);
        assertEquals(5, result.getIntExtra("EXTRA_BRAND_ID", 0));
        assertEquals(5001, result.getIntExtra("EXTRA_CAR_MODEL_ID", 0));
        assertEquals(500101, result.getIntExtra("EXTRA_CAR_STYLE_ID", 0));
        assertEquals("丰田 卡罗拉 2019款 1.2T 手动 GL先锋版", result.getStringExtra("EXTRA_CAR_INFO"));
    }

    /** Types into the picker's brand search, taps the hit and hands its result back to the picker. */
    private Intent search(Activity picker, String text, String hit) {
        picker.findViewById(R.id.layout_search_view).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        Activity search = AppDriver.start(started.intent);
        assertEquals(SearchBrandActivity.class, search.getClass());
        ((TextView) search.findViewById(R.id.et_search)).setText(text);
        ListView found = search.findViewById(R.id.list_brand_model);
        Pickers.tap(found, Pickers.row(found, SearchResultInfo.class, SearchResultInfo::getResult, hit));
        assertEquals(text, server.last("/car/brand/search").params.get("FName"));
        Intent chosen = Pickers.result(search);
        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, chosen);
        return chosen;
    }

    @Test
    public void aSearchHitEndsThePickByTheDeepAskedFor() {
        Activity picker = Pickers.openForResult(home, BRANDS + "&RESOURCE_TYPE=0&type=1&BRAND_DEEP=2", 2457);
        Intent chosen = search(picker, "卡罗", "丰田 卡罗拉");
        assertEquals(5, chosen.getIntExtra("brandId", 0));
        assertEquals(5001, chosen.getIntExtra("modelId", 0));
        assertEquals("丰田", chosen.getStringExtra("brandName"));
        assertEquals("卡罗拉", chosen.getStringExtra("modelName"));
        Intent result = Pickers.result(picker);
        assertEquals(5, result.getIntExtra("EXTRA_BRAND_ID", 0));
        assertEquals("丰田", result.getStringExtra("EXTRA_BRAND_NAME"));
        assertEquals(5001, result.getIntExtra("EXTRA_CAR_MODEL_ID", 0));
        assertEquals("卡罗拉", result.getStringExtra("EXTRA_CAR_MODEL_NAME"));

        picker = Pickers.openForResult(home, BRANDS + "&RESOURCE_TYPE=0&type=1&BRAND_DEEP=1", 2457);
        search(picker, "丰田", "丰田");
        Intent brandOnly = Pickers.result(picker);
        assertEquals(5, brandOnly.getIntExtra("EXTRA_BRAND_ID", 0));
        assertEquals("丰田", brandOnly.getStringExtra("EXTRA_BRAND_NAME"));
        assertFalse(brandOnly.hasExtra("EXTRA_CAR_MODEL_ID"));
    }
}
