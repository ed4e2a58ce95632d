package com.calravik.bankhandler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.index.IndexActivity;
import com.calravik.bankhandler.model.staticmodel.TBrand;
import com.calravik.bankhandler.model.staticmodel.TCarModel;
import com.calravik.bankhandler.model.staticmodel.TCarStyle;
import com.github.mzule.activityrouter.router.Routers;

import org.robolectric.shadows.ShadowActivity;

import java.util.function.BooleanSupplier;
import java.util.function.Function;

/** Opens the pickers as their callers do, taps their rows and reads what they hand back. */
final class Pickers {

    private Pickers() {
    }

    /** Starts the app from its launcher up to the home screen. */
    static Activity home() {
        AppDriver.launch();
        Activity home = AppDriver.next(15000);
        assertNotNull("the splash opens the home screen", home);
        assertEquals(IndexActivity.class, home.getClass());
        return home;
    }

    /** Opens a link for a result from a screen (as BTUIModule does) and starts the screen it names. */
    static Activity openForResult(Activity from, String link, int requestCode) {
        Routers.openForResult(from, link, requestCode);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertNotNull("the link opens a screen: " + link, started);
        assertEquals(requestCode, started.requestCode);
        return AppDriver.start(started.intent);
    }

    /** Lets the app work (loads on worker threads, replies of the server) until the condition holds. */
    static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            AppDriver.settle(100);
        }
    }

    /** The list position of the first plain (not header, not section) row whose item has the name, once listed. */
    static <T> int row(ListView list, Class<T> type, Function<T, String> name, String wanted) {
        int[] found = {-1};
        until("row " + wanted, () -> {
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                if (adapter.getItemViewType(i) == 0 && type.isInstance(item)
                        && wanted.equals(name.apply(type.cast(item)))) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Taps a list row. */
    static void tap(ListView list, int position) {
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        AppDriver.idle();
    }

    /** The result a picker hands its caller once it has finished. */
    static Intent result(Activity picker) {
        until(picker.getClass().getSimpleName() + " to finish", picker::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    // ---- brand picker ----

    static ListView brands(Activity picker) {
        return picker.findViewById(R.id.plv_brand);
    }

    static ListView models(Activity picker) {
        return ((FragmentActivity) picker).getSupportFragmentManager().findFragmentByTag("TYPE_CAR_MODEL")
                .getView().findViewById(R.id.plv_car_model);
    }

    static void tapBrand(Activity picker, String name) {
        tap(brands(picker), row(brands(picker), TBrand.class, TBrand::getFName, name));
    }

    static void tapModel(Activity picker, String name) {
        tap(models(picker), row(models(picker), TCarModel.class, TCarModel::getFName, name));
    }

    /** Style rows follow the four filter rows: row p shows the adapter's style p - 4. */
    static void tapStyle(Activity styles, String name) {
        ListView list = styles.findViewById(R.id.plv_car_style);
        int[] found = {-1};
        until("style " + name, () -> {
            ListAdapter adapter = list.getAdapter();
            for (int p = 4; p < adapter.getCount(); p++) {
                if (adapter.getItemViewType(p) == 0 && name.equals(((TCarStyle) adapter.getItem(p - 4)).getFName())) {
                    found[0] = p;
                    return true;
                }
            }
            return false;
        });
        tap(list, found[0]);
    }
}
