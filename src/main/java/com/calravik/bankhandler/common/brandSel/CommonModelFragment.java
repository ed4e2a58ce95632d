/*
 * Shows the car models of one brand in a pinned-section list under a header with the brand's name
 * and logo, and turns a tap into either a result for the host activity or a jump to the style
 * screen. Settings arrive in the argument bundle built by newInstance and are read again wherever
 * they are needed. The presenter given through setPresenter loads the models and answers through
 * loadModel or showError. loadModel reshapes the list with one extra entry per factory and hands
 * it to the adapter together with a map from factory to that entry's index.
 */
package com.calravik.bankhandler.common.brandSel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivivo.app.commonlib.hint.T;
import com.brivivo.app.commonlib.util.DensityUtils;
import com.brivivo.app.commonlib.util.image.ImageUtil;
import com.brivivo.app.commonlib.view.BaseLoadingView;
import com.calravik.bankhandler.R;
import com.calravik.bankhandler.base.BaseFragment;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.common.view.PinnedSectionListView;
import com.calravik.bankhandler.model.staticmodel.TBrand;
import com.calravik.bankhandler.model.staticmodel.TCarModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonModelFragment extends BaseFragment implements CommonBrandContract.CarModelView {

    @BindView(R.id.model_view)
    View mModelView;
    @BindView(R.id.plv_car_model)
    PinnedSectionListView mPlvCarModel;
    Unbinder unbinder;

    /**
     * Created in onActivityCreated; showError and loadModel use it, so they rely on that step
     * having run first.
     */
    private CommonModelAdapter mAdapter;

    /**
     * Set through setPresenter, and it must be set before onActivityCreated, which calls
     * loadModels straight away.
     */
    private CommonBrandContract.Presenter mPresenter;
    @BindView(R.id.layout_parent)
    LinearLayout mLayoutParent;
    @BindView(R.id.base_load_view)
    BaseLoadingView mLlBaseLoading;

    /**
     * Packs every setting into the argument bundle under the keys read later: "id" holds the
     * brand, "type" is used for the StaticDataHelper lookup and passed on, BRAND_DEEP decides how
     * a tap ends, and RESOURCE_TYPE is only forwarded to the style screen.
     */
    public static CommonModelFragment newInstance(TBrand brand, boolean showNotLimitModel, boolean showNotLimitStyle, int brandDeep, int type, int resourceType) {

        Bundle args = new Bundle();
        args.putParcelable("id", brand);
        args.putBoolean("SHOW_NOT_LIMIT_MODEL", showNotLimitModel);
        args.putBoolean("SHOW_NOT_LIMIT_STYLE", showNotLimitStyle);
        args.putInt("BRAND_DEEP", brandDeep);
        args.putInt("type", type);
        args.putInt("RESOURCE_TYPE", resourceType);
        CommonModelFragment fragment = new CommonModelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_model, container, false);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Left margin for the model panel is two fifths of the screen width minus 8dp; for
        // example, a 1080px screen at density 3 gives 432 - 24 = 408px.
        int weight = DensityUtils.getScreenWidth(getMyActivity()) * 2 / 5 - DensityUtils.dp2px(getMyActivity(), 8);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mModelView.getLayoutParams();
        params.setMargins(weight, 0, 0, 0);
        final TBrand brand = getArguments().getParcelable("id");

        // The header row takes list position 0, which is why the click handler ignores position 0
        // and subtracts one to get the adapter index.
        View headView = LayoutInflater.from(getMyActivity()).inflate(R.layout.fragment_model_head, null);
        ImageView imgBrandLogo = (ImageView) headView.findViewById(R.id.img_brand_logo);
        TextView brandName = (TextView) headView.findViewById(R.id.txt_brand_name);
        if (brand != null) {
            brandName.setText(brand.getFName());
            if (!TextUtils.isEmpty(brand.getFUrl())) {
                String url;
                if (brand.getFUrl().startsWith("http")) {
                    url = brand.getFUrl();
                } else {
                    url = brand.getFUrl();
                }
                ImageUtil.loadImage(getActivity(), url, imgBrandLogo, R.drawable.ic_brand_logo, R.drawable.ic_brand_logo);
            } else {
                // The passed brand has no URL, so it is looked up by id and type in
                // StaticDataHelper; if that finds nothing, the logo view keeps whatever the layout
                // gave it.
                TBrand tBrand = StaticDataHelper.getInstance().findBrandByID(brand.getFID(), getArguments().getInt("type"));
                if (tBrand != null) {
                    if (!TextUtils.isEmpty(tBrand.getFUrl())) {
                        String url;
                        if (tBrand.getFUrl().startsWith("http")) {
                            url = tBrand.getFUrl();
                        } else {
                            url = tBrand.getFUrl();
                        }
                        ImageUtil.loadImage(getActivity(), url, imgBrandLogo, R.drawable.ic_brand_logo, R.drawable.ic_brand_logo);
                    } else {
                        ImageUtil.loadImage(getActivity(), R.drawable.ic_brand_logo, imgBrandLogo);
                    }
                }
            }
        }
        mPlvCarModel.addHeaderView(headView);
        mAdapter = new CommonModelAdapter();
        mPlvCarModel.setAdapter(mAdapter);
        mPlvCarModel.setShadowVisible(false);

        mPlvCarModel.setOnItemClickListener((parent, view, position, id) -> {
            if(position == 0){
                return;
            }
            // view type 1 rows are section headers and are not selectable
            if (mAdapter.getItemViewType(position - 1) != 1) {
                TCarModel model = mAdapter.getItem(position - 1);
                // A BRAND_DEEP of 2 makes the model the final choice, so it is returned at once.
                if (this.getArguments().getInt("BRAND_DEEP") == 2) {
                    callBackModel(model);
                } else {
                    // A negative FID marks the synthetic entry added in loadModel, which is
                    // returned like a final choice instead of opening styles.
                    if (model.getFID() < 0) {
                        callBackModel(model);
                    } else {
                        // Otherwise the style screen opens with the model, the brand when there is
                        // one, and both type values copied from the arguments.
                        Bundle bundle = new Bundle();
                        bundle.putInt("EXTRA_CAR_MODEL_ID", model.getFID());
                        bundle.putString("EXTRA_CAR_MODEL_NAME", model.getFName());
                        TBrand brand2 = this.getArguments().getParcelable("id");
                        if (brand2 != null) {
                            bundle.putInt("EXTRA_BRAND_ID", brand2.getFID());
                            bundle.putString("EXTRA_BRAND_NAME", brand2.getFName());
                        }
                        bundle.putInt("type",this.getArguments().getInt("type"));
                        bundle.putInt("RESOURCE_TYPE", this.getArguments().getInt("RESOURCE_TYPE"));
                        openActivity(CommonCarStyleActivity.class, bundle);
                    }
                }
            }
        });

        mPresenter.loadModels(brand);

        // Retry reloads with the same brand captured above.
        mLlBaseLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.loadModels(brand);
            }
        });
    }

    /**
     * Returns brand and model to whoever started the host activity and closes it; EXTRA_CAR_INFO
     * joins the two names with a space, e.g. "B M". Without a brand in the arguments nothing
     * happens and the screen stays open.
     */
    private void callBackModel(TCarModel model) {
        TBrand brand = getArguments().getParcelable("id");
        if (brand != null) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_BRAND_ID", brand.getFID());
            intent.putExtra("EXTRA_BRAND_NAME", brand.getFName());
            intent.putExtra("EXTRA_CAR_MODEL_ID", model.getFID());
            intent.putExtra("EXTRA_CAR_MODEL_NAME", model.getFName());
            intent.putExtra("EXTRA_CAR_INFO", brand.getFName() + " " + model.getFName());
            getMyActivity().setResult(Activity.RESULT_OK, intent);
            getMyActivity().finish();
        }
    }

    @Override
    public void showError(String errorMsg) {
        // The failure view only appears when no models are listed; with data already shown, only
        // the toast appears.
        if(mAdapter.getCount() == 0){
            mLlBaseLoading.handleRequestFailed();
        }
        T.showShort(getMyActivity(),errorMsg);
    }

    @Override
    public void setPresenter(CommonBrandContract.Presenter presenter) {
        mPresenter = presenter;
    }


    /**
     * Example: with data A(f1), B(f1), C(f2) and the flag off, the result is A, A, B, C, C and
     * selector is {f1=0, f2=3}. With the flag on, the synthetic entry comes first, every index
     * shifts by one, and the synthetic entry gets no selector key.
     */
    @Override
    public void loadModel(List<TCarModel> data) {
        List<TCarModel> carModels = new ArrayList<>();
        HashMap<String, Integer> selector = new HashMap<>();

        // This entry has FID -1, which the click handler later recognises by its negative id.
        if (getArguments().getBoolean("SHOW_NOT_LIMIT_MODEL")) {
            TCarModel carModel = new TCarModel();
            carModel.setFID(-1);
            carModel.setFName("不限车系");
            carModel.setFFactory("#");
            carModels.add(carModel);
        }
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                TCarModel carModel = data.get(i);
                // the first model of each factory is added once more as its section entry
                if (selector.get(carModel.getFFactory()) == null) {
                    carModels.add(carModel);
                    selector.put(carModel.getFFactory(), carModels.size() - 1);
                }
                carModels.add(carModel);
            }
        }
        mAdapter.replaceData(carModels, selector);
        mLlBaseLoading.handleSuccess();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind would throw.
        unbinder.unbind();
    }

}
