// Stand-in for the pickerview library (not served): a bottom popup with the platform's date and time pickers.
package com.pickerview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.pickerview.lib.DensityUtil;

import java.util.Calendar;
import java.util.Date;

public class TimePopupWindow extends PopupWindow {
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type mType;
    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private OnTimeSelectListener mListener;

    public TimePopupWindow(Activity activity, Type type) {
        super(activity);
        mType = type;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(activity);
        cancel.setText("取消");
        Button confirm = new Button(activity);
        confirm.setText("确定");
        View gap = new View(activity);
        bar.addView(cancel);
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 48)));

        LinearLayout pickers = new LinearLayout(activity);
        pickers.setGravity(Gravity.CENTER_HORIZONTAL);
        // The Holo theme gives both pickers their spinner form.
        ContextThemeWrapper spinners = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Light);
        mDatePicker = type == Type.HOURS_MINS ? null : new DatePicker(spinners);
        mTimePicker = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN
                ? new TimePicker(spinners) : null;
        if (mDatePicker != null) {
            mDatePicker.setCalendarViewShown(false);
            pickers.addView(mDatePicker);
        }
        if (mTimePicker != null) {
            mTimePicker.setIs24HourView(true);
            pickers.addView(mTimePicker);
        }
        root.addView(pickers);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onTimeSelect(selected());
                }
                dismiss();
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /** The dates that may be chosen, in milliseconds. */
    public void setRange(long startMillis, long endMillis) {
        if (mDatePicker != null) {
            mDatePicker.setMinDate(startMillis);
            mDatePicker.setMaxDate(endMillis);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /** Shows the popup with the pickers on the given date, or on now when it is null. */
    public void showAtLocation(View parent, int gravity, int x, int y, Date date) {
        Calendar c = Calendar.getInstance();
        if (date != null) {
            c.setTime(date);
        }
        if (mDatePicker != null) {
            mDatePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }
        if (mTimePicker != null) {
            mTimePicker.setCurrentHour(c.get(Calendar.HOUR_OF_DAY));
            mTimePicker.setCurrentMinute(c.get(Calendar.MINUTE));
        }
        showAtLocation(parent, gravity, x, y);
    }

    private Date selected() {
        Calendar c = Calendar.getInstance();
        c.clear();
        if (mDatePicker != null) {
            int day = mType == Type.YEAR_MONTH ? 1 : mDatePicker.getDayOfMonth();
            c.set(mDatePicker.getYear(), mDatePicker.getMonth(), day);
        } else {
            Calendar now = Calendar.getInstance();
            c.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        }
        if (mTimePicker != null) {
            c.set(Calendar.HOUR_OF_DAY, mTimePicker.getCurrentHour());
            c.set(Calendar.MINUTE, mTimePicker.getCurrentMinute());
        }
        return c.getTime();
    }
}
