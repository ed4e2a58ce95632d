/*
 * Backs a pinned-section list for picking a car style. Four fixed rows come first: a gearbox
 * title, a gearbox filter grid, a displacement title and a displacement filter grid. After them
 * come the filtered styles, grouped by year. replaceData sorts the incoming styles, builds the
 * year groups and both option lists, and resets both selections to "全部". Picking an option in
 * either grid calls notifyByGearsAndVolume, which rebuilds the shown list from the full list
 * through processData. mCarStyles and firstModelTypeMap are shared by these builders and by
 * getItemViewType and getView, which offset data positions by 4.
 */
package com.calravik.bankhandler.common.brandSel;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.common.util.BigDecimalUtil;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.common.view.SimpleGridView;
import com.calravik.bankhandler.model.staticmodel.TCarStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 选择汽车型号adapter
 */
public class CommonCarStyleAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * View types returned by getItemViewType; getViewTypeCount returns 2 to match.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_PINNED = 1;
    private List<TCarStyle> mCarStyles;// 筛选后显示的款式列表
    private List<TCarStyle> mTotalCarStyles;// 原始的款式列表
    /**
     * Maps each year to the index in mCarStyles of its header entry. The two fixed keys instead
     * hold absolute list positions 0 and 2, which getItemViewType compares without the offset of
     * 4.
     */
    private HashMap<String, Integer> firstModelTypeMap = new HashMap<>();
    /**
     * Grid adapters for the two filter rows, created on first bind in getView and dropped by
     * replaceData.
     */
    private CarStyleItemAdapter mGearsAdapter;
    private CarStyleItemAdapter mVolumeAdapter;
    /**
     * Option labels for the gearbox and displacement grids, each starting with "全部".
     */
    private List<String> mGearsString;
    private List<String> mVolumeString;
    /**
     * Current selections, compared against clicked options and passed to notifyByGearsAndVolume.
     */
    private String mGearsStr;
    private String mVolumeStr;

    /**
     * 刷新款式列表数据
     *
     * @param carStyles 数据源
     */
    public void replaceData(List<TCarStyle> carStyles) {
        if (firstModelTypeMap == null) {
            firstModelTypeMap = new HashMap<>();
        } else {
            firstModelTypeMap.clear();
        }
        firstModelTypeMap.put("手自动", 0);
        firstModelTypeMap.put("排量", 2);
        if (mCarStyles == null) {
            mCarStyles = new ArrayList<>();
        } else {
            mCarStyles.clear();
        }
        //排量
        mVolumeString = new ArrayList<>();
        // 手自动
        boolean isHaveGearbox0 = false;
        boolean isHaveGearbox1 = false;
        if (carStyles != null) {
            // Sorts newest year first by string comparison, so styles of one year sit together
            // before headers are inserted. Styles with an empty year sort after all others. The
            // caller's list is sorted in place and kept as mTotalCarStyles.
            Collections.sort(carStyles, ((tCarStyle1, tCarStyle2) -> {
                if (!TextUtils.isEmpty(tCarStyle1.getFYear()) && !TextUtils.isEmpty(tCarStyle2.getFYear())) {
                    return tCarStyle2.getFYear().compareTo(tCarStyle1.getFYear());
                } else if (TextUtils.isEmpty(tCarStyle1.getFYear()) && TextUtils.isEmpty(tCarStyle2.getFYear())) {
                    return Boolean.compare(tCarStyle1.getFYear() == null, tCarStyle2.getFYear() == null);
                } else {
                    return Boolean.compare(TextUtils.isEmpty(tCarStyle1.getFYear()), TextUtils.isEmpty(tCarStyle2.getFYear()));
                }
            }));
            mTotalCarStyles = carStyles;
            for (int i = 0; i < carStyles.size(); i++) {
                TCarStyle carStyle = carStyles.get(i);
                // Each year's first style is added twice: once as the header entry, whose index
                // goes into the map, and once as a normal row. E.g. styles A and B of 2020 and C
                // of 2019 give mCarStyles [A, A, B, C, C], with 2020→0 and 2019→3. List positions
                // 4 and 7 are then headers, and getCount is 9.
                if (firstModelTypeMap.get(carStyle.getFYear()) == null) {
                    mCarStyles.add(carStyle);
                    firstModelTypeMap.put(carStyle.getFYear(), mCarStyles.size() - 1);
                }
                mCarStyles.add(carStyle);
                // 手自动
                if (carStyle.getIsGearBox() == 0) {
                    isHaveGearbox0 = true;
                } else if (carStyle.getIsGearBox() == 1) {
                    isHaveGearbox1 = true;
                }

                // Emissions are normalized through doubleToString, so "2" and "2.0" count as one
                // option; empty, "-" and "null" values are left out.
                if (!mVolumeString.contains(doubleToString(carStyle.getFEmission()))) {
                    if (!TextUtils.isEmpty(carStyle.getFEmission()) && !(!TextUtils.isEmpty(carStyle.getFEmission()) && carStyle.getFEmission().equals("-"))
                            && !(!TextUtils.isEmpty(carStyle.getFEmission()) && carStyle.getFEmission().equals("null"))) {
                        mVolumeString.add(doubleToString(carStyle.getFEmission()));
                    }
                }
            }
            // Options are ordered by plain string comparison, and "全部" is then put in front.
            Collections.sort(mVolumeString, ((s, t1) -> {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(t1)) {
                    return s.compareTo(t1);
                } else {
                    return 0;
                }
            }));
            mVolumeString.add(0, "全部");
        }

        //手自动
        mGearsString = new ArrayList<>();
        mGearsString.add("全部");
        // Manual and automatic options appear only if some style has gearbox code 0 or 1
        // respectively.
        if (isHaveGearbox0) {
            mGearsString.add("手动");
        }
        if (isHaveGearbox1) {
            mGearsString.add("自动");
        }
        mGearsStr = "全部";
        mVolumeStr = "全部";
        // The filter grids are built again over the new option lists on their next bind.
        mGearsAdapter = null;
        mVolumeAdapter = null;
        notifyDataSetChanged();
    }

    /**
     * Returns a parsable number in Double's string form: "1.6" stays "1.6" and "2" becomes "2.0".
     * Any other input, null included, prints a stack trace and is returned unchanged.
     */
    private String doubleToString(String fEmission) {
        try {
            return String.valueOf(Double.valueOf(fEmission));
        } catch (Exception e) {
            e.printStackTrace();
            return fEmission;
        }
    }

    /**
     * Rebuilds the shown list and the year headers from mTotalCarStyles, keeping the styles that
     * match both selections in their sorted order. With no full list it returns and leaves the
     * list unchanged. A gears value other than the three labels keeps no styles.
     */
    private void notifyByGearsAndVolume(String gears, String volume) {
        if (null == mTotalCarStyles || mTotalCarStyles.isEmpty()) {
            return;
        }
        if (firstModelTypeMap == null) {
            firstModelTypeMap = new HashMap<>();
        } else {
            firstModelTypeMap.clear();
        }
        firstModelTypeMap.put("手自动", 0);
        firstModelTypeMap.put("排量", 2);
        if (mCarStyles == null) {
            mCarStyles = new ArrayList<>();
        } else {
            mCarStyles.clear();
        }
        // 手自动
        for (TCarStyle carStyle : mTotalCarStyles) {
            if ("全部".equals(gears)) {
                processData(volume, carStyle);
            } else if ("手动".equals(gears)) {// 手动
                if (carStyle.getIsGearBox() != 0) {
                    continue;
                }
                processData(volume, carStyle);
            } else if ("自动".equals(gears)) {// 自动
                if (carStyle.getIsGearBox() != 1) {
                    continue;
                }
                processData(volume, carStyle);
            }
        }
        notifyDataSetChanged();

    }

    /**
     * Appends the style when volume is "全部" or equals its normalized emission. A header entry is
     * added first if the style's year has none yet, so headers appear only for years that still
     * have matching styles.
     */
    private void processData(String volume, TCarStyle carStyle) {

        if ("全部".equals(volume)) {
            if (firstModelTypeMap.get(carStyle.getFYear()) == null) {
                mCarStyles.add(carStyle);
                firstModelTypeMap.put(carStyle.getFYear(), mCarStyles.size() - 1);
            }
            mCarStyles.add(carStyle);
        } else {
            if (volume.equals(doubleToString(carStyle.getFEmission()))) {
                if (firstModelTypeMap.get(carStyle.getFYear()) == null) {
                    mCarStyles.add(carStyle);
                    firstModelTypeMap.put(carStyle.getFYear(), mCarStyles.size() - 1);
                }
                mCarStyles.add(carStyle);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        String year;
        if (position < 2) {
            year = "手自动";
        } else if (position < 4) {
            // 排量
            year = "排量";
        } else {
            year = getItem(position - 4).getFYear();
        }
        if (firstModelTypeMap.get(year) != null
                && firstModelTypeMap.get(year) == (position >= 4 ? position - 4 : position)) {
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
        // Always includes the four fixed rows, even with no data.
        return mCarStyles != null ? (mCarStyles.size() + 4) : 4;
    }

    @Override
    public TCarStyle getItem(int position) {
        // Takes an index into mCarStyles, so list positions must first be reduced by 4.
        return mCarStyles.get(position);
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_lv_item_car_style_sel, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Pinned rows show only the title text; the other rows show the data frame instead.
        if (getItemViewType(position) == TYPE_PINNED) {
            holder.alpha.setVisibility(View.VISIBLE);
            holder.flData.setVisibility(View.GONE);
        } else {
            holder.alpha.setVisibility(View.GONE);
            holder.flData.setVisibility(View.VISIBLE);
        }
        if (position == 0) {
            holder.alpha.setText("手自动");
        } else if (position == 1) {
            holder.alpha.setText("手自动");
            // Built once per data set and reused on later binds. Only the selection is refreshed.
            if (mGearsAdapter == null) {
                mGearsAdapter = new CarStyleItemAdapter(mGearsString);
            }
            holder.mSimpleGridView.setAdapter(mGearsAdapter);
            mGearsAdapter.notifyDataChange(mGearsStr);
            holder.mLinearLayout.setVisibility(View.GONE);
            holder.mSimpleGridView.setVisibility(View.VISIBLE);
            // The listener is set again on each bind. A click on the option already selected is
            // ignored. Any other click stores the choice and rebuilds the list with the other
            // filter unchanged.
            holder.mSimpleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mGearsStr.equals(mGearsAdapter.getItem(position))) {
                        return;
                    }
                    mGearsStr = mGearsAdapter.getItem(position);
                    notifyByGearsAndVolume(mGearsStr, mVolumeStr);
                }
            });
        } else if (position == 2) {
            holder.alpha.setText("排量");
        } else if (position == 3) {
            holder.alpha.setText("排量");
            if (mVolumeAdapter == null) {
                mVolumeAdapter = new CarStyleItemAdapter(mVolumeString);
            }
            holder.mSimpleGridView.setAdapter(mVolumeAdapter);
            mVolumeAdapter.notifyDataChange(mVolumeStr);
            holder.mLinearLayout.setVisibility(View.GONE);
            holder.mSimpleGridView.setVisibility(View.VISIBLE);
            holder.mSimpleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mVolumeStr.equals(mVolumeAdapter.getItem(position))) {
                        return;
                    }
                    mVolumeStr = mVolumeAdapter.getItem(position);
                    notifyByGearsAndVolume(mGearsStr, mVolumeStr);
                }
            });
        } else {
            TCarStyle carStyle = getItem(position - 4);
            holder.tvDataShow.setText(carStyle.getFName() + " ");
            String price = "";
            // Price is shown only when it is non-empty, numeric and not zero: "12.5" gives "新车
            // 12.5万". Otherwise the empty string clears a price left on a reused row.
            if (!TextUtils.isEmpty(carStyle.getFNewCarPrice()) && BigDecimalUtil.isNumber(carStyle.getFNewCarPrice()) && Double.parseDouble(carStyle.getFNewCarPrice()) != 0) {
                price = "新车 " + carStyle.getFNewCarPrice() + "万";
            }
            holder.mTextViewPrice.setText(price);
            // The year is set on every data row but is visible only on header entries, which are
            // TYPE_PINNED.
            holder.alpha.setText(carStyle.getFYear());
            holder.mLinearLayout.setVisibility(View.VISIBLE);
            holder.mSimpleGridView.setVisibility(View.GONE);
        }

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
     * Holds one row's views, filled by ButterKnife.bind from the row's layout; getView keeps it as
     * the row's tag so reused rows skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.alpha)
        TextView alpha;
        @BindView(R.id.fl_data)
        FrameLayout flData;
        @BindView(R.id.tv_data_show)
        TextView tvDataShow;
        @BindView(R.id.grid_style)
        SimpleGridView mSimpleGridView;
        @BindView(R.id.layout_txt_content)
        LinearLayout mLinearLayout;
        @BindView(R.id.tv_data_price)
        TextView mTextViewPrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
