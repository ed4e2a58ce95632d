/*
 * Lists search results in a ListView, recycling row views through a view-holder kept in each row's
 * tag. Each row shows the result text and an optional count. A pair of views marks whether the row
 * is the last one. The presenter's results reach it through notifyData, which swaps the list and
 * redraws.
 */
package com.calravik.bankhandler.common.brandSel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.model.SearchResultInfo;

import java.util.List;

public class SearchBrandAdapter extends BaseAdapter {

    private List<SearchResultInfo> mSearchResultInfos;

    public SearchBrandAdapter(List<SearchResultInfo> searchResultInfos) {
        mSearchResultInfos = searchResultInfos;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return mSearchResultInfos == null ? 0 : mSearchResultInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return mSearchResultInfos == null ? null : mSearchResultInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // All rows report the same id, 0, so callers must go by position, not id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the row's root layout params come from the
            // ListView, not from the XML.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_car, null);
            mViewHolder = new ViewHolder(convertView);
            // The holder is stored in the tag so a recycled convertView can skip the id lookups on
            // the next bind.
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.mItemText.setText(mSearchResultInfos.get(position).getResult());
        // With a null count, the text is blank; otherwise the count is followed by a fixed suffix,
        // so 5 becomes "5" plus that suffix.
        mViewHolder.mItemCount.setText(mSearchResultInfos.get(position).getResultNum() == null ? "" : (mSearchResultInfos.get(position).getResultNum() + "个结果"));
        // For a 3-item list, only position 2 hides the first view and shows the second; positions
        // 0 and 1 do the reverse.
        if (position == mSearchResultInfos.size() - 1) {
            mViewHolder.mItemOneView.setVisibility(View.GONE);
            mViewHolder.mItemTwoView.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mItemOneView.setVisibility(View.VISIBLE);
            mViewHolder.mItemTwoView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Only the reference is replaced, not copied, so later changes to the caller's list show on
     * the next redraw.
     */
    public void notifyData(List<SearchResultInfo> searchResultInfos) {
        mSearchResultInfos = searchResultInfos;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @BindView(R.id.item_text)
        TextView mItemText;
        @BindView(R.id.item_count)
        TextView mItemCount;
        @BindView(R.id.item_one_view)
        View mItemOneView;
        @BindView(R.id.item_two_view)
        View mItemTwoView;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
        }
    }
}
