package com.calravik.bankhandler.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calravik.bankhandler.AppDriver;
import com.calravik.bankhandler.index.IndexActivity;
import com.github.mzule.activityrouter.router.Routers;

import org.robolectric.shadows.ShadowActivity;

import java.util.function.Function;

/** Opens the pickers as their callers do and taps their rows. */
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

    /** The list position of the first plain (not header, not section) row whose item has the name. */
    static <T> int row(ListView list, Class<T> type, Function<T, String> name, String wanted) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (adapter.getItemViewType(i) == 0 && type.isInstance(item)
                    && wanted.equals(name.apply(type.cast(item)))) {
                return i;
            }
        }
        throw new AssertionError("no row " + wanted);
    }

    /** Taps a list row, then lets the app's loads and transitions run. */
    static void tap(ListView list, int position) {
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        AppDriver.settle(300);
    }
}
