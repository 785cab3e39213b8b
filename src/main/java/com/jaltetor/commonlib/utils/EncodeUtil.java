/*
 * Serializes a string map to JSON, then encodes its UTF-8 bytes as single-line Base64. NO_WRAP
 * keeps line breaks out of the form value.
 */
package com.jaltetor.commonlib.utils;

import android.util.Base64;

import com.jaltetor.commonlib.fastjson.Tson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 请求参数编码：参数转 JSON 后做 Base64，随 authkey 一起提交
 */
public class EncodeUtil {
    public static final String AUTH_KEY = "upgrade_sdk";

    public static String dateEncode(Map<String, String> params) {
        String json = Tson.toJson(params);
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
