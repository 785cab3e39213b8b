/*
 * Masks an account string for display, choosing one rule by its shape. An 11-character value
 * starting with 1 keeps its first three and last four characters. A value matching the platform
 * email pattern keeps up to three local-part characters. A value whose lowercased form starts with
 * the prefix tested below keeps part of the text after its underscore; anything else comes back
 * unchanged.
 */
package com.zendevan;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号中间用*替换
 */

public class AccountMasker {
    /**
     * 用户名脱敏
     * 16212345678 -> 162****5678
     * abcd@qq.com -> abc******@qq.com
     * QQ用户_12 -> QQ用户_12
     * QQ用户_1234 -> QQ用户_123***
     * QQ用户_1234567 -> QQ用户_123***7
     *
     * @param account 用户名
     * @return 脱敏后的用户名
     */
    public static String maskAccount(String account) {
        // The phone check runs first, so a value of that shape is masked as a phone even if
        // another rule would also match: 16212345678 gives 162 + **** + 5678.
        if (isPhoneNumber(account)) {
            account = account.substring(0, 3) + "****" + account.substring(account.length() - 4, account.length());
        } else if (isEmail(account)) {
            StringBuilder sb = new StringBuilder();
            String[] split = account.split("@");
            if (split.length != 2) {
                return account;
            }
            // A local part shorter than three characters is kept whole with no stars; abcd becomes
            // abc******, and abc also gains the six stars.
            sb.append(split[0].length() < 3 ? split[0] : (split[0].substring(0, 3) + "******")).append("@").append(split[1]);
            account = sb.toString();
        } else if (!TextUtils.isEmpty(account) &&
                account.toLowerCase(Locale.getDefault()).startsWith("qq用户")) {
            StringBuilder sb = new StringBuilder();
            String[] split = account.split("_");
            if (split.length != 2) {
                return account;
            }
            // Keeps three characters plus *** when the suffix is longer than three, and appends
            // its last character only when it is longer than six: 1234567 gives 123***7, 1234
            // gives 123***, and 12 stays 12.
            sb.append(split[0]).append("_").append(split[1].length() > 3 ? (split[1].substring(0, 3) + "***") : split[1]).append(split[1].length() > 6 ? split[1].substring(split[1].length() - 1, split[1].length()) : "");
            account = sb.toString();
        }
        return account;
    }

    /**
     * 是否邮箱
     */
    public static boolean isEmail(String account) {
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        Matcher matcher = pattern.matcher(account);
        return matcher.matches();
    }

    /**
     * 是否手机号
     *
     * @param phoneNumber 待检测用户名
     * @return true:是，false:否
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }
        if (!phoneNumber.trim().startsWith("1")) {
            return false;
        }
        return phoneNumber.trim().length() == 11;

    }
}
