/*
 * Drives a RecyclerView of chosen image thumbnails that may end with an "add" cell, and ties the
 * ImagePicker singleton's selection limit to the list size. Each image cell stores its path as the
 * item view's tag, which the click and long-click handlers pass to
 * OnRecyclerViewItemClickListener; the add cell's tag is null. Removing a thumbnail deletes its
 * path from the shared list, sets the picker limit to the new size and redraws. notifiData appends
 * paths and sets the limit the same way. Cells are 1.3 times as wide as itemHeight.
 */
package com.brivivo.app.commonlib.view.imagechoose;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brivivo.app.commonlib.R;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;

import java.io.File;
import java.util.List;

public class ImageMngAdapter extends RecyclerView.Adapter<ImageMngAdapter.ViewHolder> {
    private List<String> mImageList;
    private boolean editable = false;
    /**
     * Cell height in pixels. The width is 1.3 times this, so 100 gives a 130 by 100 cell.
     */
    private float itemHeight = 100.0f;
    /**
     * Captured in onCreateViewHolder and used for every Glide load in onBindViewHolder.
     */
    private Context mContext;
    /**
     * Drawable for the add cell. A value of 0 selects the built-in upload drawable.
     */
    private int resourceId = 0;

    public ImageMngAdapter(List<String> imageList) {
        mImageList = imageList;
    }

    private ImageMngAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, Object data);

        void onItemLongClick(View view, Object data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mContext = viewGroup.getContext();
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_lib_rv_img_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRecyclerViewItemClickListener != null) {
                    // The tag is the path set in onBindViewHolder, or null for the add cell.
                    onRecyclerViewItemClickListener.onItemClick(v, v.getTag());
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consumes the long press only when a listener exists. Returning false otherwise
                // lets default handling continue.
                if (onRecyclerViewItemClickListener != null) {
                    onRecyclerViewItemClickListener.onItemLongClick(v, v.getTag());
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Params are rebuilt on every bind so that a size set by notifyItemWH reaches recycled
        // cells too.
        GridLayoutManager.LayoutParams layoutParams = new GridLayoutManager.LayoutParams((int) (itemHeight * 1.3), (int) itemHeight);
        holder.itemView.setLayoutParams(layoutParams);
        // The add-cell drawable is stretched to fit, while photos are cropped to fill the cell.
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
            holder.itemView.setTag(null);
        } else {
            holder.mItemRemoveImg.setVisibility(View.VISIBLE);
            final String imagePath = mImageList.get(position);
            holder.itemView.setTag(imagePath);
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                Glide.with(mContext)
                        .load(Uri.parse(imagePath))
                        .override((int) (itemHeight * 1.3), ((int) itemHeight))
                        .into(holder.mItemImg);
            } else {
                Glide.with(mContext)
                        .load(Uri.fromFile(new File(imagePath)))
                        .override((int) (itemHeight * 1.3), ((int) itemHeight))
                        .into(holder.mItemImg);
            }
            holder.mItemRemoveImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, so if a path appears twice, its first occurrence is
                    // removed. The picker limit then shrinks to the remaining count.
                    mImageList.remove(imagePath);
                    ImagePicker.getInstance().setSelectLimit(mImageList.size());
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // If the list already holds as many paths as the picker limit, the add cell is left out.
        // With a limit of 4, 4 paths give 4 cells, while 3 paths give 4 cells with the add cell
        // last.
        if (mImageList.size() == ImagePicker.getInstance().getSelectLimit())
            return ImagePicker.getInstance().getSelectLimit();
        return mImageList != null ? mImageList.size() + 1 : 1;
    }

    /**
     * Appends in place to the constructor's list, then sets the picker limit to the new size. By
     * getItemCount's rule, this removes the add cell.
     */
    public void notifiData(List<String> list) {
        mImageList.addAll(list);
        notifyDataSetChanged();
        ImagePicker.getInstance().setSelectLimit(mImageList.size());
    }

    public List<String> getChooseImgList() {
        return mImageList;
    }

    /**
     * Sets a new cell height and rebinds every cell, and the width follows at 1.3 times the
     * height.
     */
    public void notifyItemWH(float size) {
        this.itemHeight = size;
        notifyDataSetChanged();
    }

    /**
     * Clears only the picker's selection. This adapter's path list stays as it is.
     */
    public void deeplyClear() {
        ImagePicker.getInstance().clearSelectedImages();
    }

    /**
     * Nothing is redrawn here. The drawable appears the next time the add cell is bound.
     */
    public void notifyAddImg(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setOnItemClickListener(ImageMngAdapter.OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mItemLayout;
        ImageView mItemImg;
        ImageView mItemRemoveImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            mItemImg = (ImageView) itemView.findViewById(R.id.item_img);
            mItemRemoveImg = (ImageView) itemView.findViewById(R.id.item_remove);
        }
    }

}
