/*
 * Fills the four view fields of CommonModelFragment from the inflated layout by id, and clears
 * them again on unbind. Each findRequired lookup throws when its id is missing or the view has the
 * wrong type, so the fragment layout must contain all four views. unbind nulls its own target
 * before clearing the fields, so a second call throws IllegalStateException instead of running
 * again.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.PinnedSectionListView;

public class CommonModelFragment_ViewBinding implements Unbinder {
    private CommonModelFragment target;

    @UiThread
    public CommonModelFragment_ViewBinding(CommonModelFragment target, View source) {
        this.target = target;

        target.mModelView = Utils.findRequiredView(source, R.id.model_view, "field 'mModelView'");
        target.mPlvCarModel = Utils.findRequiredViewAsType(source, R.id.plv_car_model, "field 'mPlvCarModel'", PinnedSectionListView.class);
        target.mLayoutParent = Utils.findRequiredViewAsType(source, R.id.layout_parent, "field 'mLayoutParent'", LinearLayout.class);
        target.mLlBaseLoading = Utils.findRequiredViewAsType(source, R.id.base_load_view, "field 'mLlBaseLoading'", BaseLoadingView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CommonModelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mModelView = null;
        target.mPlvCarModel = null;
        target.mLayoutParent = null;
        target.mLlBaseLoading = null;
    }
}
