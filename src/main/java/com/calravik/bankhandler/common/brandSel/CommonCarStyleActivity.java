/*
 * Lists the car styles of one car model and returns the chosen brand, model and style to the brand
 * selection flow. onCreate sets up the adapter and builds a CommonBrandPresenter whose data source
 * follows the same RESOURCE_TYPE rule as the brand screen. It then asks the presenter for the
 * styles of EXTRA_CAR_MODEL_ID, and the answer comes back through loadCarStyle or showError. A row
 * tap and a null style list both end the screen by passing a result Intent to AppManager along
 * with the CommonBrandSelActivity class.
 */
package com.calravik.bankhandler.common.brandSel;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseActivity;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.common.view.TitleBar;
import com.calravik.bankhandler.model.staticmodel.TCarStyle;
import com.github.mzule.activityrouter.annotation.Router;

import java.util.List;

@Router(
        value = "common/sel_style",
        intParams = {
                "type",
                "RESOURCE_TYPE",
                "EXTRA_BRAND_ID",
                "EXTRA_CAR_MODEL_ID",
        },
        stringParams = {
                "EXTRA_BRAND_NAME",
                "EXTRA_CAR_MODEL_NAME",
        }
)
public class CommonCarStyleActivity extends BaseActivity implements CommonBrandContract.CarStyleView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.plv_car_style)
    PinnedSectionListView mPlvCarStyle;
    @BindView(R.id.base_load_view)
    BaseLoadingView mLlBaseLoading;

    private CommonCarStyleAdapter mAdapter;
    private CommonBrandContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_car_style);
        ButterKnife.bind(this);
        mTitleBar.setTitleText("选择车型");
        mAdapter = new CommonCarStyleAdapter();
        mPlvCarStyle.setAdapter(mAdapter);

        // Init presenter
        ChooseBrandDataSource mSource = CommonBrandSelActivity.getChooseBrandDataSource(getIntent().getIntExtra("RESOURCE_TYPE", 1), getIntent().getIntExtra("type", 1));
        new CommonBrandPresenter(this, mSource);
        // mPresenter is assigned only in setPresenter, so this call needs the CommonBrandPresenter
        // constructor above to have passed itself to this view; otherwise it is still null here.
        mPresenter.loadStyles(getIntent().getIntExtra("EXTRA_CAR_MODEL_ID", 0));
        // Retry repeats the same request with the same model id; a missing id is sent as 0.
        mLlBaseLoading.setRetryListener(v -> mPresenter.loadStyles(getIntent().getIntExtra("EXTRA_CAR_MODEL_ID", 0)));
        mPlvCarStyle.setShadowVisible(false);
        mPlvCarStyle.setOnItemClickListener((parent, view, position, id) -> {
            // Rows of view type 1 ignore taps. Other positions are shifted by four before the item
            // is read, so list position 4 reads adapter item 0.
            if (mAdapter.getItemViewType(position) == 1) {
                return;
            }
            TCarStyle item = mAdapter.getItem(position - 4);
            Intent intent = new Intent();
            intent.putExtra("EXTRA_BRAND_ID", getIntent().getIntExtra("EXTRA_BRAND_ID", 0));
            intent.putExtra("EXTRA_CAR_MODEL_ID", getIntent().getIntExtra("EXTRA_CAR_MODEL_ID", 0));
            intent.putExtra("EXTRA_CAR_STYLE_ID", item.getFID());
            intent.putExtra("EXTRA_BRAND_NAME", getIntent().getStringExtra("EXTRA_BRAND_NAME"));
            intent.putExtra("EXTRA_CAR_MODEL_NAME", getIntent().getStringExtra("EXTRA_CAR_MODEL_NAME"));
            intent.putExtra("EXTRA_CAR_STYLE_NAME", item.getFName());
            // Brand, model and style names are joined with single spaces into one display string.
            intent.putExtra("EXTRA_CAR_INFO", getIntent().getStringExtra("EXTRA_BRAND_NAME") + " " + getIntent().getStringExtra("EXTRA_CAR_MODEL_NAME") + " " + item.getFName());
            AppManager.getAppManager().finishActivity(CommonBrandSelActivity.class, intent);
            finish();
        });
    }

    @Override
    public void showError(String msg) {
        T.showShort(this, msg);
        // The toast is always shown. The failure view only appears when no style rows are displayed
        // (the adapter always counts its four filter rows), so a failed reload keeps rows already shown.
        if (mAdapter.getCount() <= 4) {
            mLlBaseLoading.handleRequestFailed();
        }
    }

    @Override
    public void setPresenter(CommonBrandContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void loadCarStyle(List<TCarStyle> tBrandModels) {
        // A null list is treated as a model with no styles: the result carries brand and model
        // only, with no style id or name, and EXTRA_CAR_INFO holds just the brand and model names.
        if (tBrandModels == null) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_BRAND_ID", getIntent().getIntExtra("EXTRA_BRAND_ID", 0));
            intent.putExtra("EXTRA_BRAND_NAME", getIntent().getStringExtra("EXTRA_BRAND_NAME"));
            intent.putExtra("EXTRA_CAR_MODEL_ID", getIntent().getIntExtra("EXTRA_CAR_MODEL_ID", 0));
            intent.putExtra("EXTRA_CAR_MODEL_NAME", getIntent().getStringExtra("EXTRA_CAR_MODEL_NAME"));
            intent.putExtra("EXTRA_CAR_INFO", getIntent().getStringExtra("EXTRA_BRAND_NAME") + " " + getIntent().getStringExtra("EXTRA_CAR_MODEL_NAME"));

            finish();
            AppManager.getAppManager().finishActivity(CommonBrandSelActivity.class, intent);

        } else {
            // Any non-null list, an empty one included, replaces the rows and marks the loading
            // view as successful.
            mAdapter.replaceData(tBrandModels);
            mLlBaseLoading.handleSuccess();
        }
    }
}
