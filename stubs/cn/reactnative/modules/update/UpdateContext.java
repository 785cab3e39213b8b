// Stand-in for react-native-update's UpdateContext (the served package needs its native library,
// rnupdate, which can't load here): where the JavaScript bundle comes from.
package cn.reactnative.modules.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Where the JavaScript bundle comes from: a downloaded update once one is the current version,
 * else null, and the host loads the bundle packaged with the app.
 */
public class UpdateContext {
    private static final String PREFS = "update";
    private static final String KEY_CURRENT_VERSION = "currentVersion";
    private static final String BUNDLE_FILE = "index.bundlejs";

    /**
     * Returns the path of the current version's bundle under files/_update, or null when no
     * version is current or its bundle file is missing.
     */
    public static String getBundleUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String version = sp.getString(KEY_CURRENT_VERSION, null);
        if (version == null || version.isEmpty()) {
            return null;
        }
        File bundle = new File(new File(new File(context.getFilesDir(), "_update"), version), BUNDLE_FILE);
        return bundle.isFile() ? bundle.getAbsolutePath() : null;
    }
}
