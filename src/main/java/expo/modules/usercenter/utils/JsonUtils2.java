/*
 * Wraps one shared Gson instance for serializing and parsing, and reads typed fields from a
 * JsonObject with a caller-supplied fallback. Null or empty JSON text parses to null, and a null
 * object serializes to "". Parse failures of the caught kinds are printed and give null. Missing
 * or unconvertible fields give the default.
 */
package expo.modules.usercenter.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Json 解析相关的工具类
 *
 */
public final class JsonUtils2 {

    /**
     * The Gson instance is created when this holder class is first used, and the JVM makes that
     * class initialization happen once. Gson instances can be shared across threads.
     */
    public static final class GsonHolder {
        static final Gson GSON = new Gson();
    }

    public static String getStringOrDefault(JsonObject element, String key, String val) {
        // A null object or an empty key returns the default without any lookup.
        if (element == null || element.isJsonNull() || element.isJsonPrimitive() || TextUtils.isEmpty(key)) {
            return val;
        }

        try {
            if (element.has(key)) {
                // A present but unconvertible value, such as a nested object or JSON null, throws
                // inside the try and falls back to the default.
                return element.get(key).getAsString();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        return val;
    }

    public static double getDoubleOrDefault(JsonObject element, String key, double val) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive() || TextUtils.isEmpty(key)) {
            return val;
        }

        try {
            if (element.has(key)) {
                return element.get(key).getAsDouble();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        return val;
    }

    public static int getIntOrDefault(JsonObject element, String key, int val) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive() || TextUtils.isEmpty(key)) {
            return val;
        }

        try {
            if (element.has(key)) {
                // String primitives are parsed: {"n":"12"} gives 12, while {"n":"x"} throws, is
                // caught, and gives the default.
                return element.get(key).getAsInt();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        return val;
    }

    public static long getLongOrDefault(JsonObject element, String key, long val) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive() || TextUtils.isEmpty(key)) {
            return val;
        }

        try {
            if (element.has(key)) {
                return element.get(key).getAsLong();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        return val;
    }

    public static boolean getBooleanOrDefault(JsonObject element, String key, boolean val) {
        if (element == null || element.isJsonNull() || element.isJsonPrimitive() || TextUtils.isEmpty(key)) {
            return val;
        }

        try {
            if (element.has(key)) {
                // Non-boolean primitives go through Boolean.parseBoolean, so "true" in any case
                // gives true, while "1" or "yes" gives false rather than the default.
                return element.get(key).getAsBoolean();
            }
        } catch (Throwable ignore) {
            ignore.printStackTrace();
        }

        return val;
    }

    public static String toJson(Object obj) {
        if (obj == null) {
            return "";
        }
        try {
            // Only JsonSyntaxException is caught here; any other exception from Gson reaches the
            // caller.
            return GsonHolder.GSON.toJson(obj);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        T t = null;

        if (TextUtils.isEmpty(json)) {
            return t;
        }

        try {
            // Malformed JSON gives null, but only JsonSyntaxException is caught, so other Gson
            // exceptions propagate.
            t = GsonHolder.GSON.fromJson(json, classOfT);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> T fromJsonType(String json, Type type) {
        T t = null;

        if (TextUtils.isEmpty(json)) {
            return t;
        }

        try {
            // Lets callers pass a full generic Type, such as one from a TypeToken, when a Class
            // cannot express the element types.
            t = GsonHolder.GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return t;
    }

    public static <T> Map<String, T> fromJsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // The anonymous TypeToken subclass captures the generic Map type. This catch takes any
            // Exception, wider than the other parse methods.
            Type type = new TypeToken<Map<String, T>>() {
            }.getType();
            return GsonHolder.GSON.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Example: "[\"a\",\"b\"]" with String.class gives a list of two strings, each element
            // built as clazz.
            Type type = new ListType<>(clazz);
            return GsonHolder.GSON.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A hand-built ParameterizedType meaning List<clazz>, so Gson can use a runtime Class as the
     * element type. The owner type is null because List is a top-level type.
     */
    private static class ListType<T> implements ParameterizedType {
        Class<T> clazz;

        public ListType(Class<T> clazz) {
            this.clazz = clazz;
        }

        @NotNull
        @Override
        public Type[] getActualTypeArguments() {
            Type[] types = new Type[1];
            types[0] = clazz;
            return types;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @NotNull
        @Override
        public Type getRawType() {
            return List.class;
        }
    }
}
