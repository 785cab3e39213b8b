/*
 * Encrypts a string with AES in CBC mode with PKCS5 padding, using the key and IV from
 * UserCenterConfig, and returns Base64 without line breaks.
 */
package com.zendevan.library1.util;

import android.util.Base64;

import com.zendevan.library1.UserCenterConfig;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC 加密请求数据，密钥和向量取自 UserCenterConfig
 */
public class AesEncrypterV3 {
    public static String encrypt(String data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The UTF-8 bytes of AES_KEY must be 16, 24 or 32 long, and those of AES_IV exactly
            // 16; otherwise init throws.
            cipher.init(Cipher.ENCRYPT_MODE,
                    new SecretKeySpec(UserCenterConfig.AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(UserCenterConfig.AES_IV.getBytes(StandardCharsets.UTF_8)));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            UcLog.e("AesEncrypterV3", "encrypt error: " + e.getMessage());
            return data;
        }
    }
}
