/*
 * Passes the context and source unchanged to WlbInfoUtils.getWlbUid and returns its result.
 */
package app.logging;

import android.content.Context;

import com.pelvivia.WlbInfoUtils;

public class WlbUidUtils {

    public static String getWlbUid(Context context, String source) {
        return WlbInfoUtils.getWlbUid(context, source);
    }
}
