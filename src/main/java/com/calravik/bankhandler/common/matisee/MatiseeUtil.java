package com.calravik.bankhandler.common.matisee;

import android.app.Activity;

import com.calravik.bankhandler.R;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;

public class MatiseeUtil {
    /**
     * The calling Activity must match this code in onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE = 35;

    //max 表示最大选择数量，小于等于0表示可以无限选择
    public static void chooseImage(Activity activity,int max) {
        SelectionCreator creator = Matisse.from(activity)
                .choose(MimeType.ofAll())        //照片视频全部显示,
                .capture(false)           //不调用相机
                .theme(R.style.CustomMatisseThem) //主题
                .thumbnailScale(0.85f) //缩略图缩放比例
                .imageEngine(new GlideEngine()); //图片加载方式

        //设置是否显示选择序号
        if (max > 0) {
            creator.countable(true);
            creator.maxSelectable(max);   //图片的最大选择数量
        } else {
            // When max <= 0, the limit is raised to the largest int so selection is effectively unlimited.
            creator.countable(false);
            creator.maxSelectable(Integer.MAX_VALUE);
        }
        creator.forResult(REQUEST_CODE_CHOOSE);

    }
}
