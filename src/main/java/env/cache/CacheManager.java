package env.cache;

import android.content.Context;

import env.core.ContextHolder;

import com.galdetix.env.cache.ICacheService;

/**
 * 缓存管理器
 *
 */
public class CacheManager {

    /**
     * 唯一实例
     */
    private volatile static CacheManager instance;

    /**
     * 缓存服务
     */
    private ICacheService service;

    /**
     * 初始化MMKV并注册缓存服务
     * 若MMKV无法初始化，则注册默认缓存服务
     *
     * @param context Context
     */
    private CacheManager(Context context) {
        // MMKV is tried first. Throwable is caught so that Errors, such as a failed native library
        // load, also fall back to SharedPreferences.
        try {
            service = new MmkvCacheService().initialize(context);
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                // If this also fails, service stays null: reads return their fallback and writes
                // do nothing.
                service = new SharedPrefsCacheService().initialize(context);
            } catch (Exception ex) {//ignore
            }
        }

    }

    /**
     * 获取单例
     */
    public static CacheManager getInstance() {
        if (null == instance) {
            synchronized (CacheManager.class) {
                if (null == instance) {
                    // Needs ContextHolder to be initialized. Otherwise getAppContext throws, no
                    // instance is stored, and a later call tries again.
                    instance = new CacheManager(ContextHolder.getAppContext());
                }
            }
        }
        return instance;
    }


    /**
     * 通过key获取缓存数据
     *
     * @param key          key
     * @param defaultValue 当key 对应的内容为空时，returnValue =defaultValue
     */
    public String getString(String key, String defaultValue) {
        try {
            // With no service this returns an empty string, not defaultValue, unlike getBoolean.
            return service != null ? service.get(key, defaultValue) : "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 通过key获取缓存数据
     *
     * @param key          本地缓存的key
     * @param defaultValue 当key 对应的内容为空时，returnValue =defaultValue
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        try {
            return service != null ? service.get(key, defaultValue) : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * 缓存数据
     *
     * @param key     key
     * @param content 对应key缓存的数据
     */
    public void putString(String key, String content) {
        try {
            if (service != null) {
                service.save(key, content);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存数据
     *
     * @param key     key
     * @param content 对应key缓存的数据
     */
    public void putBoolean(String key, boolean content) {
        try {
            if (service != null) {
                service.save(key, content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
