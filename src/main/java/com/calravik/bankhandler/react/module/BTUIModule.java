/*
 * Exposes native pop-ups and pickers to React Native scripts: an action sheet, a date picker, an
 * area picker and a car brand picker. Each bridge method parses its JSON argument with GsonUtil
 * into a model and shows its UI against the current activity. Every method except the date picker
 * returns silently when that parse yields null; the date picker falls back to a default model.
 * Selections come back to the script as JSON strings passed through JsonStrUtils.speJsonStr.
 * Pickers that open another screen keep their callback in mCallback. onActivityResult, which the
 * constructor registers, then reads the returned Intent by request code, builds a result model and
 * hands it to that callback once.
 */
package com.calravik.bankhandler.react.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

import com.brivivo.app.commonlib.util.ActionSheetUtil;
import com.brivivo.app.commonlib.util.AppManager;
import com.brivivo.app.commonlib.util.GsonUtil;
import com.brivivo.app.commonlib.util.actionsheet.IActionSheet;
import com.calravik.bankhandler.common.util.AddressPopHelper;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.model.AreaPickParamsModel;
import com.calravik.bankhandler.model.AreaPickResModel;
import com.calravik.bankhandler.model.react.ActionSheetModel;
import com.calravik.bankhandler.model.react.SelectDateModel;
import com.calravik.bankhandler.model.staticmodel.TRegion;
import com.calravik.bankhandler.model.web.WebActionSheetModel;
import com.calravik.bankhandler.model.web.WebNeedBrandModel;
import com.calravik.bankhandler.model.web.WebSelectBrandModel;
import com.calravik.bankhandler.react.util.JsonStrUtils;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.github.mzule.activityrouter.router.RouterPathBuilder;
import com.github.mzule.activityrouter.router.Routers;
import com.pickerview.TimePopupWindow;

import java.util.Date;
import java.util.List;

/**
 * 弹框模块
 */
