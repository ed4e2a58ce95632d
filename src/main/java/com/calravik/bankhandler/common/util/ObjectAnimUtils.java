/*
 * Runs a one-off float property animation on a view, optionally attaching a listener before
 * starting it.
 */
package com.calravik.bankhandler.common.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Description: 属性动画封装
 */

public class ObjectAnimUtils {

    /**
     * @Description: 简单实现属性动画
     * @Param: view:执行动画的视图、propertyName：属性名 from：属性初始值、to:属性结束值、
     *         time:动画时间、animatorListener:动画回调（传null则不执行）
     * @Return void:
     */
    public static void startAnim(View view, String propertyName, float from, float to, int time, Animator.AnimatorListener animatorListener){
        // ofFloat drives the view's setter named by propertyName, for example "alpha" calls
        // setAlpha, from "from" to "to" over time milliseconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, from, to);
        animator.setDuration(time);
        if (animatorListener != null){
            animator.addListener(animatorListener);
        }
        animator.start();
    }

}
