/*
 * Adapter for a pinned-section list of brands, where every row is inflated from one layout that
 * holds both a letter header and the brand entry. replaceData supplies the brands together with a
 * map from each first letter to the position where that letter's section begins. getItemViewType
 * marks that position as a pinned header, and getView shows either the header parts or the entry
 * parts and sets the divider lines on that basis. Rows with FID -1 use the all-brands layout, and
 * the logo is loaded from the row's URL or from the bundled drawable when the URL is empty.
 */
package com.calravik.bankhandler.common.brandSel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.app.commonlib.util.image.ImageUtil;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.model.staticmodel.TBrand;

import java.util.HashMap;
import java.util.List;

public class ChooseBrandAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private List<TBrand> mBrands;
    /**
     * Starts empty, so every row is TYPE_NORMAL until replaceData runs; replaceData stores the
     * caller's map itself, not a copy.
     */
    private HashMap<String, Integer> mFirstAlphaMap = new HashMap<>();

    // 普通分类 item
    public static final int TYPE_NORMAL = 0;
    // 要显示title的分类
    public static final int TYPE_PINNED = 1;


    public void replaceData(List<TBrand> brands, HashMap<String, Integer> firstAlphaMap) {
        mBrands = brands;
        mFirstAlphaMap = firstAlphaMap;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The section key is the first character of FCode. With the map {A:0, B:3}, position 3
        // whose FCode starts with B is pinned, but position 4 starting with B is normal because 4
        // != 3; the key "#" is never pinned.
        String firstAlpha = getItem(position).getFCode().substring(0, 1);
        if (mFirstAlphaMap.get(firstAlpha) == null || mFirstAlphaMap.get(firstAlpha) != position || firstAlpha.equals("#")) {
            return TYPE_NORMAL;
        }
        return TYPE_PINNED;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, TYPE_NORMAL and TYPE_PINNED, so the list recycles header rows and normal rows
        // separately.
        return 2;
    }

    @Override
    public int getCount() {
        return mBrands == null ? 0 : mBrands.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // 1 is TYPE_PINNED; the pinned-section list asks this for each view type.
        return viewType == 1;
    }

    @Override
    public TBrand getItem(int position) {
        return mBrands == null ? null : mBrands.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_brand_divider_style, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TBrand data = getItem(position);

        // A header row shows the letter and the top line and hides the brand body and the bottom
        // line.
        if (getItemViewType(position) == ChooseBrandAdapter.TYPE_PINNED) {
            holder.mAlpha.setVisibility(View.VISIBLE);
            holder.mSplitLine.setVisibility(View.VISIBLE);
            holder.mFlData.setVisibility(View.GONE);
            holder.mFootSplitLine.setVisibility(View.GONE);
        } else {
            // A normal row gets a white background, shows the brand body and the bottom line, and
            // hides the letter.
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.mAlpha.setVisibility(View.GONE);
            holder.mSplitLine.setVisibility(View.GONE);
            holder.mFlData.setVisibility(View.VISIBLE);
            holder.mFootSplitLine.setVisibility(View.VISIBLE);

            // A non-header first row gets the top line and no bottom line.
            if (position == 0) {
                holder.mSplitLine.setVisibility(View.VISIBLE);
                holder.mFootSplitLine.setVisibility(View.GONE);
            }

            // The bottom line is hidden directly above a header, since the header draws its own
            // top line; the last row keeps its bottom line visible.
            if (position != mBrands.size() - 1) {
                if (getItemViewType(position + 1) == ChooseBrandAdapter.TYPE_PINNED) {
                    holder.mFootSplitLine.setVisibility(View.GONE);
                } else {
                    holder.mFootSplitLine.setVisibility(View.VISIBLE);
                }
            }
        }

        holder.mTvDataShow.setText(data.getFName());
        // The letter is set on every row but shown only on headers.
        holder.mAlpha.setText(data.getFCode().substring(0, 1));
        // A negative FID hides the logo view.
        if (data.getFID() < 0) {
            holder.mSdvDataIcon.setVisibility(View.GONE);
        } else {
            holder.mSdvDataIcon.setVisibility(View.VISIBLE);
        }
        // FID为-1表示“全部品牌”项
        if (data.getFID() == -1) {
            holder.mLayoutBrandAll.setVisibility(View.VISIBLE);
            holder.mLayoutBrand.setVisibility(View.GONE);
            holder.mTvDataShowAll.setText(data.getFName());
        } else {
            holder.mLayoutBrandAll.setVisibility(View.GONE);
            holder.mLayoutBrand.setVisibility(View.VISIBLE);
        }

        // An empty URL loads the bundled logo; otherwise the URL is loaded and ic_brand_logo is
        // passed for both extra drawable arguments.
        if (TextUtils.isEmpty(data.getFUrl())) {
            ImageUtil.loadImage(viewGroup.getContext(), R.drawable.ic_brand_logo, holder.mSdvDataIcon);
        } else {
            String url;
            if (data.getFUrl().startsWith("http")) {
                url = data.getFUrl();
            } else {
                url = data.getFUrl();
            }
            ImageUtil.loadImage(viewGroup.getContext(), url, holder.mSdvDataIcon,
                    R.drawable.ic_brand_logo, R.drawable.ic_brand_logo);
        }

        return convertView;
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
    static class ViewHolder {
        @BindView(R.id.split_line)
        View mSplitLine;
        @BindView(R.id.alpha)
        TextView mAlpha;
        @BindView(R.id.tv_data_show_all)
        TextView mTvDataShowAll;
        @BindView(R.id.layout_brand_all)
        LinearLayout mLayoutBrandAll;
        @BindView(R.id.sdv_data_icon)
        ImageView mSdvDataIcon;
        @BindView(R.id.tv_data_show)
        TextView mTvDataShow;
        @BindView(R.id.layout_brand)
        LinearLayout mLayoutBrand;
        @BindView(R.id.fl_data)
        FrameLayout mFlData;
        @BindView(R.id.foot_split_line)
        View mFootSplitLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
