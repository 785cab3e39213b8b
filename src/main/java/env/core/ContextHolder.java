package env.core;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Context持有
 */
public final class ContextHolder {

    private static Context appContext;

    private ContextHolder() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取ApplicationContext
     *
     * @return ApplicationContext
     */
    public static Context getAppContext() {
        // Every call before init throws, so init must run before any cache or page access.
        if (appContext == null) {
            throw new NullPointerException("u should init first");
        }
        return appContext;
    }

    /**
     * Stores the given context as is; no application-context conversion happens here.
     */
    public static void init(@NonNull final Context app) {
        appContext = app;
    }

}
