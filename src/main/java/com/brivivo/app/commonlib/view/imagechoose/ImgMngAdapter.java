/*
 * Backs a GridView of chosen images. While enabled, the grid may end with an add cell; while
 * disabled, it is read-only. getCount decides whether the add cell exists from mEnabled and the
 * ImagePicker singleton's selection limit. getView draws either that cell or a photo, with a
 * remove button shown only when enabled. Remove taps go to a
 * ChooseImgView.OnItemRemoveClickListener if one is set. Otherwise the adapter resets the picker
 * limit to maxCount, deletes the path itself and redraws. Row taps report their position to
 * OnItemClickListener.
 */
package com.brivivo.app.commonlib.view.imagechoose;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivivo.app.commonlib.R;
import com.brivivo.app.commonlib.view.ChooseImgView;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;

import java.io.File;
import java.util.List;

public class ImgMngAdapter extends BaseAdapter {
    private List<String> mImageList;
    /**
     * Row height in pixels. Images are decoded at 1.3 times this width, so 120 gives 156 by 120.
     */
    private float itemHeight = 120.0f;
    private Context mContext;
    private int resourceId = 0;
    private ChooseImgView.OnItemRemoveClickListener onItemRemoveClickListener;
    private String CHOOSE_TAG = "CHOOSE_TAG";
    private boolean mEnabled = true;
    /**
     * The picker limit restored when the adapter removes an image itself. notifyImageLimit updates
     * it.
     */
    private int maxCount = 16;

    public ImgMngAdapter(List<String> imageList) {
        mImageList = imageList;
    }

    @Override
    public int getCount() {
        // When enabled, 4 paths with a picker limit of 4 give 4 rows and no add cell, while 3
        // paths give 4 rows with the add cell last. When disabled, the count is exactly the number
        // of paths.
        if (mEnabled) {
            if (mImageList.size() == ImagePicker.getInstance().getSelectLimit())
                return ImagePicker.getInstance().getSelectLimit();
            return mImageList != null ? mImageList.size() + 1 : 1;
        } else {
            return mImageList == null ? 0 : mImageList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        return mImageList == null ? null : mImageList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            // The context is only captured when a row is inflated, and recycled rows reuse it for
            // Glide.
            mContext = viewGroup.getContext();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_lib_rv_img_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Rows fill the column width at itemHeight tall. The params are reset on every call so a
        // size set by notifyItemWH also reaches recycled rows.
        view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) itemHeight));
        if (position == mImageList.size()) {
            holder.mItemImg.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            holder.mItemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // The slot after the last image is the "add image" button
        if (position == mImageList.size()) {
            if (resourceId == 0) {
                Glide.with(mContext)
                        .load(R.drawable.id_photo_upload)
                        .override((int) (itemHeight * 1.3), ((int) itemHeight))
                        .into(holder.mItemImg);
            } else {
                Glide.with(mContext)
                        .load(resourceId)
                        .override((int) (itemHeight * 1.3), ((int) itemHeight))
                        .into(holder.mItemImg);
            }
            holder.mItemRemoveImg.setVisibility(View.GONE);
        } else {
            if (mEnabled) {
                holder.mItemRemoveImg.setVisibility(View.VISIBLE);
            } else {
                holder.mItemRemoveImg.setVisibility(View.GONE);
            }
            String imagePath = mImageList.get(position);
            // A path starting with "http" is loaded as a URI, and any other path as a file. The
            // generic default drawable shows while loading and on failure.
            if (imagePath.startsWith("http")) {
                Glide.with(mContext)
                        .load(Uri.parse(imagePath))
                        .override((int) (itemHeight * 1.3), ((int) itemHeight))
                        .centerCrop()
                        .placeholder(R.drawable.id_photo_default)
                        .error(R.drawable.id_photo_default)
                        .into(holder.mItemImg);
            } else {
                Glide.with(mContext)
                        .load(Uri.fromFile(new File(imagePath)))
                        .override((int) (itemHeight * 1.3), ((int) itemHeight))
                        .centerCrop()
                        .placeholder(R.drawable.id_photo_default)
                        .error(R.drawable.id_photo_default)
                        .into(holder.mItemImg);
            }
        }
        // The handler captures this call's position and is attached to every row, including the
        // add cell, whose remove button is hidden.
        holder.mItemRemoveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemRemoveClickListener != null) {
                    onItemRemoveClickListener.onItemRemoveClick(position);
                } else {
                    // With no external listener, the adapter handles removal itself. The picker
                    // limit returns to maxCount (16 unless changed), so more images can be picked
                    // again.
                    ImagePicker.getInstance().setSelectLimit(maxCount);
                    // Removes by value, so with duplicate paths the first match goes, which is not
                    // necessarily the one at this position.
                    mImageList.remove(mImageList.get(position));
                    notifyDataSetChanged();
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The add cell reports its position too, which equals the list size, so
                    // listeners must tell it apart from images.
                    mOnItemClickListener.OnItemClick(position);
                }
            }
        });
        return view;
    }

    /**
     * Appends in place to the constructor's list. Unlike ImageMngAdapter, this leaves the picker
     * limit unchanged.
     */
    public void notifiData(List<String> list) {
        mImageList.addAll(list);
        notifyDataSetChanged();
    }

    public List<String> getChooseImgList() {
        return mImageList;
    }

    public void notifyItemWH(float size) {
        this.itemHeight = size;
        notifyDataSetChanged();
    }

    public void deeplyClear() {
        ImagePicker.getInstance().clearSelectedImages();
    }

    public void notifyAddImg(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Switching modes changes getCount and the remove buttons' visibility, so the grid is redrawn.
     */
    public void notifyEnabled(boolean enabled) {
        mEnabled = enabled;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Only stores the limit. It is used the next time the adapter removes an image itself.
     */
    public void notifyImageLimit(int limit) {
        this.maxCount = limit;
    }

    public void setOnItemRemoveOnClickListener(ChooseImgView.OnItemRemoveClickListener onItemRemoveClickListener) {
        this.onItemRemoveClickListener = onItemRemoveClickListener;
    }

    /**
     * Clears the shared list in place, so the caller's list empties too, and then redraws.
     */
    public void clearListData() {
        if (mImageList != null) {
            mImageList.clear();
        }
        notifyDataSetChanged();
    }

    public class ViewHolder {
        RelativeLayout mItemLayout;
        ImageView mItemImg;
        ImageView mItemRemoveImg;

        ViewHolder(View view) {
            mItemLayout = (RelativeLayout) view.findViewById(R.id.item_layout);
            mItemImg = (ImageView) view.findViewById(R.id.item_img);
            mItemRemoveImg = (ImageView) view.findViewById(R.id.item_remove);
        }
    }
}
