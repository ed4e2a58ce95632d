/*
 * Attaches the nine views of a ChooseBrandAdapter.ViewHolder from an inflated row and clears them
 * again on unbind. The constructor fills each holder field by id: the two divider fields are taken
 * as plain View, and the rest are cast to the TextView, LinearLayout, ImageView or FrameLayout
 * type their field declares. Unbind drops the target first, so each binding can be released only
 * once, and then nulls every field.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class ChooseBrandAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChooseBrandAdapter.ViewHolder target;

    @UiThread
    public ChooseBrandAdapter$ViewHolder_ViewBinding(ChooseBrandAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row layout or, for typed lookups, the
        // view has another type; the quoted field name appears in that error.
        target.mSplitLine = Utils.findRequiredView(source, R.id.split_line, "field 'mSplitLine'");
        target.mAlpha = Utils.findRequiredViewAsType(source, R.id.alpha, "field 'mAlpha'", TextView.class);
        target.mTvDataShowAll = Utils.findRequiredViewAsType(source, R.id.tv_data_show_all, "field 'mTvDataShowAll'", TextView.class);
        target.mLayoutBrandAll = Utils.findRequiredViewAsType(source, R.id.layout_brand_all, "field 'mLayoutBrandAll'", LinearLayout.class);
        target.mSdvDataIcon = Utils.findRequiredViewAsType(source, R.id.sdv_data_icon, "field 'mSdvDataIcon'", ImageView.class);
        target.mTvDataShow = Utils.findRequiredViewAsType(source, R.id.tv_data_show, "field 'mTvDataShow'", TextView.class);
        target.mLayoutBrand = Utils.findRequiredViewAsType(source, R.id.layout_brand, "field 'mLayoutBrand'", LinearLayout.class);
        target.mFlData = Utils.findRequiredViewAsType(source, R.id.fl_data, "field 'mFlData'", FrameLayout.class);
        target.mFootSplitLine = Utils.findRequiredView(source, R.id.foot_split_line, "field 'mFootSplitLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseBrandAdapter.ViewHolder target = this.target;
        // Guards against unbinding twice: the second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplitLine = null;
        target.mAlpha = null;
        target.mTvDataShowAll = null;
        target.mLayoutBrandAll = null;
        target.mSdvDataIcon = null;
        target.mTvDataShow = null;
        target.mLayoutBrand = null;
        target.mFlData = null;
        target.mFootSplitLine = null;
    }
}
