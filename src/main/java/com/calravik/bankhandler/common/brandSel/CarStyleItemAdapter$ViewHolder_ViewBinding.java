/*
 * Binds and unbinds the single text view of a CarStyleItemAdapter.ViewHolder: the constructor
 * finds txt_click_item in the source view and stores it on the holder, and unbind clears it again.
 */
package com.calravik.bankhandler.common.brandSel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravik.bankhandler.R;

public class CarStyleItemAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CarStyleItemAdapter.ViewHolder target;

    @UiThread
    public CarStyleItemAdapter$ViewHolder_ViewBinding(CarStyleItemAdapter.ViewHolder target, View source) {
        this.target = target;

        // Throws if the id is missing or the view is not a TextView, and names the field in the
        // message.
        target.mTxtClickItem = Utils.findRequiredViewAsType(source, R.id.txt_click_item, "field 'mTxtClickItem'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CarStyleItemAdapter.ViewHolder target = this.target;
        // Guards against unbinding twice: the second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtClickItem = null;
    }
}
