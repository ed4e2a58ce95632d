/*
 * Fills a SearchBrandAdapter row holder's two text views and two plain views from an inflated row,
 * and nulls those fields on unbind. The constructor fails at once if the row layout lacks any of
 * the four ids.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class SearchBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SearchBrandAdapter.ViewHolder target;

    @UiThread
    public SearchBrandAdapter$ViewHolder_ViewBinding(SearchBrandAdapter.ViewHolder target, View source) {
        this.target = target;

        target.mItemText = Utils.findRequiredViewAsType(source, R.id.item_text, "field 'mItemText'", TextView.class);
        target.mItemCount = Utils.findRequiredViewAsType(source, R.id.item_count, "field 'mItemCount'", TextView.class);
        // This view and the next are stored as plain View with no cast, because the holder only
        // toggles their visibility.
        target.mItemOneView = Utils.findRequiredView(source, R.id.item_one_view, "field 'mItemOneView'");
        target.mItemTwoView = Utils.findRequiredView(source, R.id.item_two_view, "field 'mItemTwoView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBrandAdapter.ViewHolder target = this.target;
        // A second unbind throws, because the target reference was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mItemText = null;
        target.mItemCount = null;
        target.mItemOneView = null;
        target.mItemTwoView = null;
    }
}
