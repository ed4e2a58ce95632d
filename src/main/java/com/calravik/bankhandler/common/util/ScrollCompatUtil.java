/*
 * Answers whether a view can still scroll upward, for example before a pull gesture is allowed to
 * act. Below API level 14 it checks lists and other views by hand; from level 14 on it asks
 * ViewCompat.canScrollVertically with direction -1. For a FrameLayout, a SimpleWebView found
 * inside one of its LinearLayout children is tested in place of the layout itself.
 */
package com.calravik.bankhandler.common.util;

import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.brivivo.app.commonlib.web.SimpleWebView;

public class ScrollCompatUtil {

    private ScrollCompatUtil(){}

    /**
     * Whether the target can scroll up. For a FrameLayout, a SimpleWebView nested in one of its
     * LinearLayout children is checked instead of the layout itself.
     */
    public static boolean canChildScrollUp(View mTarget) {
        // Below API 14 a list can scroll up only if it has children and either a row above the
        // first visible one exists or the first child sits above the top padding, e.g. top -5 with
        // padding 0 gives true; an empty list gives false.
        if (Build.VERSION.SDK_INT < 14) {
            if (mTarget instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) mTarget;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView
                        .getChildAt(0).getTop() < absListView.getPaddingTop());
            } else {
                // Other views count as scrollable up if the compat check says so or any positive
                // vertical scroll offset remains.
                return ViewCompat.canScrollVertically(mTarget, -1)
                        || mTarget.getScrollY() > 0;
            }
        } else {
            if (mTarget instanceof FrameLayout) {
                SimpleWebView simpleWebView = null;
                // Only direct LinearLayout children are searched, one level deep; if several hold
                // a SimpleWebView, the last one found is kept.
                for (int i = 0; i < ((FrameLayout) mTarget).getChildCount(); i++) {
                    View view = ((FrameLayout) mTarget).getChildAt(i);
                    if (view instanceof LinearLayout) {
                        for (int j = 0; j < ((LinearLayout) view).getChildCount(); j++) {
                            View webView = ((LinearLayout) view).getChildAt(j);
                            if (webView instanceof SimpleWebView){
                                simpleWebView = (SimpleWebView) webView;
                            }
                        }
                    }
                }
                if (simpleWebView !=null) {
                    return ViewCompat.canScrollVertically(simpleWebView, -1);
                }else {
                    // With no nested SimpleWebView, the FrameLayout itself is tested.
                    return ViewCompat.canScrollVertically(mTarget, -1);
                }
            }else {
                return ViewCompat.canScrollVertically(mTarget, -1);
            }
        }
    }



}
