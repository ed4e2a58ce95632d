/*
 * Binds a CapGalleryAdapter row holder's preview image and remove icon to an inflated gallery row,
 * and nulls them on unbind. If either id is missing from the row layout, construction fails at
 * once.
 */
package com.calravik.bankhandler.common.camera;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CapGalleryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CapGalleryAdapter.ViewHolder target;

    @UiThread
    public CapGalleryAdapter$ViewHolder_ViewBinding(CapGalleryAdapter.ViewHolder target, View source) {
        this.target = target;

        target.sdvCapImg = Utils.findRequiredViewAsType(source, R.id.sdv_cap_img, "field 'sdvCapImg'", ImageView.class);
        target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove, "field 'ivRemove'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CapGalleryAdapter.ViewHolder target = this.target;
        // The target is cleared before the fields are nulled, so a repeated unbind throws rather
        // than running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvCapImg = null;
        target.ivRemove = null;
    }
}
