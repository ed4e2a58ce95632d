package com.brivivo.app.commonlib.base.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ActivityHelper {

    /**
     * Walks the view tree and drops the background drawables and image drawables, so a destroyed
     * screen no longer holds its bitmaps through them.
     */
    public static void releaseDrawable(View root) {
        if (root == null) {
            return;
        }
        if (root.getBackground() != null) {
            root.getBackground().setCallback(null);
            root.setBackgroundDrawable(null);
        }
        if (root instanceof ImageView) {
            ImageView imageView = (ImageView) root;
            if (imageView.getDrawable() != null) {
                imageView.getDrawable().setCallback(null);
                imageView.setImageDrawable(null);
            }
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                releaseDrawable(group.getChildAt(i));
            }
        }
    }
}
