/*
 * Keeps each project's environment in a map keyed by project tag, filled from CacheManager as one
 * JSON string when the singleton is first built and written back whole after each registration or
 * update. registerEnv adds a project only once, taking its environment from resolveEnv; updateEnv
 * and updateAllEnv later overwrite stored values; getEnv reads them. Wherever a value is missing
 * or empty, "online" is used. setDefaultEnv only changes the environment given to projects
 * registered after it is called.
 */
package com.galdetix.env;

import env.cache.CacheManager;

import env.log.LogTagHelper;

import app.common.JsonUtils2;
import app.common.EnvLogger;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.galdetix.env.repository.model.DTOBaseModel;
import com.galdetix.env.repository.model.DTOEnv;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 环境切换数据存储
 *
 */
public class CoreDataStore {
    /**
     * Single cache key holding the whole map serialized as JSON.
     */
    private static final String ENV_DATA_KEY  = "key_env_data";
    /**
     * Held statically, so it can be set before getInstance creates the store.
     */
    private static Callback mCallback;
    /**
     * volatile makes double-checked locking in getInstance hand other threads a fully constructed
     * store.
     */
    private static volatile CoreDataStore mInstance;

    private String mAllDefaultTag;
    private String mDefaultEnv;
    /**
     * ConcurrentHashMap lets getAllEnvs and updateAllEnv iterate while other threads register; it
     * rejects null keys, which registerEnv avoids by returning early on an empty tag.
     */
    private Map<String, DTOEnv> mEnvMap = new ConcurrentHashMap<>();

    private CoreDataStore() {
        // The "all" tag is resolved before the cache loads, so resolveEnv can use it.
        initAllDefaultTag();
        loadCache();
    }

    public static Callback getCallback() {
        return mCallback;
    }

    public static void setCallback(Callback mCallback) {
        CoreDataStore.mCallback = mCallback;
    }

    public interface Callback {
        void dataChange(String projectName, String env);
    }

    public static CoreDataStore getInstance() {
        if (mInstance == null) {
            synchronized (CoreDataStore.class) {
                if (mInstance == null) {
                    mInstance = new CoreDataStore();
                }
            }
        }
        return mInstance;
    }

    private void initAllDefaultTag() {
        mAllDefaultTag = LogTagHelper.formatTag("all");
        EnvLogger.logDebug("mAllDefaultTag:" + mAllDefaultTag);
    }

    private void loadCache() {
        // The anonymous TypeToken subclass captures the full generic type, so the JSON is read as
        // a ConcurrentHashMap of DTOEnv rather than raw maps.
        Type type = new TypeToken<ConcurrentHashMap<String, DTOEnv>>() {
        }.getType();
        Map<String, DTOEnv> envMap = JsonUtils2.fromJsonType(CacheManager.getInstance().getString(ENV_DATA_KEY, "{}"),
                type);
        // A null parse result leaves the map empty; with nothing cached, the "{}" default gives an
        // empty map.
        if (envMap != null) {
            EnvLogger.logDebug(" Env has Cache:" + envMap.toString());
            mEnvMap.clear();
            mEnvMap.putAll(envMap);
            envMap.clear();
        }
    }

    /**
     * 设置宿主默认环境
     * 项目标签和all标签都没有环境时，使用此环境
     *
     * @param env
     */
    public void setDefaultEnv(String env) {
        EnvLogger.logDebug("projectName: setDefaultEnv:" + env);
        mDefaultEnv = env;
    }

    /**
     * Falls back step by step: project tag, then the "all" tag, then mDefaultEnv, then "online".
     * For example, with both tags empty and default "test", it returns "test"; with no default,
     * "online".
     */
    public String resolveEnv(final String projectName) {
        String envTag = LogTagHelper.formatTag(projectName);
        if (TextUtils.isEmpty(envTag)) {
            envTag = mAllDefaultTag;
        }
        if (TextUtils.isEmpty(envTag)) {
            if (!TextUtils.isEmpty(mDefaultEnv)) {
                EnvLogger.logDebug("projectName:" + projectName + "宿主默认环境设置生效:" + envTag);
                envTag = mDefaultEnv;
            }
        }
        EnvLogger.logDebug("projectName:" + projectName + " getDefaultEnv:" + envTag);
        if (TextUtils.isEmpty(envTag)) {
            envTag = "online";
        }
        return envTag;
    }

    /**
     * 设置环境
     * 未缓存的项目按解析出的默认环境保存
     *
     * @param desc 项目名称
     * @param tag 项目标识
     */
    public void registerEnv(String desc, String tag) {
        EnvLogger.logDebug("projectName:" + tag + " setEnv");
        if (TextUtils.isEmpty(tag)) {
            //tag为null或""则直接返回
            return;
        }
        // First registration wins, so a cached or switched environment is not reset when the
        // project registers again on a later start.
        if (mEnvMap.containsKey(tag)) {
            EnvLogger.logDebug("projectName:" + tag + " Env has Cache");
            return;
        }
        DTOEnv dtoEnv = new DTOEnv();
        dtoEnv.name = desc;
        dtoEnv.projectName = tag;
        dtoEnv.env = resolveEnv(tag);
        EnvLogger.logDebug("projectName:" + tag + " setEnv To:" + dtoEnv.env);
        mEnvMap.put(tag, dtoEnv);
        // The whole map is rewritten on every change, not just the new entry.
        CacheManager.getInstance().putString(ENV_DATA_KEY, JsonUtils2.toJsonOrEmpty(mEnvMap));
    }

    /**
     * 获取环境
     *
     * @param tag 项目标识
     * @return
     */
    public String getEnv(String tag) {
        DTOEnv dtoEnv = mEnvMap.get(tag);
        // A missing entry, one isValidate rejects, or an empty env all give "online".
        if (DTOBaseModel.isValidate(dtoEnv)) {
            String env = dtoEnv.env;
            if (TextUtils.isEmpty(env)) {
                env = "online";
            }
            return env;
        }
        return "online";
    }

    /**
     * 更新环境
     *
     * @param tag 项目标识
     * @param env 环境标识
     */
    public void updateEnv(String tag, String env) {
        EnvLogger.logDebug("projectName:" + tag + " updateEnv To:" + env);
        DTOEnv dtoEnv = mEnvMap.get(tag);
        if (DTOBaseModel.isValidate(dtoEnv)) {
            dtoEnv.env = env;
        }
        // The map is persisted even when the tag has no valid entry and nothing changed.
        CacheManager.getInstance().putString(ENV_DATA_KEY, JsonUtils2.toJsonOrEmpty(mEnvMap));
    }

    public List<DTOEnv> getAllEnvs() {
        // New list, but the DTOEnv objects are the stored ones; changing their fields skips
        // persistence until the next write.
        return new ArrayList<>(mEnvMap.values());
    }

    /**
     * 更新全部环境
     *
     * @param env
     */
    public void updateAllEnv(String env) {
        EnvLogger.logDebug("updateAllEnv To:" + env);
        // ConcurrentHashMap iteration is weakly consistent, so entries registered during the loop
        // may keep their old env.
        for (Map.Entry<String, DTOEnv> entry : mEnvMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            DTOEnv dtoEnv = entry.getValue();
            if (DTOBaseModel.isValidate(dtoEnv)) {
                dtoEnv.env = env;
            }
        }
        CacheManager.getInstance().putString(ENV_DATA_KEY, JsonUtils2.toJsonOrEmpty(mEnvMap));
    }
}
