/*
 * Shows the brand picker: onCreate reads options from the launching Intent, adds a
 * CommonBrandFragment to the brand frame if none is attached, and links it to a
 * CommonBrandPresenter. The presenter's data source comes from getChooseBrandDataSource, which
 * CommonCarStyleActivity also calls, so both screens pick their repository by the same rule.
 */
package com.calravik.bankhandler.common.brandSel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.util.ActivityUtils;
import com.calravik.bankhandler.common.view.TitleBar;
import com.github.mzule.activityrouter.annotation.Router;

@Router(
        value = "common/sel_brand",
        intParams = {
                "RESOURCE_TYPE",
                "type",
                "Brand_show_search",
                "SHOW_HOT_BRAND",
                "BRAND_DEEP",
                "SHOW_NOT_LIMIT_BRAND",
                "SHOW_NOT_LIMIT_MODEL",
                "SHOW_NOT_LIMIT_STYLE"
        }
)
public class CommonBrandSelActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.brand_frame)
    FrameLayout mBrandFrame;

    @NonNull
    public static ChooseBrandDataSource getChooseBrandDataSource(int mSource, int type) {
        ChooseBrandDataSource chooseBrandDataSource;
        switch (mSource) {

            case 0:
                chooseBrandDataSource = new LocalBrandRepository(type);
                break;
            case 1:
                chooseBrandDataSource = new ChooseBrandRepository();
                break;
            default:
                chooseBrandDataSource = new LocalBrandRepository(type);
                break;
        }
        return chooseBrandDataSource;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_brand_sel);
        ButterKnife.bind(this);
        mTitleBar.setTitleText("选择车型");

        // After recreation the fragment manager may already hold the fragment, so it is reused and
        // only created when absent, which keeps a second copy out of the same frame.
        CommonBrandFragment mBrandFragment = (CommonBrandFragment) getSupportFragmentManager().findFragmentById(R.id.brand_frame);

        if (mBrandFragment == null) {
            // Flag extras count as true only when equal to 1, so a missing one (default 0) is off;
            // type and RESOURCE_TYPE default to 1, BRAND_DEEP to 0.
            mBrandFragment = CommonBrandFragment.newInstance(getIntent().getIntExtra("BRAND_DEEP", 0),
                    getIntent().getIntExtra("Brand_show_search", 0) == 1,
                    getIntent().getIntExtra("SHOW_HOT_BRAND", 0) == 1,
                    getIntent().getIntExtra("SHOW_NOT_LIMIT_BRAND", 0) == 1,
                    getIntent().getIntExtra("SHOW_NOT_LIMIT_MODEL", 0) == 1,
                    getIntent().getIntExtra("SHOW_NOT_LIMIT_STYLE", 0) == 1,
                    getIntent().getIntExtra("type", 1),
                    getIntent().getIntExtra("RESOURCE_TYPE", 1));
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), mBrandFragment, R.id.brand_frame);
        }
        // Init presenter
        ChooseBrandDataSource chooseBrandDataSource = getChooseBrandDataSource(getIntent().getIntExtra("RESOURCE_TYPE", 1), getIntent().getIntExtra("type", 1));
        // Runs on every create, for a new or reused fragment alike; with no RESOURCE_TYPE extra
        // the default 1 selects ChooseBrandRepository.
        new CommonBrandPresenter(mBrandFragment, chooseBrandDataSource);
    }
}
