/*
 * Backs a fixed number of identity-card photo slots. Each slot shows a label, an image (either a
 * chosen one or a per-slot default) and either an upload or an edit button. The image path array
 * and the default image array are indexed by slot position, while labels come from a
 * TextStyleModel list that may be shorter than the slot count. getView writes each slot's position
 * into tags on the image and on both buttons. onClick reads those tags back to tell the
 * IdCardChooseItemClick listener which slot was tapped. The item width is read on every getView,
 * so it must be set before the list draws.
 */
package com.brivivo.app.commonlib.view.idcardChoose;

import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivo.app.commonlib.R;
import com.brivivo.app.commonlib.util.image.GlideRoundTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("FieldCanBeLocal")
public class IdCardChooseAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * getCount returns this directly. It may differ from the lengths of the path, default-image
     * and label collections, so getView checks each of them by position.
     */
    private int mMaxCount = 4;
    private int mItemWidth;
    /**
     * Holds local file paths or URLs by slot. A null entry means nothing has been chosen, and the
     * slot shows its default picture with the upload button.
     */
    private String[] mImageUrl;
    /**
     * Default drawables for the slots in order. If a slot has an image but lies beyond this array,
     * the generic default drawable is used as its placeholder.
     */
    private int[] mDefaultImage = new int[]{R.drawable.ic_default_id_card_positive, R.drawable.ic_default_id_card_opposite,
            R.drawable.ic_default_handheld_positive, R.drawable.ic_default_handheld_opposite
    };
    private List<TextStyleModel> mDefaultTextStyleModels;
    private IdCardChooseItemClick mItemClick;

    /**
     * Sizes the path array to maxCount and fills in four plain labels. With maxCount 6, positions
     * 4 and 5 get the fallback prompt text.
     */
    public IdCardChooseAdapter(int maxCount) {
        mMaxCount = maxCount;
        mImageUrl = new String[mMaxCount];
        mDefaultTextStyleModels = new ArrayList<>();
        setDefalutText(new String[]{"身份证正面照", "身份证反面照", "手持身份证正面", "手持身份证反面"});
    }

    @Override
    public int getCount() {
        return mMaxCount;
    }

    @Override
    public String getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.common_lib_id_card_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The image height is five eighths of the width, so a width of 320 gives a 200-pixel-tall
        // image.
        ViewGroup.LayoutParams layoutParams = holder.mImageView.getLayoutParams();
        layoutParams.width = mItemWidth;
        layoutParams.height = mItemWidth * 5 / 8;
        holder.mImageView.setLayoutParams(layoutParams);
        // Handles a label list shorter than the slot count. For example, with three labels,
        // position 3 gives 2 < 3, so the fallback prompt text is used.
        if (mDefaultTextStyleModels.size() - 1 < position) {
            holder.mTextLabl.setText("请设置默认文字");
        } else {
            TextStyleModel model = mDefaultTextStyleModels.get(position);
            // The colour span and the absolute size span cover the same colorStart to colorEnd
            // range. The size span is in dp because its second argument is true.
            if (model.isColorful()) {
                SpannableString spannableString = new SpannableString(model.getLabel());
                spannableString.setSpan(new ForegroundColorSpan(model.getColor()), model.getColorStart(), model.getColorEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(model.getTextSize(), true), model.getColorStart(), model.getColorEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.mTextLabl.setText(spannableString);
            } else {
                holder.mTextLabl.setText(model.getLabel());
            }
        }
        // A slot counts as filled only if the array reaches this position and the entry there is
        // non-null. The length check tolerates an array from setImageUrl that is shorter than the
        // slot count.
        if (mImageUrl != null && mImageUrl.length - 1 >= position && mImageUrl[position] != null) {
            holder.mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // A path starting with "http" is loaded as a URI, and any other path as a local file.
            // The slot's default drawable shows while loading and on error.
            Glide.with(viewGroup.getContext()).load(mImageUrl[position].startsWith("http") ? Uri.parse(mImageUrl[position]) : Uri.fromFile(new File(mImageUrl[position])))
                    .transform(new BitmapTransformation[]{new GlideRoundTransform(viewGroup.getContext(), 5.0f)})
                    .placeholder(mDefaultImage.length - 1 < position ? R.drawable.id_photo_default : mDefaultImage[position])
                    .error(mDefaultImage.length - 1 < position ? R.drawable.id_photo_default : mDefaultImage[position])
                    .into(holder.mImageView);
            holder.mUpload.setVisibility(View.GONE);
            holder.mEdit.setVisibility(View.VISIBLE);
        } else {
            holder.mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A zero entry in the default array skips loading entirely.
            if (mDefaultImage.length - 1 >= position && mDefaultImage[position] != 0) {
                Glide.with(viewGroup.getContext()).load(mDefaultImage[position])
                        .transform(new BitmapTransformation[]{new GlideRoundTransform(viewGroup.getContext(), 5.0f)})
                        .placeholder(mDefaultImage[position])
                        .error(mDefaultImage[position])
                        .into(holder.mImageView);
            }
            holder.mUpload.setVisibility(View.VISIBLE);
            holder.mEdit.setVisibility(View.GONE);
        }
        // Glide keeps its request in the image view's plain tag, so the position is stored under a
        // keyed tag here. The two buttons use their plain tags.
        holder.mImageView.setTag(R.id.common_lib_id_card_choose_tag, position);
        holder.mUpload.setTag(position);
        holder.mEdit.setTag(position);
        holder.mUpload.setOnClickListener(this);
        holder.mEdit.setOnClickListener(this);
        holder.mImageView.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id and passes on the position stored in getView. Taps are ignored
        // while no listener is set.
        int i = view.getId();
        if (i == R.id.item_image) {
            if (mItemClick != null) {
                mItemClick.onImagePreview((Integer) view.getTag(R.id.common_lib_id_card_choose_tag));
            }
        } else if (i == R.id.item_upload) {
            if (mItemClick != null) {
                mItemClick.onUploadClick((Integer) view.getTag());
            }
        } else if (i == R.id.item_edit) {
            if (mItemClick != null) {
                mItemClick.onEditClick((Integer) view.getTag());
            }
        }
    }

    /**
     * Swaps in an empty array of the current slot count, so every slot returns to its default
     * picture and the upload button.
     */
    public void clearData() {
        mImageUrl = new String[mMaxCount];
        notifyDataSetChanged();
    }

    public void setItemClick(IdCardChooseItemClick itemClick) {
        this.mItemClick = itemClick;
    }

    /**
     * Replaces the labels with uncoloured models, and a null array keeps the existing labels. The
     * list is not notified, so a redraw is needed before the change shows.
     */
    public void setDefalutText(String[] defalutText) {
        if (defalutText != null) {
            if (mDefaultTextStyleModels != null) {
                mDefaultTextStyleModels.clear();
            }
            for (String defText : defalutText) {
                TextStyleModel model = new TextStyleModel();
                model.setLabel(defText);
                mDefaultTextStyleModels.add(model);
            }
        }
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it appear on the next
     * redraw.
     */
    public void setDefalutText(List<TextStyleModel> defalutText) {
        mDefaultTextStyleModels = defalutText;
    }

    public void setDefaultImage(int[] defaultImage) {
        this.mDefaultImage = defaultImage;
    }

    /**
     * Stores the array as given, without notifying the list.
     */
    public void setImageUrl(String[] imageUrl) {
        this.mImageUrl = imageUrl;
    }

    /**
     * Changing the count discards every chosen path, and the list is not notified.
     */
    public void setMaxCount(int maxCount) {
        mMaxCount = maxCount;
        mImageUrl = new String[mMaxCount];
    }

    public void setItemWidth(int mItemWidth) {
        this.mItemWidth = mItemWidth;
    }

    public String[] getImageUrl() {
        return mImageUrl;
    }

    public int[] getDefaultImage() {
        return mDefaultImage;
    }

    /**
     * After this, taps are ignored until setItemClick is called again.
     */
    public void onDetached() {
        if (mItemClick != null) {
            mItemClick = null;
        }
    }

    public interface IdCardChooseItemClick {
        void onImagePreview(int position);

        void onUploadClick(int position);

        void onEditClick(int position);
    }

    /**
     * Caches each item's child views so that recycled views skip the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView mImageView;
        TextView mUpload;
        TextView mEdit;
        TextView mTextLabl;
        RelativeLayout mItemImageLayout;

        public ViewHolder(View itemView) {
            mImageView = (ImageView) itemView.findViewById(R.id.item_image);
            mUpload = (TextView) itemView.findViewById(R.id.item_upload);
            mEdit = (TextView) itemView.findViewById(R.id.item_edit);
            mTextLabl = (TextView) itemView.findViewById(R.id.item_text_label);
            mItemImageLayout = (RelativeLayout) itemView.findViewById(R.id.item_image_layout);
        }
    }
}
