package com.calravik.bankhandler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.citySel.CitySearchActivity;
import com.calravik.bankhandler.model.staticmodel.TRegion;
import com.calravik.bankhandler.react.ReactModulesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The city picker and the city search, opened as the React Native bridge opens them. */
@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {

    private static final String CITY = "bzinsurance://www.brivivo.com/common/select/city";

    private static View provincePage(Activity picker) {
        return ((FragmentActivity) picker).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container).getView();
    }

    private static ListView cityList(Activity picker) {
        return (ListView) ((FragmentActivity) picker).getSupportFragmentManager()
                .findFragmentByTag("TYPE_CITY").getView().findViewById(R.id.lv_city);
    }

    private static int row(ListView list, String name) {
        return Pickers.row(list, TRegion.class, TRegion::getFName, name);
    }

    private static void assertPicked(Activity picker, String city, String province) {
        Intent result = Pickers.result(picker);
        assertEquals(city, ((TRegion) result.getParcelableExtra("city")).getFName());
        assertEquals(province, ((TRegion) result.getParcelableExtra("province")).getFName());
        assertEquals(city, ((TRegion) result.getParcelableExtra("data")).getFName());
    }

    @Test
    public void provinceThenCityReturnsCityAndProvince() {
        Activity picker = Pickers.openForResult(Pickers.home(), CITY, 20);
        ListView provinces = provincePage(picker).findViewById(R.id.lv_city);
        assertEquals("全国", ((TRegion) provinces.getItemAtPosition(2)).getFName());

        Pickers.tap(provinces, row(provinces, "广东"));
        ListView cities = cityList(picker);
        assertEquals("the province itself is the 全部城市 row", "广东",
                ((TRegion) cities.getItemAtPosition(0)).getFName());
        Pickers.tap(cities, row(cities, "深圳"));

        assertPicked(picker, "深圳", "广东");
    }

    @Test
    @Config(shadows = ReactModulesTest.ShenzhenGeocoder.class)
    public void theLocatedCityReturnsCityAndProvince() {
        ReactModulesTest.ShenzhenGeocoder.fixThere();
        Activity picker = Pickers.openForResult(Pickers.home(), CITY, 20);
        TextView located = provincePage(picker).findViewById(R.id.txt_location_state);
        Pickers.until("the located city", () -> "深圳市".contentEquals(located.getText()));
        located.performClick();
        assertPicked(picker, "深圳", "广东");
    }

    @Test
    public void hideOptionsHideTheirPartsAndAMunicipalityReturnsAtOnce() {
        Activity picker = Pickers.openForResult(Pickers.home(), CITY + "?EXTRA_HIDE_LOCATION=1&EXTRA_HIDE_RECENT=1"
                + "&EXTRA_HIDE_HOT=1&EXTRA_HIDE_ALL_PROVINCE=1&EXTRA_HIDE_ALL_CITY=1", 20);
        View page = provincePage(picker);
        assertEquals(View.GONE, page.findViewById(R.id.layout_location).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_recent_title).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.layout_hot_title).getVisibility());
        ListView provinces = page.findViewById(R.id.lv_city);
        assertFalse(AppDriver.texts(picker).contains("全国"));

        Pickers.tap(provinces, row(provinces, "江苏"));
        assertEquals("南京", ((TRegion) cityList(picker).getItemAtPosition(0)).getFName());

        Pickers.tap(provinces, row(provinces, "北京"));
        assertPicked(picker, "北京市", "北京");
    }

    @Test
    public void recentCitiesShowTheLastThreeChosen() throws Exception {
        Activity home = Pickers.home();
        for (String city : Arrays.asList("广州", "杭州", "南京", "深圳")) {
            Activity picker = Pickers.openForResult(home, CITY, 20);
            GridView hot = provincePage(picker).findViewById(R.id.hot_city_gridview);
            for (int i = 0; i < hot.getCount(); i++) {
                if (city.equals(((TRegion) hot.getItemAtPosition(i)).getFName())) {
                    hot.performItemClick(null, i, 0);
                }
            }
            assertPicked(picker, city, city.equals("深圳") || city.equals("广州") ? "广东"
                    : city.equals("杭州") ? "浙江" : "江苏");
            Thread.sleep(5);
        }

        Activity picker = Pickers.openForResult(home, CITY, 20);
        View page = provincePage(picker);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_recent_title).getVisibility());
        GridView recent = page.findViewById(R.id.recent_city_gridview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < recent.getCount(); i++) {
            shown.add(((TRegion) recent.getItemAtPosition(i)).getFName());
        }
        assertEquals(Arrays.asList("深圳", "南京", "杭州"), shown);
    }

    @Test
    public void searchByLettersReturnsThroughThePicker() {
        Activity picker = Pickers.openForResult(Pickers.home(), CITY, 20);
        picker.findViewById(R.id.layout_search_parent).performClick();
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertNotNull(started);
        Activity search = AppDriver.start(started.intent);
        assertEquals(CitySearchActivity.class, search.getClass());

        ((TextView) search.findViewById(R.id.et_search)).setText("s");
        ListView found = search.findViewById(R.id.lv_city);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < found.getCount(); i++) {
            if (found.getAdapter().getItemViewType(i) == 0) {
                names.add(((TRegion) found.getItemAtPosition(i)).getFName());
            }
        }
        assertEquals(Arrays.asList("上海市", "深圳", "苏州"), names);
        Pickers.tap(found, row(found, "深圳"));
        assertPicked(search, "深圳", "广东");

        shadowOf(picker).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        assertPicked(picker, "深圳", "广东");
    }
}