public class BTUIModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Created lazily on the first type-0 area request and reused for later ones, so its region
     * listener is replaced on each request.
     */
    private AddressPopHelper mAddressPopHelper;

    /**
     * Pending callback for a screen opened for result. It is set by showAreaPicker type 1 and by
     * showCarBrandPicker, and cleared once a result is delivered. A newer request overwrites an
     * older one that is still waiting.
     */
    private Callback mCallback;

    @Override
    public String getName() {
        // Name under which scripts reach this module.
        return "BTUIModule";
    }

    /**
     * Required by ActivityEventListener; new intents are ignored.
     */
    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Shows a list of the item names from the JSON. Tapping an item sends its index to
     * confirmCallBack, while the cancel button or the optional clear button sends 1 to
     * cancelCallBack. For example, with items A and B, tapping B sends the JSON of 1 to confirm,
     * the same value that cancel sends to its own callback.
     */
    @ReactMethod
    public void showActionSheet(String value, Callback cancelCallBack, Callback confirmCallBack) {
        ActionSheetModel model = GsonUtil.json2T(value, ActionSheetModel.class);
        if (model == null) {
            return;
        }
        List<WebActionSheetModel> modelList = model.getItems();
        final ActionSheetUtil actionSheetUtil;
        // A null or empty item list shows nothing and calls neither callback.
        if (modelList == null || modelList.isEmpty()) {
            return;
        }
        if (modelList != null && modelList.size() > 0) {
            String[] itemStr = new String[modelList.size()];
            for (int i = 0; i < modelList.size(); i++) {
                itemStr[i] = modelList.get(i).getName();
            }
            actionSheetUtil = ActionSheetUtil.getInstant();
            // The title row, and below it the clear button, are enabled only when their texts are
            // non-empty.
            if (!TextUtils.isEmpty(model.getTitle())) {
                actionSheetUtil.showTitle(true);
                actionSheetUtil.setTitleText(model.getTitle());
            }
            if (!TextUtils.isEmpty(model.getClearText())) {
                actionSheetUtil.showClear(true);
                // Clear dismisses the sheet through asi and reports the same value 1 as cancel
                // does.
                actionSheetUtil.setOnClearClickListener((asi) -> {
                    asi.dismiss();
                    if (cancelCallBack != null) {
                        cancelCallBack.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(1)));
                    }
                });
            }
            // The cancel label is fixed here, not taken from the model.
            actionSheetUtil.setCancelText("取消");
            actionSheetUtil.setItemData(itemStr);
            actionSheetUtil.setOnItemClickListner(new IActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int pos) {
                    if (actionSheetUtil != null)
                        actionSheetUtil.dismiss();
                    if (confirmCallBack != null) {
                        // pos is the zero-based index into itemStr, which keeps the order of
                        // model.getItems().
                        confirmCallBack.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(pos)));
                    }
                }

                @Override
                public void onCancelClick(IActionSheet.ActionSheetInterface asi) {
                    if (actionSheetUtil != null)
                        actionSheetUtil.dismiss();
                    if (cancelCallBack != null) {
                        cancelCallBack.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(1)));
                    }
                }
            });
            // React methods run off the main thread, so showing is posted to the main looper. The
            // current activity is read when the post runs, not when the call arrived.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    actionSheetUtil.show(AppManager.getAppManager().currentActivity());
                }
            });
        }
    }

    /**
     * Opens a time picker whose mode, range and initial date come from the JSON; a selected date
     * is returned as epoch milliseconds from Date.getTime().
     */
    @ReactMethod
    public void showSelectDate(String value, final Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Parsing happens inside the posted task, and unparsable JSON falls back to a
                // default SelectDateModel instead of returning.
                SelectDateModel model = GsonUtil.json2T(value, SelectDateModel.class);
                if (model == null)
                    model = new SelectDateModel();
                TimePopupWindow tw = new TimePopupWindow(AppManager.getAppManager().currentActivity(), SelectDateModel.transferType(model.getMode()));
                // A range is applied only when both start and end are present; either one alone is
                // ignored.
                if (model.getStartTime() != null && model.getEndTime() != null) {
                    tw.setRange(model.getStartTime(), model.getEndTime());
                }
                tw.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        if (callback != null) {
                            callback.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(date.getTime())));
                        }
                    }
                });
                // Anchored at the bottom of the activity's content view. A missing date passes
                // null; otherwise the value is wrapped in a new Date.
                tw.showAtLocation(AppManager.getAppManager().currentActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0,
                        model.getDate() == null ? null : new Date(model.getDate()));
            }
        });
    }

    /**
     * Type 0 shows an in-app region pop-up and answers through the callback captured here. Type 1
     * opens the city selection screen for result under request code 20 and answers from
     * onActivityResult. Any other type does nothing.
     */
    @ReactMethod
    public void showAreaPicker(String value, final Callback callback) {
        AreaPickParamsModel model = GsonUtil.json2T(value, AreaPickParamsModel.class);
        if (model == null) {
            return;
        }
        if (model.getType() == 0) {
            UiThreadUtil.runOnUiThread(() -> {
                if (mAddressPopHelper == null) {
                    mAddressPopHelper = AddressPopHelper.newInstance();
                }
                // Deep 3 adds the county level, and addAllForCounty 1 turns on its all option. The
                // runnable passed last sets the preselected province, city and county IDs.
                mAddressPopHelper.show(AppManager.getAppManager().currentActivity(),
                        AppManager.getAppManager().currentActivity().findViewById(android.R.id.content),
                        model.getDeep() == 3,
                        model.getAddAllForCounty() == 1,
                        () -> mAddressPopHelper.setSelectOptions(model.getProvinceID(),model.getCityID(),model.getCountyID()));
                // The listener is set after show and replaced on every request because the helper
                // instance is shared.
                mAddressPopHelper.setOnFinishSelRegion(new AddressPopHelper.OnFinishSelectRegion() {
                    @Override
                    public void onFinishSelRegion(final TRegion province, final TRegion city, final TRegion county) {
                        UiThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final AreaPickResModel resultModel = new AreaPickResModel();
                                resultModel.setProvinceID(province.getFServerID());
                                resultModel.setProvinceName(province.getFName());
                                resultModel.setCityID(city.getFServerID());
                                resultModel.setCityName(city.getFName());
                                // County fields are filled only for a three-level pick; otherwise
                                // they stay unset in the result.
                                if (model.getDeep() == 3) {
                                    resultModel.setCountyID(county.getFServerID());
                                    resultModel.setCountyName(county.getFName());
                                }
                                UiThreadUtil.runOnUiThread(() -> {
                                    callback.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(resultModel)));
                                });
                            }
                        });
                    }
                });
            });
        } else if (model.getType() == 1) {
            // Stored for onActivityResult; the route params hide the all-province and all-city
            // entries.
            mCallback = callback;
            Routers.openForResult(AppManager.getAppManager().currentActivity(),
                    RouterPathBuilder.newInstance()
                            .setPath("bzinsurance://www.brivivo.com/common/select/city")
                            .addParams("EXTRA_HIDE_ALL_PROVINCE", 1)
                            .addParams("EXTRA_HIDE_ALL_CITY", 1)
                            .build(),
                    20);
        }
    }

    /**
     * Type 2 opens the brand screen with resource type 1 under request code 17. Any other type
     * opens it with resource type 0 under request code 2457, with the type mapped as below. Both
     * paths store the callback for onActivityResult.
     */
    @ReactMethod
    public void showCarBrandPicker(String value, final Callback callback) {
        WebSelectBrandModel model = GsonUtil.json2T(value, WebSelectBrandModel.class);
        if (model == null)
            return;
        mCallback = callback;
        if (model.getType() == 2) {
            // hideSearchBar 0 turns the search bar on, and hideHotBrand 1 hides hot brands; any
            // other value of each flag gives the opposite.
            Routers.openForResult(AppManager.getAppManager().currentActivity(),
                    RouterPathBuilder.newInstance()
                            .setPath("bzinsurance://www.brivivo.com/common/sel_brand")
                            .addParams("RESOURCE_TYPE", 1)
                            .addParams("Brand_show_search", model.getHideSearchBar() == 0 ? 1 : 0)
                            .addParams("SHOW_HOT_BRAND", model.getHideHotBrand() == 1 ? 0 : 1)// 0 不展示
                            .addParams("BRAND_DEEP", model.getBrandDeep())
                            .addParams("SHOW_NOT_LIMIT_BRAND", model.getShowNotLimitBrand())
                            .build(),
                    17);
        } else {
            int brandtype = 0;
            // Types up to 1 shift up by one and larger types pass unchanged: 0 becomes 1, 1
            // becomes 2, -1 becomes 0 and 3 stays 3. Type 2 never reaches this branch.
            if (model.getType() <= 1) {
                brandtype = model.getType() + 1;
            } else {
                brandtype = model.getType();
            }
            Routers.openForResult(AppManager.getAppManager().currentActivity(),
                    RouterPathBuilder.newInstance()
                            .setPath("bzinsurance://www.brivivo.com/common/sel_brand")
                            .addParams("RESOURCE_TYPE", 0)
                            .addParams("type", brandtype)
                            .addParams("Brand_show_search", model.getHideSearchBar() == 0 ? 1 : 0)
                            .addParams("SHOW_HOT_BRAND", model.getHideHotBrand() == 1 ? 0 : 1)// 0 不展示
                            .addParams("BRAND_DEEP", model.getBrandDeep())
                            .addParams("SHOW_NOT_LIMIT_BRAND", model.getShowNotLimitBrand())
                            .build(),
                    2457);
        }
    }

    /**
     * Handles results only for the three request codes this module starts. Other codes, and any
     * result other than RESULT_OK, leave mCallback in place.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case 17:
                if (Activity.RESULT_OK != resultCode)
                    return;
                // Code 17 results carry the names in the Intent extras; a missing ID extra
                // defaults to 0.
                WebNeedBrandModel model = new WebNeedBrandModel();
                model.setBrandId(intent.getIntExtra("EXTRA_BRAND_ID", 0));
                model.setModelId(intent.getIntExtra("EXTRA_CAR_MODEL_ID", 0));
                model.setStyleId(intent.getIntExtra("EXTRA_CAR_STYLE_ID", 0));
                model.setBrandName(intent.getStringExtra("EXTRA_BRAND_NAME"));
                model.setModelName(intent.getStringExtra("EXTRA_CAR_MODEL_NAME"));
                model.setStyleName(intent.getStringExtra("EXTRA_CAR_STYLE_NAME"));
                uploadBrandToRN(model);
                break;
            case 20:
                if (Activity.RESULT_OK != resultCode)
                    return;

                TRegion provinceModel = (TRegion) intent.getParcelableExtra("province");
                TRegion cityModel = (TRegion) intent.getParcelableExtra("city");
                // The area result has no county fields because only province and city are read
                // from this Intent.
                AreaPickResModel res = new AreaPickResModel();
                res.setProvinceID(provinceModel.getFServerID());
                res.setProvinceName(provinceModel.getFName());
                res.setCityID(cityModel.getFServerID());
                res.setCityName(cityModel.getFName());
                // Taken and cleared here because a React Native callback may be invoked only once.
                final Callback areaCallback = mCallback;
                mCallback = null;
                if (areaCallback != null) {
                    UiThreadUtil.runOnUiThread(() -> areaCallback.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(res))));
                }
                break;
            case 2457:
                if (Activity.RESULT_OK != resultCode)
                    return;
                WebNeedBrandModel model2 = new WebNeedBrandModel();
                model2.setBrandId(intent.getIntExtra("EXTRA_BRAND_ID", 0));
                model2.setModelId(intent.getIntExtra("EXTRA_CAR_MODEL_ID", 0));
                model2.setStyleId(intent.getIntExtra("EXTRA_CAR_STYLE_ID", 0));
                // Code 2457 results are read as IDs only, so names are looked up through
                // StaticDataHelper, using ID 0 when an extra is missing.
                model2.setBrandName(StaticDataHelper.getInstance().getBrandName(intent.getIntExtra("EXTRA_BRAND_ID", 0)));
                model2.setModelName(StaticDataHelper.getInstance().getModelName(intent.getIntExtra("EXTRA_CAR_MODEL_ID", 0)));
                model2.setStyleName(StaticDataHelper.getInstance().getStyleName(intent.getIntExtra("EXTRA_CAR_STYLE_ID", 0)));
                uploadBrandToRN(model2);
                break;
        }
    }

    /**
     * Hands a brand result to the pending callback once: the field is cleared before invoking, and
     * with no pending callback the result is dropped.
     */
    private void uploadBrandToRN(WebNeedBrandModel model) {
        if (mCallback != null) {
            final Callback callback = mCallback;
            mCallback = null;
            UiThreadUtil.runOnUiThread(() -> callback.invoke(JsonStrUtils.speJsonStr(GsonUtil.Object2Json2(model))));
        }
    }

    public BTUIModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering with the context routes activity results to onActivityResult; without it the
        // result-based pickers would never answer.
        reactContext.addActivityEventListener(this);
    }
}
