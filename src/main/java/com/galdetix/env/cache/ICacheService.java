/*
 * Contract for a store of string and boolean values in which each read takes a default value.
 * initialize returns an ICacheService, so set-up and use can be chained.
 */
package com.galdetix.env.cache;

import android.content.Context;

/**
 * 缓存服务
 */
public interface ICacheService {
    ICacheService initialize(Context context);

    String get(String key, String defaultValue);

    void save(String key, String contentValues);

    boolean get(String key, boolean defaultValue);

    void save(String key, boolean contentValues);
}
