/*
 * Binds a SearchBrandActivity's search field, cancel button and brand list to views found under a
 * root view, and sends the button's clicks and the list's item clicks back to the activity. The
 * constructor must run before the activity touches these fields. It keeps the two views that carry
 * listeners so that unbind can detach them later. After unbind, the activity's fields are null,
 * and a second unbind throws.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.ClearEditText;

public class SearchBrandActivity_ViewBinding implements Unbinder {
    private SearchBrandActivity target;

    private View view7f090038;

    private View view7f09015f;

    @UiThread
    public SearchBrandActivity_ViewBinding(SearchBrandActivity target) {
        // With only the activity given, the window's decor view is the search root, so ids are
        // looked up across the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchBrandActivity_ViewBinding(final SearchBrandActivity target, View source) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", ClearEditText.class);
        // One lookup serves both the field and the click listener; if the id is absent, the
        // description string names both in the thrown error.
        View view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClickListener'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
        view7f090038 = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickListener(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.list_brand_model, "field 'mListBrandModel' and method 'onItemClick'");
        target.mListBrandModel = Utils.castView(view, R.id.list_brand_model, "field 'mListBrandModel'", ListView.class);
        view7f09015f = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
                // Only the row position goes on to the activity; the clicked view and the row id
                // are dropped.
                target.onItemClick(p2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBrandActivity target = this.target;
        // Clearing the target first makes unbind one-shot, so calling it again fails here instead
        // of touching views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mBtnCancel = null;
        target.mListBrandModel = null;

        // The listeners are detached so these views no longer hold the activity after unbinding.
        view7f090038.setOnClickListener(null);
        view7f090038 = null;
        ((AdapterView<?>) view7f09015f).setOnItemClickListener(null);
        view7f09015f = null;
    }
}
