/*
 * Shows a province picker as a list with a header of location, recent and hot cities, and hands
 * the chosen region back to the host activity as an activity result. onCreateView binds the views,
 * creates an AddressSelectPresenter and runs initView, which inflates the header and asks the
 * presenter for the full, recent and hot lists. The presenter answers through showAddressList,
 * showRecentCityList and showHotCityList, and reports location state through showInLocation,
 * setLocationError and setLocationSuccess. A tapped region either finishes the activity with
 * province and city extras, or opens a CitySelectFragment under FRAGMENT_TAG, which scrolling the
 * list hides again. Integer flags read from the factory Intent choose which sections are hidden.
 */
package com.calravik.bankhandler.common.citySel.province;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivo.app.commonlib.view.imagechoose.SimpleGridView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseFragment;
import com.calravik.bankhandler.common.citySel.CitySortAdapter;
import com.calravik.bankhandler.common.citySel.SelectCityManager;
import com.calravik.bankhandler.common.citySel.city.CitySelectFragment;
import com.calravik.bankhandler.common.util.GpsHelper;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.common.view.CitySelectView;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.List;

/**
 * 通用省份选择页面内容
 */

public class CommonProvinceSelFragment extends BaseFragment
        implements AddressSelectView , AdapterView.OnItemClickListener{
    /**
     * Header inflated in initView and added to lvCity in showAddressList; as the list's header it
     * sits at position 0, so lvCity positions run one ahead of adapter positions.
     */
    private View view; //headView
    private AddressSelectPresenter presenter;
    private Unbinder unbinder;
    /**
     * Filled by CommonProvinceSelFragment_ViewBinding when onCreateView calls ButterKnife.bind,
     * and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.lv_city)
    PinnedSectionListView lvCity;
    //展示所有城市的adapter
    private CitySortAdapter adapter;
    //展示最近点击城市的adapter
    private CityAdapter recentCityAdapter;
    //展示热门城市的adapter
    private CityAdapter mCityAdapter;
    @BindView(R.id.dialog)
    TextView dialog;
    @BindView(R.id.slidebar)
    CitySelectView slidebar;
    //点击选中的城市id
    private int cityId = -1;
    //是否定位成功
    private boolean locationSuccess = false;
    //最近访问城市gridview
    private SimpleGridView recentGridView;
    //热门城市gridview
    private SimpleGridView hotCityGridView;
    //定位提示title
    private TextView txtLocationTitle;
    //定位layout
    private LinearLayout mLayoutLocation;
    //最近访问城市提示title
    private LinearLayout layoutRecent;
    //热门城市提示title
    private LinearLayout layoutHotTitle;
    //定位当前城市
    private TextView locationCity;
    //定位图标
    private ImageView imgLocation;
    //是否隐藏定位
    private int isHideLocation;
    //是否隐藏最近访问城市
    private int isHideRecent;
    //是否隐藏热门城市
    private int isHideHot;
    //是否隐藏全部省份
    private int isHideAllProvince;
    //是否隐藏全部城市
    private int isHideAllCity;

    /**
     * fragment工厂方法
     */
    public static CommonProvinceSelFragment getInstance(Intent intent) {
        CommonProvinceSelFragment selectProvinceFragment = new CommonProvinceSelFragment();
        // The flags must be set here because initView, run later from onCreateView, reads them; a
        // fragment made without this factory leaves every flag at 0, meaning nothing is hidden.
        selectProvinceFragment.setIntent(intent);
        return selectProvinceFragment;
    }

    /**
     * 通过intent来获取是否隐藏
     */
    private void setIntent(Intent intent) {
        // A missing extra reads as 0; the location, recent and hot flags only take effect when
        // they equal 1, while EXTRA_HIDE_ALL_PROVINCE takes effect for any nonzero value.
        isHideLocation = intent.getIntExtra("EXTRA_HIDE_LOCATION", 0);
        isHideRecent = intent.getIntExtra("EXTRA_HIDE_RECENT", 0);
        isHideHot = intent.getIntExtra("EXTRA_HIDE_HOT", 0);
        isHideAllProvince = intent.getIntExtra("EXTRA_HIDE_ALL_PROVINCE", 0);
        isHideAllCity = intent.getIntExtra("EXTRA_HIDE_ALL_CITY", 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_selectprovince, container, false);
        // Binding must come before initView, which uses slidebar and lvCity; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // The presenter has to exist before initView, which asks it for the lists and uses it in
        // the location click handler.
        presenter = new AddressSelectPresenter(this);
        initView();
        return rootView;
    }

    /**
     * 初始化
     */
    private void initView() {
        // Header holding the location row and the recent and hot grids; it has no parent here and
        // is attached to lvCity only when the presenter calls showAddressList.
        view = LayoutInflater.from(getBaseCompatActivity()).inflate(R.layout.hot_city_head_view, null);
        txtLocationTitle = (TextView) view.findViewById(R.id.txt_location_title);
        mLayoutLocation = (LinearLayout) view.findViewById(R.id.layout_location);
        locationCity = (TextView) view.findViewById(R.id.txt_location_state);
        imgLocation = (ImageView) view.findViewById(R.id.img_location);
        //最近访问城市
        recentGridView = (SimpleGridView) view.findViewById(R.id.recent_city_gridview);
        //最近访问城市title
        layoutRecent = (LinearLayout) view.findViewById(R.id.layout_recent_title);
        //热门城市
        hotCityGridView = (SimpleGridView) view.findViewById(R.id.hot_city_gridview);
        //热门城市title
        layoutHotTitle = (LinearLayout) view.findViewById(R.id.layout_hot_title);
        //展示全部城市列表
        presenter.showAddressList();
        //展示最近访问城市列表
        presenter.showRecentCities();
        //展示热门城市列表
        presenter.showHotCities();
        // Both grids share the fragment's onItemClick, which tells them apart by view id.
        hotCityGridView.setOnItemClickListener(this);
        recentGridView.setOnItemClickListener(this);
        //定位点击
        locationCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a successful fix the tap returns the presenter's current location region
                // at once; otherwise it either sends the user to the GPS settings page or starts a
                // new lookup.
                if (locationSuccess){
                    returnCityData(presenter.getLocationNow());
                }else {
                    if (!GpsHelper.isGpsEnable(getBaseCompatActivity())) {
                        //提示用户打开定位
                        GpsHelper.openGpsSettingPage(getBaseCompatActivity());
                        return;
                    }
                    //定位
                    presenter.getLocation();
                }
            }
        });
        //设置右边触摸的时候显示的对话框取得对象
        slidebar.setTextView(dialog);
        //右边触摸滑动监听
        slidebar.setOnTouchingLetterChangedListener(new CitySelectView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // getPositionForSection gives -1 when no entry starts with the letter, and the
                // selection is then left alone; the +1 skips the header at list position 0.
                if (position != -1) {
                    lvCity.setSelection(position + 1);
                }
            }
        });
        //某条城市选中监听
        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so list position p maps to adapter item p-1, e.g.
                // a tap at position 3 reads adapter item 2.
                if (position == 0) {
                    return;
                }
                // Rows whose adapter view type is 1 are ignored.
                if (adapter.getItemViewType(position-1) != 1){
                    TRegion tRegion = adapter.getItem(position - 1);
                    // A region with FID -1 is returned straight away through returnCityData; any
                    // other region goes through onProvinceSelect.
                    if (tRegion.getFID() == -1){
                        returnCityData(tRegion);
                    }else {
                        onProvinceSelect(tRegion);
                    }
                }

            }
        });
        //滚动时隐藏城市选择页
        lvCity.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every change of scroll state hides the open city fragment; it runs only while
                // the fragment is attached, since removeModelFragment needs the activity's
                // fragment manager.
                if (isAdded()) removeModelFragment();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Only the value 1 hides a section; other values leave visibility as the layout and the
        // presenter callbacks set it.
        if (isHideLocation == 1) {
            txtLocationTitle.setVisibility(View.GONE);
            mLayoutLocation.setVisibility(View.GONE);
        }
        if (isHideRecent == 1) {
            layoutRecent.setVisibility(View.GONE);
        }
        if (isHideHot == 1) {
            layoutHotTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 选中城市后返回数据
     */
    private void returnCityData(TRegion tRegion){
        // Records the region's FID as a searched city before building the result, then finishes
        // the activity with RESULT_OK.
        SelectCityManager.getInstance().saveOrUpdateSearchCity(tRegion.getFID());
        Intent intent = new Intent();
        intent.putExtra("data", tRegion);
        /**
         * 此处需要以省份、城市进行返回，直辖市需特殊处理
         */
        if ("北京".equals(tRegion.getFName()) || "天津".equals(tRegion.getFName()) || "上海".equals(tRegion.getFName()) ||
                "重庆".equals(tRegion.getFName())){
            // For the four named municipalities the region itself goes back as the province, and
            // the city is looked up among its children by its server id.
            intent.putExtra("city",StaticDataHelper.getInstance().getCitiesByfparentserverid(tRegion.getFServerID()));
            intent.putExtra("province",tRegion);
        }else if ("City".equals(tRegion.getFType())){
            // A region of type "City" goes back as the city, with the province looked up by the
            // region's parent server id.
            intent.putExtra("city",tRegion);
            intent.putExtra("province",StaticDataHelper.getInstance().getProvinceByServerId(tRegion.getFParentServerID()));
        }
        // A region matching neither branch goes back with only the "data" extra, without city or
        // province.
        getBaseCompatActivity().setResult(Activity.RESULT_OK, intent);
        getBaseCompatActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the fields bound in onCreateView; a second unbind on the same binding throws, so
        // this must pair one-to-one with onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts a location lookup on every resume, so returning from the GPS settings page opened
        // by the location tap retries; presenter stays null until onCreateView has run.
        if (presenter != null) {
            presenter.getLocation();
        }
    }

    @Override
    public void showAddressList(List<TRegion> tRegions) {
        //展示右边的省份提示
        slidebar.setProvinceList(tRegions);
        //设置full title,isHideAll：是否显示全国，若设置则以全国为城市进行返回
        adapter = new CitySortAdapter(tRegions, isHideAllProvince == 0);
        // The header is added before setAdapter, which keeps it at position 0 where the click and
        // letter-jump handlers expect it.
        lvCity.addHeaderView(view);
        lvCity.setAdapter(adapter);
    }

    @Override
    public void showHotCityList(List<TRegion> tRegions) {
        //热门列表为空隐藏热门标题
        if (tRegions != null && tRegions.size() > 0){
            // A new CityAdapter is built on each call, and onItemClick refreshes whichever adapter
            // was set last.
            layoutHotTitle.setVisibility(View.VISIBLE);
            mCityAdapter = new CityAdapter(tRegions);
            hotCityGridView.setAdapter(mCityAdapter);
        }else {
            layoutHotTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRecentCityList(List<TRegion> tRegions) {
        //最近访问列表为空隐藏最近访问标题
        if (tRegions != null && tRegions.size() > 0){
            layoutRecent.setVisibility(View.VISIBLE);
            recentCityAdapter = new CityAdapter(tRegions);
            recentGridView.setAdapter(recentCityAdapter);
        }else {
            layoutRecent.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInLocation() {
        // Posts the change through runOnUiThread so the views are updated on the UI thread
        // whatever thread the presenter calls from; nothing happens when the fragment is not
        // attached.
        if (isAdded()) getBaseCompatActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
            imgLocation.setBackgroundResource(R.drawable.city_locationno);
            locationCity.setTextColor(getResources().getColor(R.color.light_black));
            locationCity.setText("正在获取所在地....");
        }
    });
    }

    @Override
    public void setLocationError(final String errMsg) {
        if (isAdded()) getBaseCompatActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing locationSuccess makes the next tap on the location row retry instead of
                // returning a region.
                locationSuccess = false;
                imgLocation.setBackgroundResource(R.drawable.city_locationno);
                locationCity.setTextColor(getResources().getColor(R.color.light_black));
                SpannableString redSpan = new SpannableString(errMsg);
                // When the message contains 设, the text from the first 设 up to and including the
                // first 置 is colored red; e.g. with 设 at index 4 and 置 at index 5 the span covers
                // indices 4 to 6, exclusive of 6.
                if (errMsg.contains("设")) redSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), errMsg.indexOf("设"), errMsg.indexOf("置") + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                locationCity.setText(redSpan);
            }
        });
    }

    @Override
    public void setLocationSuccess(final String cityName) {
        if (isAdded()) getBaseCompatActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting locationSuccess lets the next tap on the location row return
                // presenter.getLocationNow() directly.
                locationSuccess = true;
                imgLocation.setBackgroundResource(R.drawable.city_location);
                locationCity.setTextColor(getResources().getColor(R.color.deep_black));
                locationCity.setText(cityName);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped region's FID goes into cityId, so the refreshed grid draws that cell
        // highlighted before returnCityData finishes the activity.
        if (parent.getAdapter() != null) {
            TRegion tRegion = (TRegion) parent.getItemAtPosition(position);
            this.cityId = tRegion.getFID();
            // Only the grid that was tapped is redrawn; the two grids are told apart by view id.
            if (parent.getId() == R.id.recent_city_gridview) {
                recentCityAdapter.notifyDataSetChanged();
            } else if (parent.getId() == R.id.hot_city_gridview) {
                mCityAdapter.notifyDataSetChanged();
            }
            returnCityData(tRegion);
        }
    }

    /**
     * adapter
     */
    public class CityAdapter extends BaseAdapter {
        /**
         * The list is held by reference; a null list makes the adapter report no items.
         */
        private List<TRegion> cityList;

        public CityAdapter(List<TRegion> cityList) {
            this.cityList = cityList;
        }

        @Override
        public int getCount() {
            return cityList == null ? 0 : cityList.size();
        }

        @Override
        public Object getItem(int i) {
            return cityList == null ? null : cityList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Every item id is 0; clicks look items up by position instead.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled rows keep their ViewHolder in the view tag, so the TextView lookup runs
            // only when a row is first inflated.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.item_hot_city, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.txtHotCity.setText(cityList.get(i).getFName());
            // cityId is -1 until a grid cell is tapped, so at first only a region whose FID is -1
            // would be drawn highlighted.
            if (cityList.get(i).getFID() == cityId) {
                holder.txtHotCity.setTextColor(getResources().getColor(R.color.red));
                holder.txtHotCity.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_press));
            } else {
                holder.txtHotCity.setTextColor(getResources().getColor(R.color.black));
                holder.txtHotCity.setBackgroundDrawable(getResources().getDrawable(R.drawable.theme_normal));
            }
            return view;
        }

        class ViewHolder {
            /**
             * Filled by CommonProvinceSelFragment$CityAdapter$ViewHolder_ViewBinding when the
             * constructor calls ButterKnife.bind.
             */
            @BindView(R.id.txt_hot_city)
            TextView txtHotCity;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
    /**
     * 省份选中
     * @param region 省份
     */
    public void onProvinceSelect(TRegion region) {
        String name = region.getFName();
        // The four municipalities and regions of type "City" finish at once. A "City" region goes
        // back as the city with its parent as the province; for a municipality the city is looked up
        // by its server id and the region goes back as the province. Any other region
        // opens a CitySelectFragment in city_model_frame.
        if (("北京".equals(name) || "天津".equals(name) || "上海".equals(name) || "重庆".equals(name)) || region.getFType().equals("City")){
            // city == region holds only for a City region, which is how the province lookup is
            // chosen; e.g. a City region with parent server id P goes back with the province found
            // for P.
            TRegion city = "City".equals(region.getFType()) ? region : StaticDataHelper.getInstance().getCitiesByfparentserverid(region.getFServerID());
            TRegion province = city == region ? StaticDataHelper.getInstance().getProvinceByServerId(region.getFParentServerID()) : region;
            // Unlike returnCityData, the saved search id and the "data" extra are the city rather
            // than the tapped region, and a slide-down exit animation is set after finish.
            SelectCityManager.getInstance().saveOrUpdateSearchCity(city.getFID());
            Intent intent = new Intent();
            intent.putExtra("data", city);
            intent.putExtra("province",province);
            intent.putExtra("city",city);
            getBaseCompatActivity().setResult(Activity.RESULT_OK, intent);
            getBaseCompatActivity().finish();
            getBaseCompatActivity().overridePendingTransition(R.anim.slide_none, R.anim.slide_bottom_out);
        }else {
            FragmentManager fragmentManager = getBaseCompatActivity().getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // removeModelFragment uses the same four animations, so showing and hiding the city
            // fragment slide the same way.
            transaction.setCustomAnimations(R.anim.in_right_to_left, R.anim.out_left_to_right, R.anim.in_right_to_left, R.anim.out_left_to_right);
            CitySelectFragment cityFragment;
            try {
                cityFragment = CitySelectFragment.getInstance(region,isHideAllCity);
                // replace removes whatever fragment sits in city_model_frame, and the FRAGMENT_TAG
                // tag lets removeModelFragment find the new one.
                transaction.replace(R.id.city_model_frame, cityFragment, FRAGMENT_TAG);
                transaction.show(cityFragment);
                transaction.commitNow();
            } catch (Exception e) {
                e.printStackTrace();
                transaction.commitAllowingStateLoss();
            }
        }
    }
    /**
     * Tag shared by onProvinceSelect and removeModelFragment to find the city fragment.
     */
    private String FRAGMENT_TAG = "TYPE_CITY";
    /**
     * Hides the tagged city fragment but leaves it in the manager, so a later onProvinceSelect
     * replaces it rather than adding a second one.
     */
    public void removeModelFragment() {
        FragmentManager fragmentManager = getBaseCompatActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_right_to_left, R.anim.out_left_to_right, R.anim.in_right_to_left, R.anim.out_left_to_right);
        Fragment fragment = fragmentManager.findFragmentByTag(FRAGMENT_TAG);
        // Nothing is committed when the fragment is absent or already hidden.
        if (fragment != null && !fragment.isHidden()) {
            try {
                transaction.hide(fragment);
                transaction.commitNow();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                // A failed commitNow is retried on the same transaction with
                // commitAllowingStateLoss.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
