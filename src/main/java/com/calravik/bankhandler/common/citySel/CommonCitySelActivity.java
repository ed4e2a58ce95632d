/*
 * Hosts the city picker. It sets a title, places a CommonProvinceSelFragment built from the
 * launching intent in fragment_container, and offers a search bar. Tapping the bar starts
 * CitySearchActivity with request code 18 and hides the bar; onResume shows the bar again when
 * this screen comes back. A RESULT_OK search result is passed on unchanged as this activity's own
 * result, and the activity finishes. The caller thus receives the data, city and province extras
 * set by CitySearchActivity.
 */
package com.calravik.bankhandler.common.citySel;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivo.app.commonlib.util.L;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.citySel.province.CommonProvinceSelFragment;
import com.calravik.bankhandler.common.view.TitleBar;
import com.github.mzule.activityrouter.annotation.Router;

/**
 * These names are declared as int parameters of the route. Only EXTRA_HIDE_ALL_CITY is read here,
 * and the whole intent is handed to the fragment.
 */
@Router(value = {"common/select/city"}, intParams = {"EXTRA_HIDE_LOCATION", "EXTRA_HIDE_RECENT",
        "EXTRA_HIDE_HOT", "EXTRA_HIDE_ALL_PROVINCE", "EXTRA_HIDE_ALL_CITY"})
public class CommonCitySelActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.city_model_frame)
    FrameLayout mCityModelFrame;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;
    @BindView(R.id.layout_search_parent)
    LinearLayout layoutSearchParent;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_search)
    TextView etSearch;

    private String tag = "TYPE_CITY";
    private FragmentTransaction fragmentTransaction;
    // Matched in onActivityResult to pick out the search screen's answer.
    private static final int REQUEST_SEARCH_CODE = 18;

    // 0 when the extra is absent.
    private int isHideAllCity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        initData();
        initView();
    }


    private void initData() {
        isHideAllCity = getIntent().getIntExtra("EXTRA_HIDE_ALL_CITY", 0);
    }

    private void initView() {
        mTitleBar.setTitleText("选择城市");
        initFragment();
    }

    private void initFragment() {
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The fragment gets the launching intent, so it sees the same extras this activity was
        // started with.
        CommonProvinceSelFragment searchCarBrandFragment = CommonProvinceSelFragment.getInstance(getIntent());
        fragmentTransaction.replace(R.id.fragment_container, searchCarBrandFragment);
        // With this transaction on the back stack, default back handling would first pop it and
        // leave the container empty; onBackPressed finishes instead.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        L.i("onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the search bar again after OnClickListener hid it for the search screen.
        layoutSearchParent.setVisibility(View.VISIBLE);
        L.i("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.i("onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        L.i("onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i("onDestroy");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    @OnClick(R.id.layout_search_parent)
    public void OnClickListener(View view) {
        // Opens the route registered by CitySearchActivity; its answer returns to onActivityResult
        // under REQUEST_SEARCH_CODE.
        openActivityForResult("bzinsurance://app.example/common/search/city", REQUEST_SEARCH_CODE);
        overridePendingTransition(R.anim.slide_none, R.anim.slide_none);
        layoutSearchParent.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SEARCH_CODE:
                // resultCode = RESULT_OK: back from city search
                if (RESULT_OK != resultCode) {
                    return;
                }
                // The search intent is forwarded as is, so its data, city and province extras
                // reach this activity's caller.
                setResult(resultCode, data);
                finish();
                break;
            default:
                break;
        }
    }
}
