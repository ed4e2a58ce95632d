/*
 * Wraps double arithmetic and number formatting in BigDecimal for money values. The arithmetic
 * helpers convert each double through BigDecimal.valueOf and convert the result back. Division
 * rounds half-up to two decimal places. The parsing helpers strip commas, reject text that neither
 * Integer nor Double parsing accepts, and fall back to 0.00, and the format helpers build display
 * strings with DecimalFormat or NumberFormat.
 */
package com.calravik.bankhandler.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Describe：BigDecimalUtils是对BigDecimal方法进行在封装，解决float或double数据类型丢失精度的问题
 */
public class BigDecimalUtil {
    // 默认除法运算精度
    private static final int DEF_DIV_SCALE = 2;

    /**
     * 提供（相对）精确的加法运算。
     * double num1   被加数
     * double num2   加数
     * return double    两个参数的和
     */
    public static double add(double num1, double num2) {
        // valueOf goes through the double's shortest decimal string, so add(0.1, 0.2) sums 0.1 and
        // 0.2 exactly and returns 0.3 rather than 0.30000000000000004.
        BigDecimal b1 = BigDecimal.valueOf(num1);
        BigDecimal b2 = BigDecimal.valueOf(num2);
        return b1.add(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的减法运算。
     * double num1  被减数
     * double num2  减数
     * return double 两个参数的差
     */
    public static double sub(double num1, double num2) {
        BigDecimal b1 = BigDecimal.valueOf(num1);
        BigDecimal b2 = BigDecimal.valueOf(num2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算。
     * double num1  被乘数
     * double num2  乘数
     * return double 两个参数的积
     */
    public static double mul(double num1, double num2) {
        BigDecimal b1 = BigDecimal.valueOf(num1);
        BigDecimal b2 = BigDecimal.valueOf(num2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 提供（相对）精确的乘法运算.
     * double num1  被乘数
     * double num2  乘数
     * return int 两个参数的积，强制转换为int类型.
     */
    public static int mulInt(double num1, double num2) {
        BigDecimal b1 = BigDecimal.valueOf(num1);
        BigDecimal b2 = BigDecimal.valueOf(num2);
        // intValue drops the fraction toward zero, so mulInt(2.5, 3) turns 7.5 into 7.
        return b1.multiply(b2).intValue();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，精确到
     * 小数点以后2位，以后的数字四舍五入
     * double num1  被除数
     * double num2  除数
     * return double 两个参数的商
     */
    public static double div(double num1, double num2) {
        BigDecimal b1 = BigDecimal.valueOf(num1);
        BigDecimal b2 = BigDecimal.valueOf(num2);
        // The quotient is rounded half-up to two places, e.g. div(10, 3) gives 3.33 and div(2, 3)
        // gives 0.67; a zero divisor makes BigDecimal.divide throw ArithmeticException.
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，结构强制转换为int类型。当发生除不尽的
     * 情况时，精确到小数点以后2位，以后的数字四舍五入
     * double num1  被除数
     * double num2  除数
     * return int 两个参数的商，强制转换为int类型
     */
    public static int divInt(double num1, double num2) {
        BigDecimal b1 = BigDecimal.valueOf(num1);
        BigDecimal b2 = BigDecimal.valueOf(num2);
        // Rounding to two places happens before truncation, so divInt(7, 2) gives 3.50 and then 3,
        // while divInt(11.999, 1) gives 12.00 and then 12.
        return b1.divide(b2, DEF_DIV_SCALE, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * 一个数带逗号加两位小数的方法
     */
    public static String formatCommaAnd2Point(Object num) {
        BigDecimal value = formatComma2BigDecimal(num);
        //后面再加两位小数
        DecimalFormat df = new DecimalFormat("#,###.00");

        String str;

        // The pattern has no required integer digit, so zero formats as ".00" and 0.5 as ".50";
        // the branches below add the leading 0, and -0.5 becomes "-0.50".
        if (df.format(value).equals(".00")) {
            str = "0.00";
        } else {
            str = df.format(value);
        }

        if (str.startsWith(".")) {
            return "0" + str;
        } else if (str.startsWith("-.")) {
            return "-0" + str.substring(1);
        } else {
            return str;
        }
    }

    /**
     * 获取的是数字整数部分，要带,分隔
     */
    public static String formatMoneyDecimal(Object num) {

        BigDecimal value = formatComma2BigDecimal(num);

        String str;
        //不带小数
        DecimalFormat df = new DecimalFormat("#,###");
        // DecimalFormat rounds half-even and does not truncate, so an input of "1,234.56" comes
        // out as "1,235".
        if (df.format(value).equals("0")) {
            str = "0";
        } else {
            str = df.format(value);
        }

        if (str.startsWith(".")) {
            return "0" + str;
        } else {
            return str;
        }

    }

    /**
     * 获取金额的整数格式化
     *
     * @param num 金额
     * @return 整数格式化的金额, 例如1234.567 -> 1,234  1234.4 -> 1,234
     */
    public static String formatMoneyInt(Double num) {

        // 去掉小数
        Double value = new Double(num);
        // intValue truncates before formatting, so 1234.567 becomes "1,234"; the grouping
        // separator follows the device's default locale.
        return NumberFormat.getNumberInstance().format(value.intValue());
    }

    public static String Number2(Object vaStr) {

        // A null argument becomes the text "null", which fails isNumber, so null returns "0.00".
        String valueStr = String.valueOf(vaStr);

        if (valueStr == null) {
            return new BigDecimal("0.00").toString();
        }
        //去掉,
        valueStr = valueStr.replaceAll(",", "");
        if (!BigDecimalUtil.isNumber(valueStr)) {
            return new BigDecimal("0.00").toString();
        }

        BigDecimal value;
        try {
            // For example, "1,234.5" becomes "1234.50". Text that parses only as a double, such as
            // "NaN", is rejected by the BigDecimal constructor and also returns "0.00".
            value = new BigDecimal(valueStr).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return new BigDecimal("0.00").toString();
        }
        return value.toString();
    }

    /**
     * 将 3,333 转成 BigDecimal
     *
     * @param vaStr 3,333 带,的数
     * @return BigDecimal格式的，后面自带两个零
     */
    public static BigDecimal formatComma2BigDecimal(Object vaStr) {

        String valueStr;

        valueStr = String.valueOf(vaStr);
        if (valueStr == null) {
            return new BigDecimal("0.00");
        }

        //去掉,
        valueStr = valueStr.replaceAll(",", "");

        if (!BigDecimalUtil.isNumber(valueStr)) {
            return new BigDecimal("0.00");
        }

        BigDecimal value;
        try {
            // The result always has scale 2; "1e3" passes isNumber and comes out as 1000.00.
            value = new BigDecimal(valueStr).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return new BigDecimal("0.00");
        }

        return value;
    }

    public static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isNumber(String str) {
        boolean flag = false;
        // Anything that Double.parseDouble accepts counts as a number, including exponent forms,
        // "NaN" and "Infinity", so callers still have to handle BigDecimal parsing failures.
        if (BigDecimalUtil.isInteger(str)) {
            flag = true;
        } else if (BigDecimalUtil.isDouble(str)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    public static int intValue(Double num) {
        return new Double(num).intValue();
    }

    /**
     * 对金额进行单位简化显示
     *
     * @param sum 金额
     * @return 万以上单位为万，千以上的单位为千，百以上的单位为百，默认不做处理
     */
    public static String formatMoney(double sum) {

        String result = null;
        try {
            // Each unit truncates the quotient, so 25800 gives "2万", 1500 gives "1千" and 250 gives
            // "2百"; values under 100, including all negatives, use the plain double text, for
            // example "99.5".
            if (sum >= 10000) {
                result = String.format("%1$s万", Double.valueOf(sum / 10000).intValue());
            } else if (sum >= 1000) {
                result = String.format("%1$s千", Double.valueOf(sum / 1000).intValue());
            } else if (sum >= 100) {
                result = String.format("%1$s百", Double.valueOf(sum / 100).intValue());
            } else {
                result = String.valueOf(sum);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 格式化价格，最多保留两位小数，带千分位逗号
     */
    public static String format2PointSplit(double d) {
        // new BigDecimal(double) keeps the exact binary value, and the pattern rounds it half-even
        // to at most two places, so 1234.5 gives "1,234.5" and 1234 gives "1,234".
        BigDecimal bd = new BigDecimal(d);
        DecimalFormat df = new DecimalFormat("#,##0.##");
        return df.format(bd);
    }

    /**
     * 格式化价格，最多保留两位小数，去掉千分位逗号
     */
    public static String format2Point(double d) {
        return format2PointSplit(d).replaceAll(",", "");
    }

    /**
     * 格式化价格，最多保留一位小数，去掉千分位逗号
     */
    public static String format1Point(double d) {
        // This works like format2Point but keeps at most one decimal place, so 1234.56 gives
        // "1234.6".
        BigDecimal bd = new BigDecimal(d);
        DecimalFormat df = new DecimalFormat("#,##0.#");
        return df.format(bd).replaceAll(",", "");
    }

}
