/*
 * Feeds a pinned-section list of regions, inserting a header row before the first region of each
 * sort-key initial. handleData rebuilds tRegions and mHashMap together, and the map holds, for
 * each initial character, the position of its header row. getItemViewType marks a row pinned only
 * when its position equals that entry. The constructor and updateListView both go through
 * handleData. getView shows either the header text, or the region name with an arrow chosen by
 * isShowArrow.
 */
package com.calravik.bankhandler.common.citySel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CitySortAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PINNED = 1;
    /**
     * Set only through notifyDataSetChanged(boolean). When true, every row whose server ID is not
     * -1 gets a right arrow.
     */
    private boolean isShowArrow = false;

    private List<TRegion> tRegions;
    /**
     * Maps the first character of a sort key to the index of its header row in tRegions.
     */
    private HashMap<Character, Integer> mHashMap;

    /**
     * A null list leaves tRegions and mHashMap null, so getCount reports 0 until updateListView is
     * called.
     */
    public CitySortAdapter(List<TRegion> tRegionList, boolean isAddAllChina) {
        List<TRegion> tRegions = new ArrayList<>();
        if (tRegionList != null) {
            //首项为全国
            if (isAddAllChina) {
                // Server ID -1 keeps the arrow off this entry, and the sort key * gives it its own
                // header.
                TRegion center = new TRegion();
                center.setFServerID(-1);
                center.setFID(-1);
                center.setFName("全国");
                center.setSortKey("*");
                tRegions.add(center);
            }
            tRegions.addAll(tRegionList);
            handleData(tRegions);
        }
    }

    // 每个首字母第一次出现时先插入一个分组标题项
    private void handleData(List<TRegion> tRegionList) {
        // Every sort key must be non-empty, since charAt(0) is read. A header row is the same
        // region object added twice, so getItem returns a real region for headers too. Example:
        // sort keys *, bei jing, bao ding, chang sha give [*, *, bei jing, bei jing, bao ding,
        // chang sha, chang sha], with * mapped to 0, b to 2 and c to 5.
        this.tRegions = new ArrayList<>();
        mHashMap = new HashMap<>();
        for (int i = 0; i < tRegionList.size(); i++) {
            TRegion tRegion = tRegionList.get(i);
            if (mHashMap.get(tRegion.getSortKey().charAt(0)) == null) {
                this.tRegions.add(tRegion);
                mHashMap.put(tRegion.getSortKey().charAt(0), this.tRegions.size() - 1);
            }
            this.tRegions.add(tRegion);
        }
    }

    /**
     * A null list empties the rows but leaves the previous mHashMap in place; with no rows, the
     * map is never read.
     */
    public void updateListView(List<TRegion> tRegionList) {
        if (tRegionList == null) {
            tRegions = new ArrayList<>();
        } else {
            handleData(tRegionList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tRegions == null ? 0 : tRegions.size();
    }

    @Override
    public TRegion getItem(int position) {
        return tRegions == null ? null : tRegions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated once and reused, with the ViewHolder kept in the tag. Both
            // branches below reset visibility because a recycled view may come from the other row
            // type.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_sort, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (getItemViewType(position) == TYPE_PINNED) {
            viewHolder.catalog.setVisibility(View.VISIBLE);
            // The header shows the full sort key of its region, not just the initial.
            viewHolder.catalog.setText(tRegions.get(position).getSortKey());
            viewHolder.tvContent.setVisibility(View.GONE);
        } else {
            viewHolder.catalog.setVisibility(View.GONE);
            viewHolder.tvContent.setVisibility(View.VISIBLE);
        }
       // A drawable is set in every branch because a reused view may still carry the arrow from an
       // earlier row.
       if (isShowArrow){
           if(tRegions.get(position).getFServerID()!=-1) {
              //说明是下级目录
               viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right,0);
           }else{
               viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
           }
       }else{
           viewHolder.tvContent.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
       }
        viewHolder.tvContent.setText(tRegions.get(position).getFName());
        return convertView;
    }

    public void notifyDataSetChanged(boolean isShowArrow) {
        this.isShowArrow = isShowArrow;
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        Character section = tRegions.get(position).getSortKey().charAt(0);
        // Only the stored header index for this initial is pinned, so the duplicate row right
        // after it counts as normal.
        if (mHashMap.get(section) != null && mHashMap.get(section) == position) {
            return TYPE_PINNED;
        } else {
            return TYPE_NORMAL;
        }
    }

    static class ViewHolder {
        @BindView(R.id.catalog)
        TextView catalog;
        @BindView(R.id.location_city)
        TextView tvContent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returns the header position for an initial, or -1 if that initial has no rows or no data was
     * ever loaded.
     */
    public int getPositionForSection(char section) {
        return mHashMap != null ? (mHashMap.get(section) != null ? mHashMap.get(section) : -1) : -1;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // 1 is TYPE_PINNED, so only header rows are pinned.
        return viewType == 1;
    }
}
