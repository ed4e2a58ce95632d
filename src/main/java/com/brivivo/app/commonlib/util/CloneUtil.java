/*
 * Copies property values between two objects of exactly the same runtime class. For each declared
 * field it finds a public getter and setter by reflection, reads the value from source and writes
 * it into target. The accessor names come from the field name and type through cutUpper and
 * isLowerCase, with separate rules for primitive boolean, boxed Boolean and all other types.
 * Fields of superclasses are not visited, and a field without matching public accessors is skipped
 * after its stack trace is printed.
 */
package com.brivivo.app.commonlib.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CloneUtil {
    /**
     * 通过getter/setter把source的字段值复制到同类型的target
     */
    public static void clone(Object source, Object target) {
        // A null input or differing classes return without touching target.
        if ((source == null) || (target == null))
            return;
        if (source.getClass() != target.getClass())
            return;
        Class clazz = source.getClass();
        Field[] fields = clazz.getDeclaredFields();
        int count = fields.length;
        int index = 0;
        while (index < count) {
            Field field = fields[index];
            String fieldName = field.getName();
            try {
                String propertyName;
                Method setter;
                Method getter;
                // Name examples: boolean enabled gives setEnabled/isEnabled, boolean isolated
                // gives setIsolated/isolated, and boolean isOpen gives setOpen/isOpen.
                if (field.getType().getName().equals(Boolean.TYPE.getName())) {
                    if (!fieldName.startsWith("is")) {
                        propertyName = cutUpper(fieldName, 0, 1);
                        setter = clazz.getMethod("set" + propertyName, new Class[]{field.getType()});
                        getter = clazz.getMethod("is" + propertyName, new Class[0]);
                    } else if (isLowerCase(fieldName.substring(2, 3))) {
                        // 以is开头但不是is前缀（如isolated），getter就是字段名本身
                        propertyName = cutUpper(fieldName, 0, 1);
                        setter = clazz.getMethod("set" + propertyName, new Class[]{field.getType()});
                        getter = clazz.getMethod(fieldName, new Class[0]);
                    } else {
                        propertyName = cutUpper(fieldName, 2, 3);
                        setter = clazz.getMethod("set" + propertyName, new Class[]{field.getType()});
                        getter = clazz.getMethod("is" + propertyName, new Class[0]);
                    }
                } else {
                    // A Boolean field isOpen maps to setOpen/getOpen; any other field maps to
                    // set/get plus its capitalised name, for example name gives setName/getName.
                    if ((field.getType().getName().equals(Boolean.class.getName())) && (fieldName.startsWith("is")) && (!isLowerCase(fieldName.substring(2, 3))))
                        propertyName = cutUpper(fieldName, 2, 3);
                    else
                        propertyName = cutUpper(fieldName, 0, 1);
                    // The setter must take exactly the field's declared type, because getMethod
                    // matches parameter types exactly.
                    setter = clazz.getMethod("set" + propertyName, new Class[]{field.getType()});
                    getter = clazz.getMethod("get" + propertyName, new Class[0]);
                }
                Object value = getter.invoke(source, new Object[0]);
                setter.invoke(target, new Object[]{value});
            } catch (NoSuchMethodException noSuchMethodException) {
                noSuchMethodException.printStackTrace();
            } catch (InvocationTargetException invocationTargetException) {
                invocationTargetException.printStackTrace();
            } catch (IllegalAccessException illegalAccessException) {
                illegalAccessException.printStackTrace();
            }
            index++;
        }
    }

    /**
     * True only for a string between "a" and "z" by compareTo; with the single-character strings
     * passed here, that means one ASCII lowercase letter.
     */
    private static boolean isLowerCase(String text) {
        return (text.compareTo("z") <= 0) && (text.compareTo("a") >= 0);
    }

    /**
     * Uppercases text[start..end), appends everything after end and drops anything before start,
     * so cutUpper("isOpen", 2, 3) gives "Open".
     */
    private static String cutUpper(String text, int start, int end) {
        String str = text.substring(start, end).toUpperCase();
        str = str + (text.length() > end ? text.substring(end) : "");
        return str;
    }
}
