package com.brivivo.app.commonlib.util;

public class NumberUtil {

    /**
     * A number, or a text holding one, as int; def when there is none.
     */
    public static int convertToInt(Object value, int def) {
        if (value == null) {
            return def;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e1) {
                return def;
            }
        }
    }
}
