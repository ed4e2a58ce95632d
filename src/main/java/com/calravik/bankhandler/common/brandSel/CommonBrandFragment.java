/*
 * Shows the brand list, grouped under letter rows, with a header row holding the hot-brand grid
 * and a no-limit entry, and a letter sidebar for jumping. Tapping a brand either returns it to the
 * calling activity at depth 1, or slides in a model fragment tagged TYPE_CAR_MODEL over
 * car_model_frame. A second tap on the same brand, a scroll or a tap on the search box hides that
 * panel again. mOldBrandId records whose panel is open, -1 for none. Search results come back
 * through onActivityResult and are routed by depth. setPresenter must run before
 * onActivityCreated, which calls loadBrands.
 */
package com.calravik.bankhandler.common.brandSel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseFragment;
import com.calravik.bankhandler.common.util.CommonUtil;
import com.calravik.bankhandler.common.view.MyLetterView;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.common.view.SimpleGridView;
import com.calravik.bankhandler.model.staticmodel.TBrand;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonBrandFragment extends BaseFragment implements CommonBrandContract.BrandView {

    /**
     * Tag under which the model panel is found in the activity's fragment manager by the check,
     * add and hide helpers.
     */
    private static final String tag = "TYPE_CAR_MODEL";
    private CommonBrandContract.Presenter mPresenter;
    private ChooseBrandAdapter mAdapter;
    @BindView(R.id.title_search)
    TextView mTitleSearch;
    @BindView(R.id.btn_search)
    LinearLayout mBtnSearch;
    @BindView(R.id.layout_search_view)
    LinearLayout mLayoutSearchView;
    @BindView(R.id.plv_brand)
    PinnedSectionListView mPlvBrand;
    @BindView(R.id.dialog)
    TextView mDialog;
    @BindView(R.id.right_letter)
    MyLetterView mRightLetter;
    @BindView(R.id.base_load_view)
    BaseLoadingView mLlBaseLoading;
    @BindView(R.id.car_model_frame)
    FrameLayout mCarModelFrame;
    Unbinder unbinder;
    /**
     * Maps an uppercase first letter of FCode to the adapter index of that letter's section row;
     * filled by loadBrand and read by the sidebar.
     */
    private HashMap<String, Integer> mFirstAlphaMap;
    private HotCarAdapter mHotCarAdapter;

    /**
     * Id of the brand whose model panel is open, or -1 when none is open.
     */
    private int mOldBrandId = -1;
    /**
     * 选择结果
     */
    private int mCurrentBrandId = -1;
    private int mCurrentModelID = -1;
    private String mCurrentBrandName = null;
    private String mCurrentModelName = null;

    private View mHotHeaderView;
    /**
     * Request code that marks results from SearchBrandActivity in onActivityResult.
     */
    private static final int REQUST_SEARCH_CODE = 18;

    /**
     * Letters shown on the sidebar; a letter with no entry in mFirstAlphaMap does not scroll the
     * list.
     */
    private String[] literList = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * 新的实例
     *
     * @param brandDeep          位置级数
     * @param showSearch         是否显示搜索
     * @param showHotBrand       是否显示热门品牌
     * @param showNotLimitBrand  是否显示不限品牌
     * @param showNotLimitModel  是否显示不限车系
     * @param showNotLimitStyle  是否显示不限车型
     * @param type               类型
     * @param resourceType       资源类型
     * @return
     */
    public static CommonBrandFragment newInstance(int brandDeep, boolean showSearch, boolean showHotBrand,
                                                  boolean showNotLimitBrand, boolean showNotLimitModel, boolean showNotLimitStyle, int type, int resourceType) {
        // These keys must match the strings read back through getArguments in this class.
        Bundle bundle = new Bundle();
        bundle.putInt("BRAND_DEEP", brandDeep);
        bundle.putBoolean("Brand_show_search", showSearch);
        bundle.putBoolean("SHOW_NOT_LIMIT_BRAND", showNotLimitBrand);
        bundle.putBoolean("SHOW_NOT_LIMIT_MODEL", showNotLimitModel);
        bundle.putBoolean("SHOW_NOT_LIMIT_STYLE", showNotLimitStyle);
        bundle.putBoolean("SHOW_HOT_BRAND", showHotBrand);
        bundle.putInt("type", type);
        bundle.putInt("RESOURCE_TYPE",resourceType);
        CommonBrandFragment fragment = new CommonBrandFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_common_brand, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created once per fragment instance, so it is not replaced when the view is rebuilt.
        if (mFirstAlphaMap == null) {
            mFirstAlphaMap = new HashMap<String, Integer>();
        }

        // Inflated without a parent; it becomes list row 0 through addHeaderView below.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_brand_head, null);
        SimpleGridView gridView = (SimpleGridView) view.findViewById(R.id.hot_car_gridview);
        View notLimit = view.findViewById(R.id.view_hot);
        mHotHeaderView = view.findViewById(R.id.layout_hot_title);

        mLayoutSearchView.setVisibility(getArguments().getBoolean("Brand_show_search") ? View.VISIBLE : View
                .GONE);
        notLimit.setVisibility(getArguments().getBoolean("SHOW_NOT_LIMIT_BRAND") ? View.VISIBLE : View
                .GONE);
        mHotHeaderView.setVisibility(getArguments().getBoolean("SHOW_HOT_BRAND") ? View.VISIBLE : View
                .GONE);

        mHotCarAdapter = new HotCarAdapter();
        gridView.setAdapter(mHotCarAdapter);
        // Hot-grid taps go through the same itemClickBrand path as list taps.
        gridView.setOnItemClickListener((parent, view1, position, id) -> itemClickBrand(mHotCarAdapter.getItem
                (position)));
        mPlvBrand.addHeaderView(view);
        mAdapter = new ChooseBrandAdapter();
        mPlvBrand.setAdapter(mAdapter);
        mPlvBrand.setShadowVisible(false);
        mRightLetter.setTextView(mDialog);
        mRightLetter.setLiterList(literList);
        mRightLetter.setOnTouchingLetterChangedListener(s -> {
                    // Looks up the first character of the touched letter; a letter with no brands
                    // gives -1 and leaves the list where it is.
                    int position = mFirstAlphaMap.get(String.valueOf(s.charAt(0))) == null ? -1 : mFirstAlphaMap.get(String.valueOf(s.charAt(0)));
                    if (position != -1) {
                        // The header view is list row 0, so the list row is one past the adapter index.
                        mPlvBrand.setSelection(position + 1);
                    }
                }
        );

        mPlvBrand.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change while the model panel is showing hides it and clears
                // mOldBrandId, so the next tap on that brand opens it again.
                if (!checkFragmentIsHide()) {
                    removeModelFragment();
                    mOldBrandId = -1;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mPlvBrand.setOnItemClickListener((parent, view1, position, id) -> {
            // Position 0 is the header view, not an adapter row.
            if (position == 0) {
                return;
            }
            // The adapter index is position minus one; rows of view type 1 ignore taps.
            if (mAdapter.getItemViewType(position - 1) == 1) {
                return;
            }
            itemClickBrand(mAdapter.getItem(position - 1));
        });
        // Loads on each activity creation; the retry listener repeats the same load after a
        // failure.
        mPresenter.loadBrands();
        mLlBaseLoading.setRetryListener(v -> mPresenter.loadBrands());
    }

    private void itemClickBrand(TBrand brand) {
        // The choice is stored before branching, so every path below sees the tapped brand.
        mCurrentBrandId = brand.getFID();
        mCurrentBrandName = brand.getFName();
        // A negative id is the no-limit entry from loadBrand, which has FID -1. With no panel
        // showing it returns null names and -1 ids; with one showing, the tap only closes the
        // panel.
        if (mCurrentBrandId < 0) {//点击不限品牌
            if (checkFragmentIsHide()) {
                mCurrentBrandName = null;
                mCurrentModelName = null;
                mCurrentBrandId = -1;
                mCurrentModelID = -1;
                brandCallBack();
                mOldBrandId = -1;
            } else {
                removeModelFragment();
                mOldBrandId = -1;
            }
        } else {
            // At depth 1 a brand ends the pick at once.
            if (getArguments().getInt("BRAND_DEEP") == 1) {
                brandCallBack();
            } else {
                // Example: a tap on brand 5 opens its panel and sets mOldBrandId to 5; a second
                // tap on 5 hides it and sets -1; a tap on 7 instead hides 5's panel and adds one
                // for 7.
                if (mOldBrandId != mCurrentBrandId) {//展开车系
                    if (!checkFragmentIsHide()) {
                        removeModelFragment();
                    }
                    addModelFragment(brand);
                    mOldBrandId = mCurrentBrandId;
                } else {//关闭车系
                    removeModelFragment();
                    mOldBrandId = -1;
                }
            }
        }
    }

    @OnClick(R.id.layout_search_view)
    public void onClickListener() {
        // While a panel is showing, the first tap on the search box only closes it; a tap with no
        // panel showing opens the search screen.
        if (!checkFragmentIsHide()) {
            removeModelFragment();
            mOldBrandId = -1;
        } else {
            openActivityForResult(SearchBrandActivity.class, REQUST_SEARCH_CODE);
            // Passing 0 for both animations turns off the activity transition.
            getMyActivity().overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showError(String msg) {
        // Switches to the failed state only when no brands are shown; with a list loaded, such as
        // after a model load error that the presenter routes here, only a toast appears.
        if (mAdapter.getCount() == 0) {
            mLlBaseLoading.handleRequestFailed();
        }
        T.showShort(getMyActivity(), msg);
    }

    @Override
    public void setPresenter(CommonBrandContract.Presenter presenter) {
        // Must run before onActivityCreated, which calls loadBrands on this presenter.
        mPresenter = CommonUtil.checkNotNull(presenter);
    }

    @Override
    public void loadBrand(List<TBrand> list) {
        // A null or empty result shows the no-data state and leaves the adapters as they were.
        if (list == null || list.isEmpty()) {
            mLlBaseLoading.handleNoData();
            return;
        }
        List<TBrand> mBrandList = new ArrayList<>();
        List<TBrand> siftHotCars = new ArrayList<>();
        // The no-limit entry goes first, with FID -1, which itemClickBrand reads as no limit.
        if (getArguments().getBoolean("SHOW_NOT_LIMIT_BRAND")) {
            TBrand allBrand = new TBrand();
            allBrand.setFID(-1);
            allBrand.setFName("不限品牌");
            allBrand.setFCode("#");
            mBrandList.add(allBrand);
        }

        for (int i = 0; i < list.size(); i++) {
            TBrand brand = list.get(i);
            // FCode is uppercased in place on the received objects and must be non-empty, since
            // substring(0, 1) follows.
            brand.setFCode(brand.getFCode().toUpperCase());
            // The first brand of each letter is added twice: once as the section row whose index
            // goes into the map, then as a normal row. With no-limit on, A1, A2, B1 give
            // [no-limit, A1, A1, A2, B1, B1], with A mapped to 1 and B to 4. Letters are grouped
            // only as far as the input order groups them.
            if (mFirstAlphaMap.get(brand.getFCode().substring(0, 1)) == null) {
                mBrandList.add(brand);
                mFirstAlphaMap.put(brand.getFCode().substring(0, 1), mBrandList.size() - 1);
            }
            mBrandList.add(brand);
            // The size check comes before the add, so up to 9 hot brands are kept: with 8 kept, 8
            // <= 8 adds a ninth, and with 9 the check fails.
            if (brand.getIsHot() == 1 && siftHotCars.size() <= 8) {
                siftHotCars.add(brand);
            }
        }

        //显示热门品牌
        if (getArguments().getBoolean("SHOW_HOT_BRAND")) {
            mHotCarAdapter.replaceDatas(siftHotCars);
            // Hides the hot title when no brand in the list is hot.
            mHotHeaderView.setVisibility(mHotCarAdapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        }
        // The adapter gets the letter map together with the rows.
        mAdapter.replaceData(mBrandList, mFirstAlphaMap);
        mLlBaseLoading.handleSuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result is ignored.
        if (-1 != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUST_SEARCH_CODE:
                mCurrentBrandName = data.getStringExtra("brandName");
                mCurrentModelName = data.getStringExtra("modelName");
                // Missing extras default to 0, and a brand id of 0 means no brand was chosen, so
                // nothing happens.
                mCurrentBrandId = data.getIntExtra("brandId", 0);
                mCurrentModelID = data.getIntExtra("modelId", 0);
                if (mCurrentBrandId == 0) {
                    return;
                }
                // At depth 1 the brand ends the pick, as a tap in the list does.
                if (getArguments().getInt("BRAND_DEEP") == 1) {
                    brandCallBack();
                    return;
                }
                // With no model chosen, opens the model panel for the brand, built from its id and
                // name only.
                if (mCurrentModelID == 0) {
                    TBrand brand = new TBrand();
                    brand.setFID(mCurrentBrandId);
                    brand.setFName(mCurrentBrandName);
                    addModelFragment(brand);
                    mOldBrandId = mCurrentBrandId;
                } else {
                    // Depth 2 returns brand and model. Other depths (3, or 0 as in the list) open
                    // the style screen and pass on the flags.
                    if (getArguments().getInt("BRAND_DEEP") == 2) {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_BRAND_ID", mCurrentBrandId);
                        intent.putExtra("EXTRA_BRAND_NAME", mCurrentBrandName);
                        intent.putExtra("EXTRA_CAR_MODEL_ID", mCurrentModelID);
                        intent.putExtra("EXTRA_CAR_MODEL_NAME", mCurrentModelName);
                        getMyActivity().setResult(Activity.RESULT_OK, intent);
                        getMyActivity().finish();
                    } else {//多级品牌选择
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_BRAND_ID", mCurrentBrandId);
                        bundle.putString("EXTRA_BRAND_NAME", mCurrentBrandName);
                        bundle.putInt("EXTRA_CAR_MODEL_ID", mCurrentModelID);
                        bundle.putString("EXTRA_CAR_MODEL_NAME", mCurrentModelName);
                        bundle.putBoolean("SHOW_NOT_LIMIT_STYLE", getArguments().getBoolean(
                                "SHOW_NOT_LIMIT_STYLE"));
                        bundle.putInt("type", getArguments().getInt("type"));
                        bundle.putInt("RESOURCE_TYPE",getArguments().getInt("RESOURCE_TYPE"));
                        openActivity(CommonCarStyleActivity.class, bundle);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 回传数据
     */
    private void brandCallBack() {
        // Returns only brand id and name, then finishes the host activity.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_BRAND_ID", mCurrentBrandId);
        intent.putExtra("EXTRA_BRAND_NAME", mCurrentBrandName);
        getMyActivity().setResult(Activity.RESULT_OK, intent);
        getMyActivity().finish();
    }

    private boolean checkFragmentIsHide() {
        // Returns true when no fragment has the tag or it is hidden, and false only when one is
        // showing.
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            if (fragment.isHidden()) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    private void addModelFragment(TBrand brand) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_right_to_left, R.anim.out_left_to_right,
                R.anim.in_right_to_left, R.anim.out_left_to_right);

        // newInstance receives the brand and this fragment's own depth and flags.
        try {
            CommonModelFragment modelFragment = CommonModelFragment.newInstance(brand,
                    getArguments().getBoolean("SHOW_NOT_LIMIT_MODEL"),
                    getArguments().getBoolean("SHOW_NOT_LIMIT_STYLE"),
                    getArguments().getInt("BRAND_DEEP"),
                    getArguments().getInt("type"),
                    getArguments().getInt("RESOURCE_TYPE"));
            // The new panel is set as the presenter's model view before it is added, so model
            // results reach the panel being shown.
            mPresenter.setCarModelView(modelFragment);
            transaction.add(R.id.car_model_frame, modelFragment, tag);
            transaction.show(modelFragment);
            // commitNow applies the transaction at once; on any exception the same transaction is
            // committed with commitAllowingStateLoss instead.
            transaction.commitNow();
        } catch (Exception e) {
            e.printStackTrace();
            transaction.commitAllowingStateLoss();
        }
    }

    private void removeModelFragment() {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment == null) {
            return;
        }
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.setCustomAnimations(R.anim.in_right_to_left, R.anim.out_left_to_right,
                R.anim.in_right_to_left, R.anim.out_left_to_right);
        // The panel is hidden, not removed, so it stays in the manager and checkFragmentIsHide
        // then reports true.
        transaction.hide(fragment);
        transaction.commitAllowingStateLoss();
    }
}
