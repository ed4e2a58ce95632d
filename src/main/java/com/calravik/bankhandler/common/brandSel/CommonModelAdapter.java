/*
 * Supplies the rows of a pinned-section list of car models grouped by manufacturer. replaceData
 * takes the model list and a map from manufacturer to the index of its first row, both built by
 * the caller. getItemViewType uses that map to mark the first row of each group as a pinned
 * header. getView then shows either the manufacturer title or the model name.
 */
package com.calravik.bankhandler.common.brandSel;

import android.graphics.Color;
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

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.model.staticmodel.TCarModel;

import java.util.HashMap;
import java.util.List;

/**
 * 选择车型adapter
 */
public class CommonModelAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PINNED = 1;
    private List<TCarModel> mCarModels;// 车型列表
    /**
     * 各厂商在列表中首次出现的位置
     */
    private HashMap<String, Integer> mFirstAlphaMap;

    /**
     * 刷新车型列表数据
     */
    public void replaceData(List<TCarModel> carBrands, HashMap<String, Integer> firstAlphaMap) {
        mCarModels = carBrands;
        mFirstAlphaMap = firstAlphaMap;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // A row is a header when it is the first of its manufacturer. E.g. the map {A: 0, B: 3}
        // pins positions 0 and 3. The "#" group never gets a header.
        String alpha = getItem(position).getFFactory();
        if (mFirstAlphaMap.get(alpha) != null && mFirstAlphaMap.get(alpha) == (position)&&!alpha.equals("#")) {
            return TYPE_PINNED;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // Zero rows until replaceData supplies a list.
        return mCarModels == null ? 0 : mCarModels.size();
    }

    @Override
    public TCarModel getItem(int position) {
        return mCarModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_model_style, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        TCarModel carModel = getItem(position);
        if (getItemViewType(position) == TYPE_PINNED) {
            holder.mAlpha.setVisibility(View.VISIBLE);
            holder.mFlData.setVisibility(View.GONE);
        } else {
            // Only normal rows have their background set to white here.
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.mAlpha.setVisibility(View.GONE);
            holder.mFlData.setVisibility(View.VISIBLE);
        }
        // The icon view is hidden on every row.
        holder.mSdvDataIcon.setVisibility(View.GONE);
        holder.mTvDataShow.setText(carModel.getFName());
        // Manufacturer text is set on each row but is visible only on header rows.
        holder.mAlpha.setText(carModel.getFFactory());
        //设置字体颜色
        holder.mAlpha.setTextColor(parent.getContext().getResources().getColor(R.color.light_black));
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        if (viewType == TYPE_PINNED) {
            return true;
        }
        return false;
    }

    /**
     * Holds one row's views, filled by ButterKnife.bind; getView keeps it as the row's tag for
     * reuse.
     */
    static class ViewHolder {
        @BindView(R.id.fl_data)
        FrameLayout mFlData;
        @BindView(R.id.alpha)
        TextView mAlpha;
        @BindView(R.id.sdv_data_icon)
        ImageView mSdvDataIcon;
        @BindView(R.id.tv_data_show)
        TextView mTvDataShow;
        @BindView(R.id.layout_brand)
        LinearLayout mLayoutBrand;
        @BindView(R.id.tv_data_show_all)
        TextView mTvDataShowAll;
        @BindView(R.id.layout_brand_all)
        LinearLayout mLayoutBrandAll;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
