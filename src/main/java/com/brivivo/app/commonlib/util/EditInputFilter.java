/*
 * Input filter for money amounts in a text field. It rejects anything other than digits and a
 * single decimal point, values above MAX_VALUE, and more than POINT_LENGTH decimal places.
 * Returning null keeps the typed text. Returning dest.subSequence(dstart, dend) puts back the old
 * text being replaced, which cancels the edit.
 */
package com.brivivo.app.commonlib.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//实现InputFilter接口，通过此接口实现输入过滤

public class EditInputFilter implements InputFilter {
    //金额的最大值
    private double MAX_VALUE = 99999999;
    //允许用户输入小数点后的位数
    private int POINT_LENGTH = 2;
    private Context mContext;
    /**
     * Digits only; this is used once the old value already holds a point, so a second point is
     * refused.
     */
    Pattern pattern = Pattern.compile("[0-9]*");

    /**
     * MAX_V caps the whole amount and POINT_LENGTH_ sets the allowed decimal places; the
     * one-argument constructor keeps 99999999 and 2.
     */
    public EditInputFilter(Context context, double MAX_V, int POINT_LENGTH_) {
        MAX_VALUE = MAX_V;
        POINT_LENGTH = POINT_LENGTH_;
        mContext = context;
    }

    public EditInputFilter(Context context) {
        mContext = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String str = dest.toString();//获取原值
        System.out.println(str);

        // 当输入的文本为空的时候（删除），直接执行输入文本的方法（返回null）
        if ("".equals(source.toString())) {
            return null;
        }

        Matcher m = pattern.matcher(source);

        if (str.contains(".")) {//判断原值是否包含小数点，已经包含了，是不能输入小数点的
            if (!m.matches()) {//不是数字
                return dest.subSequence(dstart, dend);
            }
        } else {//未输入小数点的情况下，只能输入数字和小数点
            // Allows at most one point in the inserted text: "3.5" passes, while "3.5.1" or "a" is
            // refused.
            if (!source.toString().matches("[0-9]*\\.?[0-9]*")) {
                return dest.subSequence(dstart, dend);
            }
        }

        //空值或小数点的情况下不处理
        if (!source.toString().equals("") && !source.toString().equals(".")) {
            // The source replaces the range dstart..dend of the old value, at the cursor position.
            // Example: "1234" plus "5" at the end gives 12345, which is checked against MAX_VALUE
            // (99999999 by default).
            double sumText = Double.parseDouble(dest.subSequence(0, dstart) + source.toString() + dest.subSequence(dend, dest.length()));//拼接起来的数值
            if (sumText > MAX_VALUE) {
                L.e("输入的最大金额不能大于MAX_VALUE");
                return dest.subSequence(dstart, dend);
            } else if (sumText == MAX_VALUE && source.toString().equals(".")) {
                L.e("输入的最大金额不能大于MAX_VALUE");
                return dest.subSequence(dstart, dend);
            }
        }

        // dend minus the point's index counts the places from the point up to the cursor. For
        // "12.34" the point is at 2, so typing at the end gives 5 - 2 = 3 > 2 and is refused.
        // Typing before the point is never limited by this check.
        if (str.contains(".") && (dend - str.indexOf(".") > POINT_LENGTH)) {//有小数点，并且小数点后的位数超过允许输入的位数
            return dest.subSequence(dstart, dend);
        }

        return null;
    }
}
