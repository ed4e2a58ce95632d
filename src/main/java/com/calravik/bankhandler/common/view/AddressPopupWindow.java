package com.calravik.bankhandler.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calravik.bankhandler.common.util.helper.StaticDataHelper;
import com.calravik.bankhandler.model.staticmodel.TRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级滚轮选择，从底部弹出。
 * 滚轮数据取自StaticDataHelper的getProvinces / getPro2City / getPro2City2County，
 * 返回的三个下标与这三个列表一一对应。
 */
public class AddressPopupWindow extends PopupWindow {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker mProvincePicker;
    private final NumberPicker mCityPicker;
    private final NumberPicker mCountyPicker;
    private boolean isShowCounty;
    private boolean isCountyAll;
    private OnOptionsSelectListener mOnOptionsSelectListener;

    /**
     * @param showCounty 是否显示第三级（区县）滚轮
     */
    public AddressPopupWindow(Context context, Boolean showCounty) {
        super(context);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        TextView cancel = createBarButton(context, "取消");
        TextView confirm = createBarButton(context, "确定");
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp2px(context, 44)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        mProvincePicker = createPicker(context);
        mCityPicker = createPicker(context);
        mCountyPicker = createPicker(context);
        wheels.addView(mProvincePicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mCityPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(mCountyPicker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setShowCounty(showCounty);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mProvincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setCities(newVal, 0);
                setCounties(newVal, 0, 0);
            }
        });
        mCityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setCounties(mProvincePicker.getValue(), newVal, 0);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mOnOptionsSelectListener != null) {
                    mOnOptionsSelectListener.onOptionsSelect(mProvincePicker.getValue(),
                            mCityPicker.getValue(), isShowCounty ? mCountyPicker.getValue() : 0);
                }
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * @param showCounty 是否显示第三级（区县）滚轮，每次弹出前设置
     */
    public void setShowCounty(Boolean showCounty) {
        this.isShowCounty = showCounty != null && showCounty;
        mCountyPicker.setVisibility(isShowCounty ? View.VISIBLE : View.GONE);
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.mOnOptionsSelectListener = listener;
    }

    /**
     * 填充滚轮并从底部弹出
     *
     * @param showCountyAll 区县列表是否带"全部"项（决定用哪一份区县列表）
     */
    public void show(View anchor, boolean showCountyAll) {
        this.isCountyAll = showCountyAll;
        setPickerValues(mProvincePicker, StaticDataHelper.getInstance().getProvinces(), 0);
        setCities(0, 0);
        setCounties(0, 0, 0);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置三级的选中项（下标），需在show之后调用
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        setPickerValues(mProvincePicker, StaticDataHelper.getInstance().getProvinces(), option1);
        setCities(mProvincePicker.getValue(), option2);
        setCounties(mProvincePicker.getValue(), mCityPicker.getValue(), option3);
    }

    private void setCities(int provinceIndex, int selectIndex) {
        ArrayList<ArrayList<TRegion>> pro2City = StaticDataHelper.getInstance().getPro2City();
        List<TRegion> cities = pro2City != null && provinceIndex < pro2City.size() ? pro2City.get(provinceIndex) : null;
        setPickerValues(mCityPicker, cities, selectIndex);
    }

    private void setCounties(int provinceIndex, int cityIndex, int selectIndex) {
        if (!isShowCounty) {
            return;
        }
        ArrayList<ArrayList<ArrayList<TRegion>>> pro2City2County = StaticDataHelper.getInstance()
                .getPro2City2County(isCountyAll);
        List<TRegion> counties = null;
        if (pro2City2County != null && provinceIndex < pro2City2County.size()
                && pro2City2County.get(provinceIndex) != null
                && cityIndex < pro2City2County.get(provinceIndex).size()) {
            counties = pro2City2County.get(provinceIndex).get(cityIndex);
        }
        setPickerValues(mCountyPicker, counties, selectIndex);
    }

    private void setPickerValues(NumberPicker picker, List<TRegion> regions, int selectIndex) {
        String[] names;
        if (regions == null || regions.isEmpty()) {
            names = new String[]{""};
        } else {
            names = new String[regions.size()];
            for (int i = 0; i < regions.size(); i++) {
                names[i] = regions.get(i).getFName() == null ? "" : regions.get(i).getFName();
            }
        }
        // 先清掉旧的显示值再改范围，否则新范围比旧数组大时会越界
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(selectIndex >= 0 && selectIndex < names.length ? selectIndex : 0);
    }

    private NumberPicker createPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        return picker;
    }

    private TextView createBarButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(Color.parseColor("#333333"));
        button.setGravity(Gravity.CENTER);
        int padding = dp2px(context, 16);
        button.setPadding(padding, 0, padding, 0);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return button;
    }

    private static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
