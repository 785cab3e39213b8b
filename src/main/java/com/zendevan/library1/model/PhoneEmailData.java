/*
 * Masked phone, email and username found for an account during password recovery.
 */
package com.zendevan.library1.model;

/**
 * 找回密码时按账号查到的绑定手机、邮箱（已打码）和用户名
 */
public class PhoneEmailData {
    public String phone;
    public String email;
    public String username;

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getUsername() {
        return username;
    }
}
