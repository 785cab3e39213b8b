/*
 * JSON helper backed by a single shared Gson instance that every call reuses.
 */
package com.jaltetor.commonlib.fastjson;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON 序列化工具
 */
public class Tson {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        // Taking a Type lets generic targets, such as a list of beans, be parsed.
        return GSON.fromJson(json, type);
    }
}
