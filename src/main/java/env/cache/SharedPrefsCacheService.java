package env.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.galdetix.env.cache.ICacheService;

/**
 * SharedPreferences Service
 *
 */
public class SharedPrefsCacheService implements ICacheService {

    /**
     * sp name
     */
    private static final String PREF_NAME = "env_pref";

    private SharedPreferences preferences;
    /**
     * One editor is created at initialize and reused for every write.
     */
    private SharedPreferences.Editor editor;

    /**
     * A null editor is skipped, so a failed put never throws here.
     */
    private void applyEdit(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        editor.apply();
    }

    /**
     * 获取Context环境配置的SharedPreferences
     */
    @SuppressLint("CommitPrefEdits")
    @Override
    public SharedPrefsCacheService initialize(Context context) {
        // With a null context both fields stay null, so reads return defaults and writes are
        // dropped.
        if (null != context) {
            preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
        return this;
    }

    /**
     * 获取key对应String内容
     *
     * @param key           key
     * @param defaultValues 当key 对应的内容为空时，returnValue =defaultValue
     */
    @Override
    public String get(String key, String defaultValues) {
        return null != preferences ? preferences.getString(key, defaultValues) : defaultValues;
    }

    /**
     * 保存String内容
     *
     * @param key           key
     * @param contentValues key对应的内容
     */
    @Override
    public void save(String key, String contentValues) {
        if (null != editor) {
            // putString returns the same shared editor, which is then applied.
            applyEdit(editor.putString(key, contentValues));
        }
    }

    /**
     * 获取key对应Boolean内容
     *
     * @param key           key
     * @param defaultValues 当key 对应的内容为空时，returnValue =defaultValue
     */
    @Override
    public boolean get(String key, boolean defaultValues) {
        return null != preferences ? preferences.getBoolean(key, defaultValues) : defaultValues;
    }

    /**
     * 保存Boolean内容
     *
     * @param key           key
     * @param contentValues key对应的内容
     */
    @Override
    public void save(String key, boolean contentValues) {
        if (null != editor) {
            applyEdit(editor.putBoolean(key, contentValues));
        }
    }

}
