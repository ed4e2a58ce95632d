/*
 * Lays out ID-card image slots in a two-column grid, where each slot shows a default image and
 * label until an image URL is assigned. The view is its own GridView and feeds an
 * IdCardChooseAdapter sized by maxCount. Upload and edit taps record the tapped slot in mPosition
 * and notify the caller, who later calls setImageUrl(String) to fill that slot. Preview taps show
 * the slot's image. onMeasure splits the available width between the two columns and passes the
 * item width to the adapter.
 */
package com.brivivo.app.commonlib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import com.brivivo.app.commonlib.R;
import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.CompactViewUtil;
import com.brivivo.app.commonlib.util.DensityUtils;
import com.brivivo.app.commonlib.view.idcardChoose.IdCardChooseAdapter;
import com.brivivo.app.commonlib.view.idcardChoose.TextStyleModel;
import com.brivivo.app.commonlib.view.imagechoose.SimpleGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 身份证上传的自定义组件
 */
public class IdCardChooseView extends SimpleGridView {
    //最大显示数量
    private int maxCount = 4;
    private GridView mGridView;
    private IdCardChooseAdapter mAdapter;
    /**
     * Slot last tapped for upload or edit; setImageUrl(String) writes to this slot, so it must be
     * called after the tap it answers.
     */
    private int mPosition;
    private OnAddImageClick mAddImageClick;
    private OnPreviewImageClick mPreviewImageClick;
    /**
     * Overwritten in onMeasure; 160 is only a starting value.
     */
    private int mItemWidth = 160;
    /**
     * Field initializers run after the superclass constructor, so getContext() is available here.
     */
    private int mHorizontalSpacing = DensityUtils.dp2px(getContext(),25);

    public interface OnAddImageClick {
        void onClick(int position);
    }

    public interface OnPreviewImageClick {
        void onPreview(int position);
    }

