/*
 * Looks up the three views of one hot-car row by id, stores them on a HotCarAdapter.ViewHolder,
 * and nulls them again on unbind. Each lookup throws if the id is missing or the view has the
 * wrong type, so the row layout must provide all three. Because the target is cleared first, a
 * second unbind fails with IllegalStateException.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class HotCarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HotCarAdapter.ViewHolder target;

    @UiThread
    public HotCarAdapter$ViewHolder_ViewBinding(HotCarAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imgHotCar = Utils.findRequiredViewAsType(source, R.id.img_hot_car, "field 'imgHotCar'", ImageView.class);
        target.txtHotCar = Utils.findRequiredViewAsType(source, R.id.txt_hot_car, "field 'txtHotCar'", TextView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        HotCarAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgHotCar = null;
        target.txtHotCar = null;
        target.itemLayout = null;
    }
}
