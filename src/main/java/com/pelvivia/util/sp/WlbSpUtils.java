/*
 * Wraps a named SharedPreferences file in SpAccessor, which writes each value with its own apply
 * and stores lists and IJsonAble objects as Gson JSON strings. Reads never throw on bad JSON:
 * lists fall back to a new empty list and objects fall back to null.
 */
package com.pelvivia.util.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvivia.util.json.IJsonAble;

import java.util.ArrayList;
import java.util.List;

public class WlbSpUtils {

    public static IPrefAccessor getPrefAccessor(Context context, String name) {
        // Returns null rather than an accessor for a null context or name, so callers must check
        // the result.
        if (context == null || name == null) {
            return null;
        }
        // The application context keeps an Activity from being held; each call makes a new
        // accessor over the file named here.
        return new SpAccessor(context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    private static class SpAccessor implements IPrefAccessor {
        /**
         * One Gson instance is shared by all accessors, and Gson instances can be used from
         * several threads.
         */
        private static final Gson GSON = new Gson();
        private final SharedPreferences sp;

        SpAccessor(SharedPreferences sp) {
            this.sp = sp;
        }

        private static SharedPreferences.Editor commit(SharedPreferences.Editor editor) {
            // apply updates the in-memory values at once and writes them to disk in the
            // background.
            editor.apply();
            return editor;
        }

        @Override
        public String getString(String key, String defValue) {
            return sp.getString(key, defValue);
        }

        @Override
        public SharedPreferences.Editor putString(String key, String value) {
            return commit(sp.edit().putString(key, value));
        }

        @Override
        public int getInt(String key, int defValue) {
            return sp.getInt(key, defValue);
        }

        @Override
        public SharedPreferences.Editor putInt(String key, int value) {
            return commit(sp.edit().putInt(key, value));
        }

        @Override
        public long getLong(String key, long defValue) {
            return sp.getLong(key, defValue);
        }

        @Override
        public SharedPreferences.Editor putLong(String key, long value) {
            return commit(sp.edit().putLong(key, value));
        }

        @Override
        public SharedPreferences.Editor putBoolean(String key, boolean value) {
            return commit(sp.edit().putBoolean(key, value));
        }

        @Override
        public List<String> getStrList(String key) {
            String json = sp.getString(key, null);
            if (json == null) {
                // A fresh mutable list is returned each time, so callers may add to it.
                return new ArrayList<>();
            }
            try {
                List<String> list = GSON.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                // A stored JSON null parses to null, which is also mapped to an empty list.
                return list == null ? new ArrayList<>() : list;
            } catch (Exception e) {
                return new ArrayList<>();
            }
        }

        @Override
        public SharedPreferences.Editor putStrList(String key, List<String> list) {
            // A null list is stored as the text null and reads back as an empty list.
            return commit(sp.edit().putString(key, GSON.toJson(list)));
        }

        @Override
        public <T extends IJsonAble> T getJsonAbleObject(String key, Class<T> clazz) {
            String json = sp.getString(key, null);
            if (json == null) {
                // A missing key and bad JSON both give null, so callers can't tell them apart.
                return null;
            }
            try {
                return GSON.fromJson(json, clazz);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public SharedPreferences.Editor putJsonAbleObject(String key, IJsonAble object) {
            return commit(sp.edit().putString(key, GSON.toJson(object)));
        }

        @Override
        public void remove(String key) {
            // Applied directly, and no editor is returned to the caller.
            sp.edit().remove(key).apply();
        }
    }
}
