/*
 * Shows the cities of one province for the user to pick, with a text filter, and returns the pick
 * to the hosting activity. getInstance packs the province and the hide-all-city flag into the
 * arguments. onCreateView reads them and asks SelectAddressPresenter for the list, which calls
 * back showAddressList to create the adapter before any filtering reaches updateAddressList.
 * Clicking a row records the city in the search history through SelectCityManager, puts it in the
 * result intent and finishes the activity.
 */
package com.calravik.bankhandler.common.citySel.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseFragment;
import com.calravik.bankhandler.common.citySel.SelectCityManager;
import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.List;

public class CitySelectFragment extends BaseFragment implements SelectAddressView {


    @BindView(R.id.txt_city_province)
    TextView mTxtCityProvince;
    @BindView(R.id.lv_city)
    ListView lvCity;

    private TRegion province;
    private SelectAddressPresenter mProvincePresenter;
    private SelectCityAdapter adapter;
    private int isHideAllCity;

    public CitySelectFragment() {
        // Required empty public constructor
    }

    /**
     * With isHideAllCity at 0 the province itself becomes the first row, shown as the all-cities
     * entry; any other value leaves it out.
     */
    public static CitySelectFragment getInstance(TRegion province, int isHideAllCity) {
        CitySelectFragment fragment = new CitySelectFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("object", province);
        bundle.putInt("EXTRA_HIDE_ALL_CITY", isHideAllCity);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_city, container, false);
        ButterKnife.bind(this, view);
        mProvincePresenter = new SelectAddressPresenter(this);
        if (getArguments() != null) {
            province = getArguments().getParcelable("object");
            isHideAllCity = getArguments().getInt("EXTRA_HIDE_ALL_CITY", 0);
            // The presenter calls showAddressList back directly from here, so the adapter exists
            // before initView and before any filter text arrives.
            mProvincePresenter.showAddressList(province, isHideAllCity);
        }
        initView();
        return view;
    }

    private void initView() {
        mTxtCityProvince.setText(province.getFName());
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SelectCityManager.getInstance().saveOrUpdateSearchCity(adapter.getItem(position).getFID());
                // The clicked region goes out under both "data" and "city", together with the
                // province the list was built from.
                Intent intent = new Intent();
                intent.putExtra("data", adapter.getItem(position));
                intent.putExtra("city", adapter.getItem(position));
                intent.putExtra("province", province);
                getBaseCompatActivity().setResult(Activity.RESULT_OK, intent);
                getBaseCompatActivity().finish();
            }
        });
    }


    /**
     * 过滤城市
     *
     * @param filterStr
     */
    public void afterTextChanged(String filterStr) {
        // An empty string restores the province list, while any other text searches all cities,
        // not just this province.
        mProvincePresenter.updateAddressList(filterStr);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showAddressList(List<TRegion> listAddress) {
        adapter = new SelectCityAdapter(listAddress);
        lvCity.setAdapter(adapter);
    }

    @Override
    public void updateAddressList(List<TRegion> listAddress) {
        adapter.updateListView(listAddress);
        // Scrolls back to the first row after each filter change.
        lvCity.setSelection(0);
    }
}
