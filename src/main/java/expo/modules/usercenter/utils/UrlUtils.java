/*
 * Two static helpers for URL strings: one strips them for comparison, one adds query parameters.
 */
package expo.modules.usercenter.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Map;

public class UrlUtils {

    /**
     * 去掉协议头和末尾的斜杠，用于比较两个地址是否相同
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String result = url.trim().replaceFirst("^[a-zA-Z]+://", "");
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 把参数拼到地址的 query 上，地址里已有的同名参数保留
     */
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped and keys already in the query keep their value: "a?x=1" with
            // x=2 and y=3 gives "a?x=1&y=3".
            if (entry.getValue() != null && uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
