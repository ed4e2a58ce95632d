/*
 * Shows a swipeable, full-screen gallery of the images listed in the launching Intent, starting at
 * a given index. The strings are either URLs and paths or, when a flag is set, integer resource
 * ids. One ImageView per entry is built up front, and the pager adapter adds and removes those
 * same views as pages come and go, loading each one with Glide. After an image loads, a
 * PhotoViewAttacher is attached or refreshed for zooming, and tapping it closes the screen with a
 * fade. A "n/total" title tracks the current page and is hidden when there is only one image.
 */
package com.calravik.bankhandler.index;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.view.SimpleViewPager;
import com.github.mzule.activityrouter.annotation.Router;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

@Router({"common/preview", "common/image_preview_web"})
public class ImagePreviewActivity extends BaseActivity {
    @BindView(R.id.vp_image)
    SimpleViewPager vpImage;
    private List<String> mUrls;
    @BindView(R.id.ivTitle)
    TextView ctTitle;
    private List<ImageView> imageList;
    // One attacher per ImageView, kept so that a reload calls update() instead of stacking a
    // second attacher on the same view.
    private final Map<ImageView, PhotoViewAttacher> attachers = new HashMap<>();

    private ViewPageAdapter mVpAdapter;
    private int position;
    private int coverPosition;
    // When true, each string is treated as an integer drawable resource id instead of a URL or
    // path.
    private boolean isResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        ButterKnife.bind(this);
        mUrls = getIntent().getStringArrayListExtra("EXTRA_IMAGE_URLS");
        position = getIntent().getIntExtra("EXTRA_IMAGE_URLS_POSITION", 0);
        coverPosition = getIntent().getIntExtra("EXTRA_IMAGE_COVER_POSITION", -1);
        isResource = getIntent().getBooleanExtra("EXTRA_IMAGE_TYPE", false);
        initData();
    }

    private void initData() {
        // With no URLs the pager never gets an adapter and the title keeps its layout text.
        if (mUrls == null || mUrls.size() <= 0) {
            return;
        }
        imageList = new ArrayList<>();
        mVpAdapter = new ViewPageAdapter();
        // Views are created once and reused by the adapter, so index i in imageList always matches
        // index i in mUrls.
        for (int i = 0; i < mUrls.size(); i++) {
            ImageView image = new ImageView(this);
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);// 设置显示格式
            imageList.add(image);
        }
        vpImage.setAdapter(mVpAdapter);
        // Called after setAdapter so the start index has pages to select.
        vpImage.setCurrentItem(position);
        if (imageList.size() <= 1) {
            ctTitle.setVisibility(View.GONE);
        }
        vpImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page numbers are zero-based, so the third of five pages shows "3/5".
                ctTitle.setText(position + 1 + "/" + imageList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener was registered after setCurrentItem, so the start page's title is set here;
        // for example position 0 of 4 shows "1/4".
        ctTitle.setText(position + 1 + "/" + imageList.size());
    }

    private class ViewPageAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager and stays in imageList, so instantiateItem
            // can add it again later.
            container.removeView(imageList.get(position));
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key is the ImageView itself, as instantiateItem returns it.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = imageList.get(position);
            container.addView(imageView);
            final Uri uri;
            if (!TextUtils.isEmpty(mUrls.get(position))) {
                // Strings starting with http or file are parsed as they are. Anything else, such
                // as "/sdcard/a.jpg", is treated as a local path and turned into a file URI. An
                // empty string gives null.
                if (mUrls.get(position).startsWith("http") || mUrls.get(position).startsWith("file")) {
                    uri = Uri.parse(mUrls.get(position));
                } else {
                    uri = Uri.fromFile(new File(mUrls.get(position)));
                }
            } else {
                uri = null;
            }
            if (isResource) {
                try {
                    // An empty string becomes resource 0. Non-numeric text makes Integer.valueOf
                    // throw, which the catch below logs, leaving that page blank.
                    Glide.with(ImagePreviewActivity.this).load(Integer.valueOf(TextUtils.isEmpty(mUrls.get(position)) ? "0" : mUrls.get(position))).skipMemoryCache(true)
                            .listener(new RequestListener<Integer, GlideDrawable>() {
                                @Override
                                public boolean onException(Exception e, Integer model, Target<GlideDrawable> target, boolean isFirstResource) {
                                    // Returning false leaves failure handling to Glide's normal
                                    // behaviour.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GlideDrawable resource, Integer model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Zoom and tap-to-close are attached only after a successful
                                    // load, so a failed page gets neither.
                                    attachViewTapListener(imageView);
                                    // Returning false lets Glide still set the drawable on the
                                    // view.
                                    return false;
                                }
                            }).into(imageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Glide.with(ImagePreviewActivity.this).load(uri == null ? Uri.parse("") : uri).skipMemoryCache(true)
                        .listener(new RequestListener<Uri, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                attachViewTapListener(imageView);
                                return false;
                            }
                        }).into(imageView);
            }

            return imageView;
        }

    }

    private void attachViewTapListener(final ImageView imageView) {
        // A reused view already has an attacher, so it is refreshed to fit the newly loaded
        // drawable.
        PhotoViewAttacher attacher = attachers.get(imageView);
        if (attacher != null) {
            attacher.update();
            return;
        }
        attacher = new PhotoViewAttacher(imageView);
        attachers.put(imageView, attacher);
        attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

            @Override
            public void onViewTap(View view, float x, float y) {
                // Closes the screen with no enter animation and a fade-out for the leaving screen.
                defaultFinish();
                overridePendingTransition(0, R.anim.fade_out);
            }
        });
    }
}
