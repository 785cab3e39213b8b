/*
 * Wraps two Gson instances and org.json parsing behind static helpers. Reads use a plain Gson,
 * while every write goes through a second Gson built with ExposeExclusionStrategy, so written JSON
 * can lack fields a read would fill. Helpers with a fallback print the stack trace and return
 * null, "{}", "[]" or an empty JSONObject instead of throwing; toJson and toJsonList have no catch
 * and let Gson exceptions reach the caller.
 */
package app.common;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils2 {

    private static Gson gsonExcluding = new GsonBuilder().setExclusionStrategies(new ExposeExclusionStrategy()).create();
    private static Gson gson = new Gson();

    private JsonUtils2() {
    }

    public static <K> K fromJson(String json, Class<K> cls) {
        try {
            // Any Gson failure, including malformed JSON or a type mismatch, yields null, so
            // callers cannot tell a failed parse from input that decodes to null.
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <K> K fromJsonType(String json, Type type) {
        try {
            return gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 序列化一个基本对象(例如一个参数类)
     */
    public static String toJson(Serializable object) {
        return gsonExcluding.toJson(object);
    }

    public static String toJsonOrEmpty(Object object) {
        try {
            return gsonExcluding.toJson(object);
        } catch (Exception e) {
            e.printStackTrace();
            return "{}";
        }
    }

    public static JSONObject parseJsonObject(String json) {
        try {
            // An unparsable string gives an empty JSONObject rather than an exception, so callers
            // see missing keys instead of an error.
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    /**
     * 序列化一个列表对象(例如一个ArrayList或List)
     */
    public static String toJsonList(List list) {
        return gsonExcluding.toJson(list);
    }

    public static String toJsonListSafe(List<? extends Serializable> list) {
        try {
            return gsonExcluding.toJson(list);
        } catch (Exception e) {
            e.printStackTrace();
            return "[]";
        }
    }

    /**
     * 这个类从 Gson序列化中排除了带有“@Expose”注释的字段，以及简单类名以“Collect”开头的类
     */
    public static class ExposeExclusionStrategy implements ExclusionStrategy {

        private ExposeExclusionStrategy() {
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Matches on the simple name only, so any class whose simple name starts with
            // "Collect", in any package, is left out of the output entirely.
            return clazz.getSimpleName().startsWith("Collect");
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // This inverts Gson's usual meaning of @Expose: any annotated field is dropped from
            // output, whatever the annotation's serialize or deserialize values say.
            if (f.getAnnotation(Expose.class) != null) {
                return true;
            }
            return false;
        }
    }

}
