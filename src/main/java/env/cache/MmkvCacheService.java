package env.cache;

import android.content.Context;

import com.galdetix.env.cache.ICacheService;
import com.tencent.mmkv.MMKV;

/**
 * MMKV Service
 */
public class MmkvCacheService implements ICacheService {

    private MMKV mmkv;

    /**
     * 初始化，提取MMKV
     */
    @Override
    public MmkvCacheService initialize(Context context) {
        // MMKV must be initialized with a context before defaultMMKV can be used. Either call may
        // throw, and CacheManager catches that.
        MMKV.initialize(context);
        mmkv = MMKV.defaultMMKV();
        return this;
    }

    /**
     * 获取key对应String内容
     *
     * @param key          key
     * @param defaultValue 当key 对应的内容为空时，returnValue =defaultValue
     */
    @Override
    public String get(String key, String defaultValue) {
        // Guards against use when initialize was never called or did not finish.
        return null != mmkv ? mmkv.decodeString(key, defaultValue) : defaultValue;
    }

    /**
     * 保存String内容
     *
     * @param key           key
     * @param contentValues key对应的内容
     */
    @Override
    public void save(String key, String contentValues) {
        if (null != mmkv) {
            mmkv.encode(key, contentValues);
        }
    }

    /**
     * 获取key对应Boolean内容
     *
     * @param key          key
     * @param defaultValue 当key 对应的内容为空时，returnValue =defaultValue
     */
    @Override
    public boolean get(String key, boolean defaultValue) {
        // Same guard as the String read; without an instance the default is returned.
        if (null != mmkv) {
            return mmkv.decodeBool(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 保存Boolean内容
     *
     * @param key           key
     * @param contentValues key对应的内容
     */
    @Override
    public void save(String key, boolean contentValues) {
        if (null != mmkv) {
            mmkv.encode(key, contentValues);
        }
    }
}
