/*
 * Shows a list of images as pages of a ViewPager inside a dialog, with a row of dots marking the
 * current page and a click callback for each image. One shared instance from getInstant holds the
 * data, holder images and listener between calls, so setImgData or setResourceImgData must run
 * before show. show inflates the layout and then builds the image views and the dots from that
 * list. The adapter serves the prebuilt views, and page changes return to onPageSelected, which
 * moves the highlighted dot.
 */
package com.brivivo.app.commonlib.util;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivo.app.commonlib.R;
import com.brivivo.app.commonlib.util.image.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：GuideViewPageUtil(引导页和带按钮的ViewPage实现)
 */
public class GuideViewPageUtil implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private List<String> imgUrlArray;
    private OnImgItemClickListener mOnImgItemClickListener;
    private ImageView[] mImageViews;
    private ImageView[] tips;
    private ViewGroup group;
    /**
     * -1 means unset; the placeholder overload is used only when both values are set.
     */
    private int placeHolderImg = -1;
    private int errorHolderImg = -1;

    /**
     * Tells initImage whether entries are resource ids or image URLs and paths.
     */
    private boolean isResource = true;
    private Dialog dialog;
    private View view;

    /**
     * volatile lets the double-checked locking in getInstant publish a fully constructed instance.
     */
    private static volatile GuideViewPageUtil sMGuideViewPageUtil;

    public static GuideViewPageUtil getInstant() {
        if (null == sMGuideViewPageUtil) {
            synchronized (GuideViewPageUtil.class) {
                if (null == sMGuideViewPageUtil) {
                    sMGuideViewPageUtil = new GuideViewPageUtil();
                }
            }
        }
        return sMGuideViewPageUtil;

    }

    /**
     * 设置自定义ViewPage数据源(图片路径网络或者本地路径)
     *
     * @param data
     */
    public void setImgData(List<String> data) {
        // The data stays on the shared instance until it is replaced, so later show calls reuse
        // it.
        imgUrlArray = data;
        isResource = false;
    }

    /**
     * 设置自定义ViewPage数据源(资源文件)
     *
     * @param data
     */
    public void setResourceImgData(List<Integer> data) {
        isResource = true;
        // A null or empty list still sets isResource but keeps the previous imgUrlArray.
        if (data != null && data.size() > 0) {
            List<String> dataStr = new ArrayList<String>();
            for (int i = 0; i < data.size(); i++) {
                // Resource ids are stored as decimal strings in the same list and parsed back with
                // Integer.valueOf in initImage.
                dataStr.add(String.valueOf(data.get(i)));
            }
            imgUrlArray = dataStr;
        }
    }

    /**
     * 设置placeHolder image
     *
     * @param pImg placeHolder图片
     * @param eImg error图片
     */
    public void setHolderImg(int pImg, int eImg) {
        placeHolderImg = pImg;
        errorHolderImg = eImg;
    }

    /**
     * 设置Img的item监听
     *
     * @param listener
     */
    public void setOnItemClick(OnImgItemClickListener listener) {
        mOnImgItemClickListener = listener;
    }

    public void show(Context context) {
        // A new dialog and layout are created on each call, so the dots group starts empty each
        // time.
        dialog = new Dialog(context, R.style.GuideDialog);
        dialog.getWindow().setGravity(Gravity.CENTER);

        view = LayoutInflater.from(context).inflate(R.layout.common_lib_view_page, null, true);
        group = (ViewGroup) view.findViewById(R.id.viewGroup);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // initImage must run before the adapter is set, because the adapter reads mImageViews;
        // initTip needs the group from the layout just inflated.
        initImage(context);
        initTip(context);
        viewPager.setAdapter(new MyAdapter());
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 初始化image
     */
    private void initImage(final Context context) {
        // imgUrlArray must be set before show; its size fixes the number of pages.
        mImageViews = new ImageView[imgUrlArray.size()];
        for (int i = 0; i < mImageViews.length; i++) {
            final int finalI = i;
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            Uri mLocalImgUri;
            // Strings starting with http or file are parsed as URIs, and anything else is treated
            // as a filesystem path; the URI is used only in the non-resource branch.
            if (imgUrlArray.get(i).startsWith("http") || imgUrlArray.get(i).startsWith("file")) {
                mLocalImgUri = Uri.parse(imgUrlArray.get(i));
            } else {
                mLocalImgUri = Uri.fromFile(new File(imgUrlArray.get(i)));
            }

            if (isResource) {
                ImageUtil.loadImage(context, Integer.valueOf(imgUrlArray.get(i)).intValue(), imageView);
            } else {
                // Both holder images must be set to use the placeholder overload; otherwise the
                // plain loader is called.
                if (placeHolderImg != -1 && errorHolderImg != -1) {
                    ImageUtil.loadImage(context, mLocalImgUri.toString(), imageView, placeHolderImg, errorHolderImg);
                } else {
                    ImageUtil.loadImage(context, mLocalImgUri.toString(), imageView);
                }
            }

            // The listener and dialog fields are read at click time, so removeImageItemListener
            // also silences views already shown; the index passed is the page position captured in
            // finalI.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 按钮监听
                    if (mOnImgItemClickListener != null) {
                        mOnImgItemClickListener.ImgItemCLick(finalI, dialog);
                    }
                }
            });

            mImageViews[i] = imageView;
        }
    }

    /**
     * 初始化tip
     */
    private void initTip(Context context) {
        tips = new ImageView[imgUrlArray.size()];
        for (int i = 0; i < tips.length; i++) {
            ImageView imageView = new ImageView(context);
            // These 10x10 params are replaced by params1 when the view is added to group.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(10, 10);
            imageView.setLayoutParams(params);
            tips[i] = imageView;
            // The first dot starts highlighted, matching setCurrentItem(0) in show.
            if (i == 0) {
                tips[i].setBackgroundResource(R.drawable.common_lib_dot_press);
            } else {
                tips[i].setBackgroundResource(R.drawable.common_lib_dot_normal);
            }
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(layoutParams);
            params1.leftMargin = 25;
            params1.rightMargin = 25;
            group.addView(imageView, params1);
        }
    }

    /**
     * Serves the views prebuilt by initImage; each page object is the ImageView itself, which is
     * why isViewFromObject compares by identity.
     */
    public class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // getCount equals the array length, so the modulo leaves every valid position
            // unchanged.
            container.addView(mImageViews[position % mImageViews.length], 0);
            return mImageViews[position % mImageViews.length];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mImageViews[position % mImageViews.length]);
        }

    }

    /**
     * 按钮监听器
     */
    public interface OnImgItemClickListener {
        /**
         * Receives the page index and the dialog, so a handler can dismiss the dialog.
         */
        void ImgItemCLick(int index, Dialog dialog);
    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same modulo as the adapter, then moves the highlight.
        position = position % mImageViews.length;
        setImageBackground(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Exactly one dot gets the pressed drawable; an index outside the range leaves all dots
     * normal.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.common_lib_dot_press);
            } else {
                tips[i].setBackgroundResource(R.drawable.common_lib_dot_normal);
            }
        }
    }

    /**
     * 注销ViewPage 监听器
     */
    public void removeImageItemListener() {
        setOnItemClick(null);
    }
}
