/*
 * URL-encodes a cookie string in UTF-8; null or empty input maps to an empty string.
 */
package com.zendevan.helper;

import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * cookie 交给接入方或存储前做 url 编码
 */
public class CookieEncoder {
    public static String encode(String cookie) {
        if (TextUtils.isEmpty(cookie)) {
            return "";
        }
        try {
            // Example: "a=b; c" becomes "a%3Db%3B+c"; on any encoding exception the raw cookie is
            // returned.
            return URLEncoder.encode(cookie, "UTF-8");
        } catch (Exception e) {
            return cookie;
        }
    }
}
