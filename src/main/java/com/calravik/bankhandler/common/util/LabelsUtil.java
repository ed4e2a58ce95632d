/*
 * Fills a FlowLayout with small colored TextView tags, one per LabelModel, each drawn on a shape
 * drawable whose stroke (and, for clipboard labels, fill) is recolored from the model's color
 * strings. Every method first clears the layout, skips any label whose colors fail to parse, and
 * adds the rest in list order. setClipboardCenterLabel can also show an icon per label, loaded
 * asynchronously with Glide. A WeakHashMap from each layout to a fresh token marks that layout's
 * latest call, so a bitmap arriving after the layout was refilled is dropped; the weak keys let a
 * discarded layout be collected.
 */
package com.calravik.bankhandler.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivo.app.commonlib.util.BitmapUtil;
import com.brivivo.app.commonlib.util.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.FlowLayout;
import com.calravik.bankhandler.model.LabelModel;
import com.pickerview.lib.DensityUtil;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 汽车来源标签
 */

public class LabelsUtil {

    // Latest binding of each layout filled by setClipboardCenterLabel.
    private static final Map<FlowLayout, Object> BIND_TOKENS = new WeakHashMap<>();

    /**
     * Returns true when at least one label was added. Each added label uses a 9dip font, 4dp side
     * padding and an 8dp left margin, with a 1px stroke in the label's border color.
     */
    public static boolean setAllKindsOfLabels(FlowLayout carSourceLabels, List<LabelModel> labels, Context context) {
        boolean hasLabel = false;
        if (carSourceLabels != null) {
            // Clearing first keeps labels from an earlier binding of the same layout from piling
            // up with the new ones.
            carSourceLabels.removeAllViews();  //避免数据错乱
        }
        if (labels != null) {
            int count = 0;
            for (int i = 0; i < labels.size(); i++) {
                TextView mLabel = new TextView(context);
                int mTextColor;
                int mBackgroundColor;
                // Color.parseColor throws on a malformed or null string. Both colors must parse,
                // or the whole label is skipped and count does not advance.
                try {
                    mTextColor = Color.parseColor(labels.get(i).getLabelTextColor());
                    mBackgroundColor = Color.parseColor(labels.get(i).getLabelBorderColor());
                } catch (Exception e) {
                    continue;
                }
                mLabel.setTextColor(mTextColor);
                mLabel.setText(labels.get(i).getLabelName());
                mLabel.setPadding(4, 0, 4, 0);
                mLabel.setBackgroundResource(R.drawable.collect_car_shop);
                mLabel.setPadding(DensityUtils.dp2px(context, 4), 0, DensityUtil.dip2px(context, 4), 0);
                mLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                mLabel.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 14));
                params.setMargins(DensityUtil.dip2px(context, 8), 0, 0, 0);
                mLabel.setLayoutParams(params);
                // mutate() gives this view its own copy of the drawable, so recoloring the stroke
                // does not change other views using the same resource. The cast requires the
                // resource to be a shape (GradientDrawable).
                GradientDrawable myGrad = (GradientDrawable) mLabel.getBackground().mutate();
                myGrad.setStroke(1, mBackgroundColor);
                count++;
                hasLabel = true;
                // count equals the number of labels added so far, so count - 1 appends. For
                // example, with [A (bad color), B, C], A is skipped, B goes to index 0 and C to
                // index 1.
                carSourceLabels.addView(mLabel, count - 1, params);
            }
        }
        return hasLabel;
    }

    /**
     * Follows the same steps as setAllKindsOfLabels, but with a 10dip font, 5dp side padding and a
     * 5dp right margin instead of a left margin.
     */
    public static boolean setCarSourceLabels(FlowLayout carSourceLabels, List<LabelModel> labels, Context context) {
        boolean hasLabel = false;
        if (carSourceLabels != null) {
            carSourceLabels.removeAllViews();  //避免数据错乱
        }
        if (labels != null) {
            int count = 0;
            for (int i = 0; i < labels.size(); i++) {
                TextView mLabel = new TextView(context);
                int mTextColor;
                int mBackgroundColor;
                try {
                    mTextColor = Color.parseColor(labels.get(i).getLabelTextColor());
                    mBackgroundColor = Color.parseColor(labels.get(i).getLabelBorderColor());
                } catch (Exception e) {
                    continue;
                }
                mLabel.setTextColor(mTextColor);
                mLabel.setText(labels.get(i).getLabelName());
                mLabel.setBackgroundResource(R.drawable.collect_car_shop);
                mLabel.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtil.dip2px(context, 5), 0);
                mLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                mLabel.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 14));
                params.setMargins(0, 0, DensityUtil.dip2px(context, 5), 0);
                mLabel.setLayoutParams(params);
                GradientDrawable myGrad = (GradientDrawable) mLabel.getBackground().mutate();
                myGrad.setStroke(1, mBackgroundColor);
                count++;
                hasLabel = true;
                carSourceLabels.addView(mLabel, count - 1, params);
            }
        }
        return hasLabel;
    }

    public static void setClipboardCenterLabel(final FlowLayout mFlowLayout, final List<LabelModel> labelModels, final Context context) {
        if (mFlowLayout != null) {
            mFlowLayout.removeAllViews();  //避免数据错乱
        }
        // A new token replaces any earlier one for this layout, so pending image callbacks from a
        // previous call fail the check in onResourceReady and add nothing.
        final Object bindToken = new Object();
        BIND_TOKENS.put(mFlowLayout, bindToken);
        if (labelModels != null) {
            int count = 0;
            for (int i = 0; i < labelModels.size(); i++) {
                final TextView mLabel = new TextView(context);
                // Zero means "not set" for border and background, so a color string that parses to
                // 0 (fully transparent black) is treated the same as a missing one.
                int mTextColor, mBorderColor = 0, mBackgroundColor = 0;
                try {
                    mTextColor = Color.parseColor(labelModels.get(i).getLabelTextColor());
                    // The border color is skipped when null or empty. The background color is
                    // skipped only when null, so an empty background string reaches parseColor,
                    // throws, and drops the label.
                    if (!TextUtils.isEmpty(labelModels.get(i).getLabelBorderColor())) {
                        mBorderColor = Color.parseColor(labelModels.get(i).getLabelBorderColor());
                    }
                    if (labelModels.get(i).getLabelBackGroundColor() != null) {
                        mBackgroundColor = Color.parseColor(labelModels.get(i).getLabelBackGroundColor());
                    }
                } catch (Exception e) {
                    continue;
                }
                // These final copies let the anonymous Glide target read this iteration's values
                // after the loop has moved on.
                final int finalBorderColor = mBorderColor;
                final int finalBackgroundColor = mBackgroundColor;
                final int finalCount1 = count;
                final int finalI = i;
                if (!TextUtils.isEmpty(labelModels.get(i).getLabelImage())) {
                    Glide.with(context).load(labelModels.get(i).getLabelImage()).asBitmap().into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            // Drops the bitmap if the layout has been rebound by a later call
                            // since this load started.
                            if (BIND_TOKENS.get(mFlowLayout) != bindToken) {
                                return;
                            }
                            Drawable drawable = BitmapUtil.bitmapToDrawable(resource);
                            // setCompoundDrawables draws using the drawable's own bounds, so the
                            // icon is sized here to 10dp square.
                            drawable.setBounds(0, 0, DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
                            mLabel.setCompoundDrawables(drawable, null, null, null);  //设置图片，参数：左上右下
                            mLabel.setCompoundDrawablePadding(DensityUtils.dp2px(context, 2));  //设置间距
                            mLabel.setTextColor(mTextColor);
                            mLabel.setText(labelModels.get(finalI).getLabelName());
                            mLabel.setPadding(4, 0, 4, 0);
                            mLabel.setBackgroundResource(R.drawable.clipboard_label_default);
                            mLabel.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtil.dip2px(context, 4), 0);
                            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                            mLabel.setGravity(Gravity.RIGHT);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 14));
                            params.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
                            mLabel.setLayoutParams(params);

                            GradientDrawable myGrad = (GradientDrawable) mLabel.getBackground().mutate();
                            // Image labels fall back to the background color for the stroke when
                            // no border color is set. Text-only labels below leave the drawable's
                            // own stroke in that case.
                            if (finalBorderColor != 0) {
                                myGrad.setStroke(1, finalBorderColor);
                            } else {
                                myGrad.setStroke(1, finalBackgroundColor);
                            }
                            if (finalBackgroundColor != 0) {
                                myGrad.setColor(finalBackgroundColor);
                            }
                            mFlowLayout.addView(mLabel, finalCount1, params);
                        }
                    });
                } else {
                    mLabel.setTextColor(mTextColor);
                    mLabel.setText(labelModels.get(i).getLabelName());
                    mLabel.setPadding(4, 0, 4, 0);
                    mLabel.setBackgroundResource(R.drawable.collect_car_shop);
                    mLabel.setPadding(DensityUtils.dp2px(context, 5), 0, DensityUtil.dip2px(context, 4), 0);
                    mLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
                    mLabel.setGravity(Gravity.RIGHT);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 14));
                    params.setMargins(DensityUtil.dip2px(context, 5), 0, 0, 0);
                    mLabel.setLayoutParams(params);

                    GradientDrawable myGrad = (GradientDrawable) mLabel.getBackground().mutate();
                    if (mBorderColor != 0) {
                        myGrad.setStroke(1, mBorderColor);
                    }
                    if (mBackgroundColor != 0) {
                        myGrad.setColor(mBackgroundColor);
                    }

                    // Only text-only labels advance count. Image labels reuse the index captured
                    // before their load.
                    count++;
                    mFlowLayout.addView(mLabel, count - 1, params);
                }


            }
        }
    }
}
