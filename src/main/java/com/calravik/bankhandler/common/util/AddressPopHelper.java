/*
 * Drives a three-level province, city and county picker window and turns the positions the user
 * picks back into region objects. Each show reuses one lazily built window. If StaticDataHelper
 * has not loaded region data for the chosen county mode, it loads that data on a new thread behind
 * a progress dialog and then shows the window from the view's UI thread. mShowCountyAll records
 * the county mode of the last show, and setSelectOptions and onOptionsSelect index the county
 * lists for that mode. Because loading can be asynchronous, callers that preselect regions should
 * do it in the callback of the five-argument show.
 */
package com.calravik.bankhandler.common.util;

import android.content.Context;
import android.view.View;

import com.calravik.bankhandler.common.util.dialog.ProgressDialogUtil;
import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.common.view.AddressPopupWindow;
import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.ArrayList;

/**
 * 省 市 州
 */

public class AddressPopHelper implements AddressPopupWindow.OnOptionsSelectListener {
    private AddressPopupWindow mAddressPopupWindow;
    /**
     * These hold the latest selection made through onOptionsSelect, and they are the values passed
     * to the finish listener.
     */
    private TRegion mSelectProvince;
    private TRegion mSelectCity;
    private TRegion mSelectCounty;
    private OnFinishSelectRegion mOnFinishSelectRegion;
    private StaticDataHelper mStaticDataHelper = StaticDataHelper.getInstance();
    /**
     * This flag is set by each show. setSelectOptions and onOptionsSelect read
     * county lists for the current value.
     */
    private boolean mShowCountyAll = false;

    public void setOnFinishSelRegion(OnFinishSelectRegion onFinishSelectRegion) {
        this.mOnFinishSelectRegion = onFinishSelectRegion;
    }

    //选择完地区之后的回调
    public interface OnFinishSelectRegion{
        void onFinishSelRegion(TRegion province, TRegion city, TRegion county);
    }

    private AddressPopHelper(){

    }

    /**
     * The constructor is private, so each caller gets its own helper with its own window and
     * selection.
     */
    public static AddressPopHelper newInstance() {
        AddressPopHelper helper = new AddressPopHelper();
        return helper;
    }

    public void show(final Context context, final View view, Boolean showCounty) {
        // A second call while the window is open does nothing, which prevents a second load thread
        // or progress dialog.
        if (null != mAddressPopupWindow && mAddressPopupWindow.isShowing()) {
            return;
        }

        // The window is built once, so only the first call's context and showCounty take
        // effect.
        if (null == mAddressPopupWindow) {
            mAddressPopupWindow = new AddressPopupWindow(context,
                    showCounty);
            mAddressPopupWindow
                    .setOnOptionsSelectListener(this);
        }

        // This overload always uses the false county mode for loading, for the flag and for the
        // window, so its showCounty argument only matters when it builds the window.
        final boolean show = false;
        mShowCountyAll = show;
        if (!mStaticDataHelper.isLoadRegionAlready(show)) {

            ProgressDialogUtil.getInstance().showDialog(context, "");
            // Loading runs off the UI thread; posting through the view brings the dismiss and the
            // show back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mStaticDataHelper.loadRegion(show);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.getInstance().dismiss();
                            mAddressPopupWindow.show(view, false);
                        }
                    });
                }
            }).start();
        } else {
            mAddressPopupWindow.show(view, false);
        }
    }

    public void show(final Context context, final View view, Boolean showCounty, final boolean showSelectCountyAll, final OnSetOptionsSelectCallBack callBack) {
        if (null != mAddressPopupWindow && mAddressPopupWindow.isShowing()) {
            return;
        }

        if (null == mAddressPopupWindow) {
            mAddressPopupWindow = new AddressPopupWindow(context,
                    showCounty);
            mAddressPopupWindow
                    .setOnOptionsSelectListener(this);
        }
        // Unlike the three-argument show, this overload applies showCounty on every call, so a
        // reused window follows the latest argument.
        mAddressPopupWindow.setShowCounty(showCounty);
        mShowCountyAll = showSelectCountyAll;
        if (!mStaticDataHelper.isLoadRegionAlready(showSelectCountyAll)) {

            ProgressDialogUtil.getInstance().showDialog(context, "");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mStaticDataHelper.loadRegion(showSelectCountyAll);
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            ProgressDialogUtil.getInstance().dismiss();
                            // The callback runs only after the window is shown, in both the loaded
                            // and the not-yet-loaded branches, so it is the point where
                            // setSelectOptions may be called.
                            mAddressPopupWindow.show(view, showSelectCountyAll);
                            if (callBack != null) {
                                callBack.onSetOptions();
                            }

                        }
                    });
                }
            }).start();
        } else {
            mAddressPopupWindow.show(view,showSelectCountyAll);
            if (callBack != null) {
                callBack.onSetOptions();
            }
        }
    }

    //设置三级地区默认选中项  一定要在show完后设置
    public void setSelectOptions(Integer province, Integer city, Integer county){

        // Each level defaults to position 0, so a null ID or one that is not found selects the
        // first entry.
        int provincePosition = 0;
        int cityPosition = 0;
        int countyPosition = 0;
        try {
            if (province != null) {
                // Server IDs are turned into list positions by a linear search; for example, with
                // province IDs [11, 12, 13] and province 12, provincePosition becomes 1.
                for (int i = 0; i < mStaticDataHelper.getProvinces().size(); i++) {
                    if (mStaticDataHelper.getProvinces().get(i).getFServerID() == province) {
                        provincePosition = i;
                        break;
                    }
                }
            }

            if (city != null) {
                // The city is searched only under the province position already found, so a city
                // ID that belongs to another province leaves cityPosition at 0.
                for (int i = 0; i < mStaticDataHelper.getPro2City().get(provincePosition).size(); i++) {
                    if (mStaticDataHelper.getPro2City().get(provincePosition).get(i).getFServerID() == city) {
                        cityPosition = i;
                        break;
                    }
                }
            }

            if (county != null) {
                for (int i = 0; i < mStaticDataHelper.getPro2City2County(mShowCountyAll).get(provincePosition).get(cityPosition).size(); i++) {
                    if (mStaticDataHelper.getPro2City2County(mShowCountyAll).get(provincePosition).get(cityPosition).get(i).getFServerID() == county) {
                        countyPosition = i;
                        break;
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }


        mAddressPopupWindow.setSelectOptions(provincePosition, cityPosition, countyPosition);
    }


    @Override
    public void onOptionsSelect(int options1, int option2, int options3) {
        // The indices come from the window, so they index the same lists the window showed; the
        // county list is chosen by the mShowCountyAll of the last show.
        mSelectProvince = mStaticDataHelper.getProvinces().get(options1);
        mSelectCity = mStaticDataHelper.getPro2City().get(options1).get(option2);
        mSelectCounty = mStaticDataHelper.getPro2City2County(mShowCountyAll).get(options1).get(option2).get(options3);
        if (mOnFinishSelectRegion != null) {
            mOnFinishSelectRegion.onFinishSelRegion(mSelectProvince, mSelectCity, mSelectCounty);
        }
    }

    public interface OnSetOptionsSelectCallBack{
        void onSetOptions();
    }
}
