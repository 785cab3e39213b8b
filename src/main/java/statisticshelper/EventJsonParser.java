/*
 * Thin guard around one shared Gson, which is thread-safe, so calls may come from any thread.
 */
package statisticshelper;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 把 JS 传来的事件 json 转成数据类，字段按名字对应。空串或格式错误时返回 null。
 */
public class EventJsonParser {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            // Fields absent from the JSON keep the class's defaults.
            return GSON.fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
