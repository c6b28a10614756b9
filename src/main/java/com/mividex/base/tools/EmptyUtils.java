/*
 * Emptiness checks chosen by runtime type, plus a looser check for strings that carry no JSON.
 */
package com.mividex.base.tools;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * EmptyUtils 判空工具
 */
public class EmptyUtils {

    /**
     * null、空字符串、空集合、空Map、空数组都视为空
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        // Any array type, primitive or object, is measured through reflection. Objects of other
        // types, such as the Integer 0, count as non-empty.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    /**
     * null、空白字符串和"null"都视为没有json内容
     */
    public static boolean isJsonEmpty(String json) {
        if (json == null) {
            return true;
        }
        String trim = json.trim();
        // Unlike isEmpty, which counts "  " as non-empty, this check trims first. " NULL " also
        // counts as empty because the comparison ignores case.
        return trim.length() == 0 || "null".equalsIgnoreCase(trim);
    }
}
