/*
 * Wraps fastjson serialisation and parsing. The parse methods return null on blank input, a null
 * type argument or a parse failure, logging the exception instead of throwing it.
 */
package com.mividex.base.tools;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * JsonUtils 缺陷，不够灵活，且只能三种具体数据结构解析
 */
public class JsonUtils {

    public static String toJson(Object obj) {
        // A null object becomes an empty JSON object string rather than the literal null.
        if (obj == null) return "{}";
        return JSON.toJSONString(obj);
    }

    /**
     * 提供基本的三种用法，具体解析类型
     * (1) fromJson(allInfos, AllInfo.class);
     * (2) fromJsonObject(sb.toString(), new TypeReference<AppVersionInfo2>() {});
     * (3) fromJsonList(resultData,FileInfo.class);
     */
    public static <T> T fromJson(String json, Class<T> clz) {
        Object o = null;
        if (!EmptyUtils.isJsonEmpty(json) && clz != null) {
            try {
                // Any exception, a type mismatch included, leaves o null, so callers cannot tell a
                // failure from a JSON null.
                o = JSON.parseObject(json, clz);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return o != null ? (T) o : null;
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clz) {
        List list = null;
        if (!EmptyUtils.isJsonEmpty(json) && clz != null) {

            try {
                // parseArray builds a list of clz elements; on failure null is returned, not an
                // empty list.
                list = JSON.parseArray(json, clz);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return list;
    }

    public static <T> T fromJsonObject(String json, TypeReference<T> type) {
        Object o = null;
        if (!EmptyUtils.isJsonEmpty(json) && type != null) {
            try {
                // TypeReference keeps generic type arguments, so types such as a list of a given
                // class can be parsed directly.
                o = JSON.parseObject(json, type);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        return o != null ? (T) o : null;
    }
}
