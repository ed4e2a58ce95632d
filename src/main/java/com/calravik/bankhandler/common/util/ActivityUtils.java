/*
 * Holds two view helpers. One adds a fragment to a container through a single transaction. The
 * other, after the TabLayout's next layout pass, sizes each tab to the width of its text and gives
 * it 10dp side margins, so that the indicator line under a tab matches its text.
 */
package com.calravik.bankhandler.common.util;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivo.app.commonlib.util.DensityUtils;

import java.lang.reflect.Field;

public class ActivityUtils {
    /**
     * 显示fragment
     *
     * @param fragmentManager  fragmentManager
     * @param fragment         fragment
     * @param frameId          frameId
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int frameId) {
        // Both arguments are checked before a transaction is opened, so a null fails here rather
        // than inside the fragment machinery.
        CommonUtil.checkNotNull(fragmentManager);
        CommonUtil.checkNotNull(fragment);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        // commit schedules the add instead of running it at once, and it throws if called after
        // the activity has saved its state.
        transaction.commit();
    }

    public static void reflex(final TabLayout tabLayout){
        //了解源码得知 线的宽度是跟tab内容一样宽
        //拿到tabLayout的mTabStrip属性
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int dp10 = DensityUtils.dp2px(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);
                        //拿到tabView的mTextView属性
                        // tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);
                        // The text view is read from the tab's private field by reflection; if the
                        // field is missing, the loop stops at this tab and the tabs before it keep
                        // their new sizes.
                        TextView mTextView = (TextView) mTextViewField.get(tabView);
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();

                        }
                        //设置tab左右间距为10dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();

                        // The tab width is set to exactly the text width, with its padding cleared
                        // above, so the indicator drawn under the tab spans only the text.
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);

                        // setLayoutParams already requests a new layout, and invalidate also
                        // forces a redraw of the tab.
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }




}
