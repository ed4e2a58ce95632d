/*
 * Lets the user type a keyword, narrows the city list to matching regions and returns the picked
 * one to the caller. initData loads the full list from StaticDataHelper into addressList and a
 * CitySortAdapter. Every text change runs search over addressList and pushes the hits into that
 * same adapter, which regroups them under section headers. Tapping a non-header row records its
 * FID with SelectCityManager and finishes with RESULT_OK, the region and its province as extras.
 * Cancel or a tap on the root view finishes without setting a result.
 */
package com.calravik.bankhandler.common.citySel;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.common.view.ClearEditText;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.model.staticmodel.TRegion;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered under the route common/search/city, which CommonCitySelActivity opens for a result.
 */
@Router("common/search/city")
public class CitySearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.lv_city)
    PinnedSectionListView lvCity;
    @BindView(R.id.root_view)
    LinearLayout rootView;
    @BindView(R.id.layout_data)
    LinearLayout layoutData;
    @BindView(R.id.base_load_view)
    BaseLoadingView baseLoadingView;

    /**
     * Shared by the list and the text watcher: built once over the full list, then refilled with
     * each search's matches.
     */
    private CitySortAdapter adapter;
    /**
     * The full list. search always scans this and never the adapter's current rows, so both
     * narrowing and widening the keyword work.
     */
    private List<TRegion> addressList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_search);
        // Must run before initData, which uses etSearch, lvCity and the other bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        etSearch.setFocusable(true);
        addressList = StaticDataHelper.getInstance().getCitiesNoFCode();

        // The true flag puts a 全国 entry with FID and server ID -1 at the top before any typing.
        // That entry lives only in the adapter, not in addressList, so search never returns it.
        adapter = new CitySortAdapter(addressList, true);
        lvCity.setAdapter(adapter);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //拿到输入框中的关键字
                String inputStr = editable.toString();
                // An empty box hides the whole results area rather than showing the full list
                // again.
                if (!TextUtils.isEmpty(inputStr)) {
                    layoutData.setVisibility(View.VISIBLE);
                    //搜索包含关键字的所有项清单
                    List<TRegion> results = search(inputStr);
                    // search returns null only when addressList is null, and an empty list when
                    // nothing matches; both go to the no-data branch.
                    if (results != null && results.size() > 0) {
                        baseLoadingView.handleSuccess();
                        lvCity.setVisibility(View.VISIBLE);
                        //更新清单，显示到屏幕上
                        adapter.updateListView(results);
                        // Passing false removes the right arrow from every row of the filtered
                        // list.
                        adapter.notifyDataSetChanged(false);
                    } else {
                        baseLoadingView.handleNoData();
                        baseLoadingView.setHintImage(R.drawable.ic_location);
                        baseLoadingView.setHintMessage("未找到匹配的城市");
                    }
                } else {
                    layoutData.setVisibility(View.GONE);
                }

            }
        });
    }

    /**
     * Cancel and the root view both close the screen, passing slide_none for both the enter and
     * exit animation. layout_data is listed too, but a tap on it does nothing.
     */
    @OnClick({R.id.btn_cancel, R.id.root_view, R.id.layout_data})
    public void OnClickListener(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.root_view:
                finish();
                overridePendingTransition(R.anim.slide_none, R.anim.slide_none);
                break;
            case R.id.layout_data:

                break;
        }
    }

    /**
     * position counts header rows too, since the adapter inserts a header copy of the first region
     * of each initial; taps on header rows are ignored.
     */
    @OnItemClick(R.id.lv_city)
    public void OnItemClickListener(int position) {
        if (adapter.getItemViewType(position) != CitySortAdapter.TYPE_PINNED) {
            SelectCityManager.getInstance().saveOrUpdateSearchCity(adapter.getItem(position).getFID());
            Intent intent = new Intent();
            // The same region goes under both data and city, and province is looked up through the
            // region's parent server ID. CommonCitySelActivity passes this intent on as its own
            // result.
            intent.putExtra("data", adapter.getItem(position));
            intent.putExtra("city", adapter.getItem(position));
            intent.putExtra("province", StaticDataHelper.getInstance().getProvinceByServerId(adapter.getItem(position).getFParentServerID()));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 模糊搜索 根据输入关键字模糊查找数据
     *
     * @param keyword 搜索关键字
     */
    public List<TRegion> search(String keyword) {
        // Matching is a case-insensitive substring test, using Locale.CHINESE, against the name or
        // against the sort key with its spaces removed; the keyword keeps its spaces. For example,
        // the sort key "bei jing" becomes "beijing", so "jing" matches but "bei j" does not.
        List<TRegion> mSortListContent = new ArrayList<>();

        if (addressList == null) {
            return null;
        }
        for (TRegion tRegion : addressList) {
            //名称可能为空
            if (null != tRegion.getFName()) {
                if ((tRegion.getFName().toLowerCase(Locale.CHINESE).contains(keyword.toLowerCase(Locale.CHINESE))
                        || tRegion.getSortKey().toLowerCase(Locale.CHINESE).replace(" ", "").contains(keyword.toLowerCase(Locale.CHINESE)))) {
                    // Keeps each region once even if addressList holds it twice, using the list's
                    // contains check.
                    if (!mSortListContent.contains(tRegion)) {
                        mSortListContent.add(tRegion);
                    }
                }
            }
        }
        // Results keep the order of addressList. The adapter inserts a header only before the
        // first region of each initial it meets in that order.
        return mSortListContent;
    }
}
