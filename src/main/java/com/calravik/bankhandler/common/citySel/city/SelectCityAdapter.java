/*
 * Feeds a list of TRegion rows to a ListView, one text label per row, and swaps in a new list when
 * the filter changes.
 */
package com.calravik.bankhandler.common.citySel.city;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.ArrayList;
import java.util.List;

public class SelectCityAdapter extends BaseAdapter {

    private List<TRegion> mCities;
    public SelectCityAdapter(List<TRegion> cities) {
        // Keeps the caller's list object itself, so later changes to that list are seen by this
        // adapter.
        this.mCities = cities;
    }

    @Override
    public int getCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public TRegion getItem(int position) {
        return mCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selectcity, null);
        }

        TRegion city = mCities.get(position);

        TextView textCity = (TextView) convertView.findViewById(R.id.location_city);
        // A province at position 0 matches the one SelectAddressPresenter puts first and is
        // labelled "全部城市" instead of its own name.
        if (position==0&&city.getFType().equals("Province"))textCity.setText("全部城市");
        else textCity.setText(city.getFName());
        return convertView;
    }

    public void updateListView(List<TRegion> cities) {
        // null becomes an empty list, so getCount and getView keep working with zero rows.
        if (cities == null) {
            this.mCities = new ArrayList<>();
        } else {
            this.mCities = cities;
        }
        notifyDataSetChanged();
    }

}
