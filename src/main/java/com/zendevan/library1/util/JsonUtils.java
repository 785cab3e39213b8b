/*
 * Converts between JSON text and objects through one shared Gson instance. Parsing gives null
 * instead of throwing for empty text, a null type or any parse exception.
 */
package com.zendevan.library1.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * json 与对象互转，解析失败返回 null
 */
public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Parse failures are logged with the exception message, so callers must handle null. For
     * example, toObj("{bad", Foo.class) logs and returns null.
     */
    public static <T> T toObj(String json, Type type) {
        if (TextUtils.isEmpty(json) || type == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            UcLog.e("JsonUtils", "toObj error: " + e.getMessage());
            return null;
        }
    }

    public static <T> T toObj(String json, Class<T> cls) {
        return toObj(json, (Type) cls);
    }
}