    public IdCardChooseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The attribute is read before init() because the adapter is created there with maxCount.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.common_lib_IdCardChooseView, defStyleAttr, 0);
        maxCount = typedArray.getInt(R.styleable.common_lib_IdCardChooseView_common_lib_id_card_max_count, maxCount);
        typedArray.recycle();
        init();
    }

    /**
     * Both shorter constructors chain to the three-argument one, so the attribute read and init()
     * run on every path.
     */
    public IdCardChooseView(Context context) {
        this(context, null);
    }

    public IdCardChooseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        // The grid is this view itself; the field is only an alias.
        mGridView = this;
        mAdapter = new IdCardChooseAdapter(maxCount);
        mGridView.setNumColumns(2);
        mGridView.setHorizontalSpacing(mHorizontalSpacing);
        mGridView.setVerticalSpacing(DensityUtils.dp2px(getContext(), 11));
        mGridView.setAdapter(mAdapter);
        setPadding(DensityUtils.dp2px(getContext(), 15), DensityUtils.dp2px(getContext(), 0), DensityUtils.dp2px(getContext(), 15), DensityUtils.dp2px(getContext(), 15));
        mAdapter.setItemClick(new IdCardChooseAdapter.IdCardChooseItemClick() {
            @Override
            public void onUploadClick(int position) {
                mPosition = position;
                if (mAddImageClick != null) {
                    mAddImageClick.onClick(position);
                }
            }

            @Override
            public void onEditClick(int position) {
                mPosition = position;
                if (mAddImageClick != null) {
                    mAddImageClick.onClick(position);
                }
            }

            @Override
            public void onImagePreview(int position) {
                // Empty slots hold null and are not previewed.
                if (mAdapter.getImageUrl()[position] == null) {
                    return;
                }
                if (mPreviewImageClick != null) {
                    mPreviewImageClick.onPreview(position);
                } else {
                    List<String> list = new ArrayList<>();
                    list.add(mAdapter.getImageUrl()[position]);
                    // Without a custom handler, only this slot's image is previewed, so the index
                    // is 0 in a one-item list.
                    CompactViewUtil.gotoImagePreView(getContext(), 0, list);
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: a width of 1080 px, spacing of 75 px (25dp at 3x) and 45 px padding on each
        // side give (1080 - 75 - 90) / 2 = 457 px per item, as integer division drops the half.
        mItemWidth = (getMeasuredWidth() - mHorizontalSpacing - getPaddingLeft() - getPaddingRight()) / 2;
        mAdapter.setItemWidth(mItemWidth);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        if (mAdapter != null) {
            mAdapter.setMaxCount(maxCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setDefaultText(String[] strs) {
        // The label count must equal maxCount; null or any other length only shows a toast and
        // changes nothing.
        if (strs != null && strs.length == maxCount) {
            mAdapter.setDefalutText(strs);
            mAdapter.notifyDataSetChanged();
        } else {
            T.showShort(getContext(), "默认文字数量必须和最大显示数量一致");
        }
    }

    public void setDefaultText(List<TextStyleModel> textList) {
        if (textList != null && textList.size() == maxCount) {
            mAdapter.setDefalutText(textList);
            mAdapter.notifyDataSetChanged();
        } else {
            T.showShort(getContext(), "默认文字数量必须和最大显示数量一致");
        }
    }

    public TextStyleModel obtainTextStyle(String text, int textColor, int colorStart, int colorEnd, int textSize) {
        TextStyleModel model = new TextStyleModel();
        model.setLabel(text);
        model.setColor(textColor);
        model.setColorStart(colorStart);
        model.setColorEnd(colorEnd);
        model.setTextSize(textSize);
        return model;
    }

    public TextStyleModel obtainTextStyle(String text) {
        TextStyleModel model = new TextStyleModel();
        model.setLabel(text);
        return model;
    }

    public void setDefaultImage(int[] images) {
        if (images != null && images.length == maxCount) {
            mAdapter.setDefaultImage(images);
        } else {
            T.showShort(getContext(), "默认图片数量必须和最大显示数量一致");
        }
    }

    public List<String> getImageUrl() {
        List<String> urls = new ArrayList<>();
        if (mAdapter != null) {
            String[] datas = mAdapter.getImageUrl();
            // Copies the slot array into a new list and keeps null for empty slots, so the list
            // size equals the adapter's slot count.
            Collections.addAll(urls, datas);
        }
        return urls;
    }

    public void setAddImageClick(OnAddImageClick addImageClick) {
        mAddImageClick = addImageClick;
    }

    public void setPreviewImageClick(OnPreviewImageClick previewImageClick) {
        mPreviewImageClick = previewImageClick;
    }

    public void setImageUrl(String localURL) {
        // The slot index must be less than the slot count; larger indexes are ignored.
        if (mAdapter != null && mAdapter.getImageUrl().length - 1 >= mPosition) {
            mAdapter.getImageUrl()[mPosition] = localURL;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setImageUrl(String localURL, int position) {
        if (mAdapter != null && mAdapter.getImageUrl().length - 1 >= position) {
            mAdapter.getImageUrl()[position] = localURL;
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setImageUrls(List<String> list) {
        if (null == list || list.isEmpty()) {
            return;
        }
        // Replaces the whole slot array with the list contents; a null or empty list leaves the
        // current slots unchanged.
        String[] localUrls = list.toArray(new String[0]);
        mAdapter.setImageUrl(localUrls);
        mAdapter.notifyDataSetChanged();
    }

    public void clearData() {
        if (mAdapter != null) {
            mAdapter.clearData();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Lets the adapter release its resources and drops the caller's listeners when the view
        // leaves the window.
        if (mAdapter != null) {
            mAdapter.onDetached();
        }
        if (null != mAddImageClick) {
            mAddImageClick = null;
        }
        if (null != mPreviewImageClick) {
            mPreviewImageClick = null;
        }
    }
}
