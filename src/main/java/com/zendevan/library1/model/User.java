/*
 * User profile fields, with getters and binding checks derived from email and phone.
 */
package com.zendevan.library1.model;

import android.text.TextUtils;

/**
 * 用户信息
 */
public class User {
    public String avatar;
    public String email;
    public int email_status;
    public String extra;
    public int gender;
    public int gid;
    public String nickname;
    public long passid;
    public String phone;
    public String phone_redundancy;
    public String regIp;
    public String regTime;
    public String uid;
    public int userType;
    public String username;
    public int code;

    public String getAvatar() {
        return avatar;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getUsername() {
        return username;
    }

    /**
     * An email counts as bound only when the string is non-empty; null and "" both count as
     * unbound.
     */
    public boolean isBindEmail() {
        return !TextUtils.isEmpty(email);
    }

    /**
     * The same rule applies to phone; phone_redundancy is not consulted.
     */
    public boolean isBindPhone() {
        return !TextUtils.isEmpty(phone);
    }
}
