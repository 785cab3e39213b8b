/*
 * Typed get and put calls over one preferences file, plus string lists and IJsonAble objects
 * stored as JSON strings.
 */
package com.pelvivia.util.sp;

import android.content.SharedPreferences;

import com.pelvivia.util.json.IJsonAble;

import java.util.List;

/**
 * 统计SDK的偏好存取。每次写入都会立即提交，返回的 Editor 只用于链式调用。
 */
public interface IPrefAccessor {

    String getString(String key, String defValue);

    /**
     * In SpAccessor each put returns the editor it has already applied, so further edits on it
     * need another apply.
     */
    SharedPreferences.Editor putString(String key, String value);

    int getInt(String key, int defValue);

    SharedPreferences.Editor putInt(String key, int value);

    long getLong(String key, long defValue);

    SharedPreferences.Editor putLong(String key, long value);

    SharedPreferences.Editor putBoolean(String key, boolean value);

    List<String> getStrList(String key);

    SharedPreferences.Editor putStrList(String key, List<String> list);

    <T extends IJsonAble> T getJsonAbleObject(String key, Class<T> clazz);

    SharedPreferences.Editor putJsonAbleObject(String key, IJsonAble object);

    /**
     * Returns nothing, unlike the put calls.
     */
    void remove(String key);
}
